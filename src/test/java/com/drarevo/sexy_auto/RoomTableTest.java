/*
 * Robolectric tests of the plain room screen opened through the room list: the how-to dialogs and
 * ads on opening, the count-down of the random-credit button, and the return to the list by Back
 * or by closing the interstitial. The how-to flags are static, so the first test sets them to -1
 * to see both dialogs.
 */
package com.drarevo.sexy_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RoomTableTest {

    @Test
    public void roomListOpensTheRoomWithItsHowToAndAds() throws Exception {
        CollectRoomNumber.checkHowtoTH = -1;
        CollectRoomNumber.checkHowtoEN = -1;
        RoomTable screen = RoomLists.open(SelectRoom.class, 3);

        assertEquals("03", RoomLists.text(screen, R.id.tx_roomId));
        // One dialog for each how-to flag still at -1.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog howTo : ShadowDialog.getShownDialogs()) {
            howTo.findViewById(R.id.button1).performClick();
        }
        assertEquals(1, CollectRoomNumber.checkHowtoTH);
        assertEquals(1, CollectRoomNumber.checkHowtoEN);
        assertEquals("Ad", RoomLists.text(screen, R.id.adView));
        assertTrue(RoomLists.interstitial(screen).isLoaded());
    }

    @Test
    public void randomCreditCountsCompletedVideosDown() throws Exception {
        RoomTable screen = RoomLists.open(SelectRoom.class, 1);

        // Each tap lowers the toast's count by one: 4 after the first tap, 0 after the fifth.
        for (int left = 4; left >= 0; left--) {
            screen.randomCredit.performClick();
            assertEquals("ต้องกดอีก " + left + " ถึงจะได้รางวัล", ShadowToast.getTextOfLatestToast());
        }
        // showedToast looks through every toast shown in this test, not only the latest.
        assertTrue(ShadowToast.showedToast("ดูให้จบถึงจะได้รางวัล"));

        screen.randomCredit.performClick();
        Matcher notYet = Pattern.compile("คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน (\\d+) คลิก")
                .matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(notYet.matches());
        int clicks = Integer.parseInt(notYet.group(1));
        // The sixth tap names a count from 1 up to the screen's random_get.
        assertTrue(clicks >= 1 && clicks <= screen.random_get);

        // Called by hand, as the stub never reports a failed load.
        screen.onRewardedVideoAdFailedToLoad(3);
        assertEquals("รางวัลยังไม่พร้อม", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndTheClosedInterstitialReturnToTheRoomList() throws Exception {
        RoomTable screen = RoomLists.open(SelectRoom.class, 2);
        screen.onBackPressed();
        assertEquals(SelectRoom.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A fresh screen, since the first one is finishing.
        screen = RoomLists.open(SelectRoom.class, 2);
        InterstitialAd interstitial = RoomLists.interstitial(screen);
        interstitial.show();
        // Still loaded after show, though the stub's show clears the flag: closing the ad must
        // have requested another.
        assertTrue(interstitial.isLoaded());
        assertEquals(SelectRoom.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
