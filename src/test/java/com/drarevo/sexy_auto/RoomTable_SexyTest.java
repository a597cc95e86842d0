/*
 * Robolectric tests of the live room screen, opened through its room list, against the in-memory
 * database stub. Each write to rooms_sexy/<room>, freecodes/codes or rewards/code reaches the
 * screen's listeners before setValue returns, so every assertion can follow its write directly.
 * The database and the CollectRoomNumber statics outlive a test, so setUp marks both how-to
 * dialogs as seen and zeroes winCount, and tests clear the nodes they count on.
 */
package com.drarevo.sexy_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drarevo.sexy_auto.RoomLists.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** Each test opens its own room: the database and its listeners last as long as the process. */
@RunWith(RobolectricTestRunner.class)
public class RoomTable_SexyTest {
    /**
     * The single process-wide instance, the same tree the screens read.
     */
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    @Before
    public void setUp() {
        CollectRoomNumber.checkHowtoTH_sexy = 1;
        CollectRoomNumber.checkHowtoEN_sexy = 1;
        CollectRoomNumber.winCount = 0;
    }

    /**
     * Arguments alternate key and value, as node("win", 4) gives {win=4}; an odd count throws on
     * the last key.
     */
    private static HashMap<String, Object> node(Object... keysAndValues) {
        HashMap<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }

    private static int image(ImageView view) {
        // Drawables have no useful equals, so images are compared by the resource id Robolectric
        // recorded at creation.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String clipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // null when there is no clip, so a test can tell that nothing was copied.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void roomListOpensTheRoomWithItsHowToUntilOk() throws Exception {
        CollectRoomNumber.checkHowtoTH_sexy = -1;
        CollectRoomNumber.checkHowtoEN_sexy = -1;
        RoomTable_Sexy screen = RoomLists.open(SelectRoom_sexy.class, 7);

        assertEquals("07", text(screen, R.id.tx_roomId));
        List<Dialog> howTo = ShadowDialog.getShownDialogs();
        assertEquals(2, howTo.size());
        howTo.get(0).findViewById(R.id.button1).performClick();
        assertEquals(1, CollectRoomNumber.checkHowtoTH_sexy);
        // OK on the first dialog sets only the TH flag; EN waits for its own OK.
        assertEquals(-1, CollectRoomNumber.checkHowtoEN_sexy);
        howTo.get(1).findViewById(R.id.button1).performClick();
        assertEquals(1, CollectRoomNumber.checkHowtoEN_sexy);

        // Reopening adds no dialog: the shown count is still 2, since both flags are now 1.
        RoomLists.open(SelectRoom_sexy.class, 7);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void boardFollowsTheRoomNode() throws Exception {
        DatabaseReference room = database.getReference("rooms_sexy").child("3");
        RoomTable_Sexy screen = RoomLists.open(SelectRoom_sexy.class, 3);
        assertEquals("", text(screen, R.id.percent_win_room1));
        assertNull(screen.img_view[0].getDrawable());

        // result holds 72 letters, one per board cell; here rbgx then 68 r, so cells 0 to 3 get
        // banker, player, draw and a transparent image, and cell 71 gets banker again.
        HashMap<String, Object> node = node("percent", "87%", "result", "rbgx" + "r".repeat(68),
                "status", "Win!", "formular", "1", "win", 4, "lose", 2);
        room.setValue(node);
        assertEquals("87%", text(screen, R.id.percent_win_room1));
        assertEquals(R.drawable.banker, image(screen.img_view[0]));
        assertEquals(R.drawable.player, image(screen.img_view[1]));
        assertEquals(R.drawable.draw, image(screen.img_view[2]));
        assertEquals(android.R.color.transparent, image(screen.img_view[3]));
        assertEquals(R.drawable.banker, image(screen.img_view[71]));
        assertEquals(R.drawable.player, image(screen.answer_img));
        assertEquals("4", text(screen, R.id.tx_winNum));
        assertEquals("2", text(screen, R.id.tx_loseNum));
        assertEquals("Win!", text(screen, R.id.status_room1));
        assertEquals(Color.GREEN, screen.timing.getCurrentTextColor());
        assertTrue(screen.dialog_win.isShowing());

        // Back to wait: the win dialog closes and the board redraws from the new result, so cell 0
        // turns from banker to player.
        node.put("status", "wait");
        node.put("result", "b".repeat(72));
        room.setValue(node);
        assertFalse(screen.dialog_win.isShowing());
        assertEquals(R.drawable.player, image(screen.img_view[0]));

        node.put("status", "Lose!");
        room.setValue(node);
        assertEquals(Color.RED, screen.timing.getCurrentTextColor());
        assertTrue(screen.dialog_lose.isShowing());
        // Kept so the check below covers this very dialog, not only what dialog_lose holds after
        // later updates.
        Dialog lose = screen.dialog_lose;
        // A second Lose! update with only the percent changed; after the wait that follows,
        // neither the kept dialog nor dialog_lose may be left showing.
        node.put("percent", "86%");
        room.setValue(node);
        node.put("status", "wait");
        room.setValue(node);
        assertFalse(lose.isShowing());
        assertFalse(screen.dialog_lose.isShowing());

        // setValue replaces the whole node, so only result remains: no percent, status or counts.
        room.setValue(node("result", "w" + "r".repeat(71)));
        assertEquals("Shuffling", text(screen, R.id.status_room1));
        assertEquals(android.R.color.transparent, image(screen.img_view[0]));
    }

    @Test
    public void freeCodeIsCopiedOnlyWithStatusOne() throws Exception {
        // Cleared first, since the database keeps what earlier tests wrote.
        DatabaseReference codes = database.getReference("freecodes/codes");
        codes.setValue(null);
        RoomLists.open(SelectRoom_sexy.class, 4);

        codes.setValue(node("code", "FREE-0", "status", 0));
        assertNull(clipboard());
        codes.setValue(node("code", "FREE-1", "status", 1));
        assertEquals("FREE-1", clipboard());
        assertEquals("Code Credit : FREE-1 Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomCreditLeadsToTheRewardDialogThatCopiesTheCode() throws Exception {
        DatabaseReference code = database.getReference("rewards").child("code");
        // Cleared so the first OK finds no code.
        code.setValue(null);
        RoomTable_Sexy screen = RoomLists.open(SelectRoom_sexy.class, 5);

        screen.randomCredit.performClick();
        assertTrue(screen.dialog_reward.isShowing());
        screen.dialog_reward.findViewById(R.id.button1).performClick();
        assertEquals("CODE NOT READY!", clipboard());

        // Written while the screen is open; its listener picks the code up before the next OK.
        code.setValue("CREDIT-5");
        screen.randomCredit.performClick();
        screen.dialog_reward.findViewById(R.id.button1).performClick();
        assertEquals("CREDIT-5", clipboard());

        screen.onRewardedVideoAdFailedToLoad(3);
        assertEquals("รางวัลยังไม่พร้อม", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFifthWinUpdateShowsARewardedVideo() throws Exception {
        DatabaseReference room = database.getReference("rooms_sexy/6");
        // Cleared so the win updates start from no node.
        room.setValue(null);
        RoomTable_Sexy screen = RoomLists.open(SelectRoom_sexy.class, 6);

        // Each write is one win update; starting from the zeroed winCount, four of them stay short
        // of the reward.
        for (int win = 1; win <= 4; win++) {
            room.setValue(node("win", win));
        }
        assertFalse(screen.dialog_reward.isShowing());
        // The fifth update brings up the reward dialog; as listeners run inside setValue, it is
        // showing before setValue returns.
        room.setValue(node("win", 5));
        assertTrue(screen.dialog_reward.isShowing());
        assertEquals("5", text(screen, R.id.tx_winNum));
    }

    @Test
    public void backAndTheClosedInterstitialReturnToTheRoomList() throws Exception {
        // start rather than open keeps the controller, so the screen can be destroyed below.
        ActivityController<RoomTable_Sexy> room = RoomLists.start(SelectRoom_sexy.class, 9);
        RoomTable_Sexy screen = room.get();
        assertEquals("Ad", text(screen, R.id.adView));
        CollectRoomNumber.winCount = 3;
        screen.onBackPressed();
        assertEquals(0, CollectRoomNumber.winCount);
        assertEquals(SelectRoom_sexy.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        room.pause().stop().destroy();
        // After destroy, a Lose! write at room 9 must not reach the screen, so dialog_lose stays
        // null.
        database.getReference("rooms_sexy/9").setValue(node("status", "Lose!"));
        assertNull(screen.dialog_lose);

        screen = RoomLists.open(SelectRoom_sexy.class, 10);
        InterstitialAd interstitial = RoomLists.interstitial(screen);
        assertTrue(interstitial.isLoaded());
        interstitial.show();
        // Loaded again after show, though show cleared the flag: closing the ad requested another.
        assertTrue(interstitial.isLoaded());
        assertEquals(SelectRoom_sexy.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
