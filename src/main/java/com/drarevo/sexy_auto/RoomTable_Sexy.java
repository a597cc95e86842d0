/*
 * Displays one live game room: a 72-cell board of past results, a win percentage, a status line
 * and a predicted next outcome, all pushed from a Firebase Realtime Database node chosen by the
 * room number in CollectRoomNumber. onCreate builds the views and dialogs, then signs in by email.
 * Only after a successful sign-in does it attach three value listeners: one for the room node, one
 * for a free code under freecodes/codes and one for a reward code under rewards/code. A rewarded
 * video loads from a button, or after every fifth room update that carries a win count, and its
 * payout shows a dialog that copies the reward code to the clipboard. onDestroy detaches the
 * listeners, and both the back button and closing the interstitial return to SelectRoom_sexy.
 */
package com.drarevo.sexy_auto;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * The activity is its own rewarded-video listener, so mRewardedVideoAd reports load, reward and
 * failure events straight to the callback methods at the end of the class.
 */
public class RoomTable_Sexy extends AppCompatActivity implements RewardedVideoAdListener {

    private static final String TAG = "LOGIN";
    public Context context;
    public CollectRoomNumber collectRoomNumber;
    public TextView timing,percent_win, tx_winNum,tx_loseNum;
    public ImageView logo;
    /**
     * answer_img shows the predicted outcome; img_view holds the 72 board cells in the same order
     * as room_id and is filled once in onCreate.
     */
    public ImageView answer_img,img_view[] = new ImageView[72];
    Random rand = new Random();
    public Button randomCredit;

    private FirebaseAuth mAuth;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    public int random_get = rand.nextInt(1000) + 1;
    public int click = 5;
    public Dialog dialog_win,dialog_lose, dialog_reward;
    /**
     * Text copied by the reward dialog; it keeps this placeholder until the rewards/code listener
     * delivers a value, so a reward paid out before then copies the placeholder.
     */
    public String codeReward = "CODE NOT READY!";
    /**
     * Room key read from CollectRoomNumber in onCreate; it picks the rooms_sexy child node to
     * watch, is shown with two digits in txtRoom, and is reused in onDestroy to find the same
     * node.
     */
    public int getRoomNum = -1;
    /**
     * Resource name of each board cell view, built in onCreate and resolved into img_view by the
     * same index.
     */
    public String[] room_id = new String[72];
    public String percent=null, result=null, time=null,formular=null,status_formular=null;
    /**
     * Indexed by the room's "formular" value: 0 is banker, 1 is player, 2 is draw, and 3 is a
     * transparent image that blanks the prediction.
     */
    public int[] groupImg = {R.drawable.banker,R.drawable.player,R.drawable.draw, android.R.color.transparent};
    public int rewarded = 0;
    private DatabaseReference freeReward, updateReward;
    /**
     * Kept so onDestroy can detach exactly the listeners that were attached after sign-in.
     */
    private ValueEventListener codesListener, codeListener, roomListener;
    public String freeCode;
    private TextView txtRoom;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls have to stay
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_roomtable__sexy);

        txtRoom = findViewById(R.id.tx_roomId);
        collectRoomNumber = new CollectRoomNumber();
        // Read before any listener is attached, because the room listener's database path is built
        // from this number.
        getRoomNum = collectRoomNumber.roomNum;
        // Pads to two digits; for example, room 7 shows as "07".
        txtRoom.setText(String.format("%02d",getRoomNum));


        percent_win = findViewById(R.id.percent_win_room1);
        timing = findViewById(R.id.status_room1);
        answer_img = findViewById(R.id.imageView_answer_room1);


        randomCredit = findViewById(R.id.btn_random);
        logo = findViewById(R.id.logoTop);
        tx_winNum = findViewById(R.id.tx_winNum);
        tx_loseNum = findViewById(R.id.tx_loseNum);

        context = getApplicationContext();

        // Builds names row by row over 12 columns of 6 cells, with index = (i - 1) * 6 + j. For
        // example, i = 3 and j = 2 give index 14 and the name "imageView_c3_2"; the last entry is
        // index 71, "imageView_c12_5".
        int index = 0;
        for (int i = 1; i < 13; i++) {
            for (int j = 0; j < 6; j++) {
                room_id[index] = "imageView_c"+Integer.toString(i)+"_"+Integer.toString(j);
                index += 1;
            }
        }


        for(int i = 0;i < 72;i += 1) {
            // getIdentifier returns 0 when no resource with that name exists, so the layout must
            // declare all 72 ids for the board loop to find its views.
            int resID = getResources().getIdentifier(room_id[i], "id", getPackageName());
            img_view[i] = findViewById(resID);
        }



        // Built once here and shown only from onRewarded; its button closes it and copies whatever
        // codeReward holds at that moment.
        dialog_reward = new Dialog(this);
        dialog_reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reward.setContentView(R.layout.customdialog_reward);
        dialog_reward.setCancelable(true);
        Button close = dialog_reward.findViewById(R.id.button1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_reward.cancel();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("CODECREDIT", codeReward);
                clipboard.setPrimaryClip(clip);
                Snackbar.make(view, "Code Credit : "+codeReward+" Copied!", Snackbar.LENGTH_LONG).show();

            }
        });


        // Help dialog shown only while checkHowtoTH_sexy is still -1; pressing OK sets it to 1,
        // which skips the dialog on later checks against the same CollectRoomNumber state.
        final Dialog dialog_th = new Dialog(this);
        dialog_th.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_th.setContentView(R.layout.customdialog_th_sexy);
        dialog_th.setCancelable(true);
        if (collectRoomNumber.checkHowtoTH_sexy == -1){
            dialog_th.show();
        }
        Button ok_th = dialog_th.findViewById(R.id.button1);
        ok_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_th.cancel();
                collectRoomNumber.checkHowtoTH_sexy = 1;

            }
        });


        // Follows the same pattern as the dialog above but is keyed on checkHowtoEN_sexy, so when
        // both flags are -1 both dialogs are shown.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_sexy);
        dialog.setCancelable(true);
        if (collectRoomNumber.checkHowtoEN_sexy == -1){
            dialog.show();
        }
        Button ok = dialog.findViewById(R.id.button1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                collectRoomNumber.checkHowtoEN_sexy = 1;

            }
        });



        mAuth = FirebaseAuth.getInstance();

        // Sign-in is asynchronous and its callback is tied to this activity. Nothing below waits
        // for it, so the board, percent and codes stay empty until sign-in succeeds.
        mAuth.signInWithEmailAndPassword("user@service.example" , "YOUR_PASSWORD")
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            System.out.println("login!!");
                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            freeReward = database.getReference("freecodes");
                            // Fires once with the current value and again on every change. In each
                            // snapshot map, "code" sets freeCode and "status" decides whether to
                            // copy it, so a status of 1 copies the code and shows a toast on every
                            // update while it stays 1.
                            codesListener = freeReward.child("codes").addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if(dataSnapshot.exists()) {
                                        // The cast expects the node to hold child keys, which come
                                        // back as a map.
                                        HashMap<String, Object> map = (HashMap<String, Object>) dataSnapshot.getValue();
                                        int status = 0;
                                        Set<String> keys = map.keySet();
                                        for (String str : keys){
                                            if (str.equals("code")){
                                                freeCode = map.get(str).toString();
                                            }else if (str.equals("status")){
                                                // Integer.parseInt throws on a non-numeric status,
                                                // which ends this callback for that update.
                                                status = Integer.parseInt(map.get(str).toString());
                                            }
                                        }
                                        // When the status key is absent, status stays at 0, so
                                        // nothing is copied even if a code is present.
                                        if (status == 1){
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("CODECREDIT", freeCode);
                                            clipboard.setPrimaryClip(clip);
                                            Toast.makeText(context, "Code Credit : "+freeCode+" Copied!", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    Log.w("Err", "Failed to read value.", databaseError.toException());
                                }
                            });
                            // Only keeps codeReward current; the code is not shown until a
                            // rewarded video pays out.
                            codeListener = database.getReference("rewards").child("code").addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    if (snapshot.exists()){
                                        codeReward = snapshot.getValue().toString();
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    Log.w("Err", "Failed to read value.", error.toException());
                                }
                            });


                            DatabaseReference rooms_sexy = database.getReference("rooms_sexy");
                            // Held so onDestroy can detach codeListener from the same rewards/code
                            // path.
                            updateReward = database.getReference("rewards");



                            // Main feed for the screen. Each snapshot is a map whose keys are
                            // handled one by one in HashMap iteration order, which is not fixed,
                            // so when both "result" and "status" are present either one may set
                            // the timing label last.
                            roomListener = rooms_sexy.child(Integer.toString(getRoomNum)).addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if(dataSnapshot.exists()) {
                                        HashMap<String, Object> map = (HashMap<String, Object>) dataSnapshot.getValue();
                                        Set<String> keys = map.keySet();
                                        for (String str : keys){
                                            System.out.println("STRING : "+str);
                                            if (str.equals("percent")){
                                                percent = map.get(str).toString();
                                                percent_win.setText(percent);
                                            }else if (str.equals("result")){
                                                result = map.get(str).toString();
                                                System.out.println("RESULT : "+result);
                                                // Split into single characters, one per board cell
                                                String[] results = result.split("(?!^)");
                                                // A leading "w" marks a shuffle. For example,
                                                // "wrb..." sets the label to "Shuffling", and cell 0
                                                // then falls to the transparent branch below because
                                                // "w" matches no colour.
                                                if (results[0].equals("w")){
                                                    timing.setText("Shuffling");
                                                }
                                                // Reads exactly 72 characters, mapping r to banker,
                                                // b to player, g to draw and anything else to a
                                                // blank cell. For example, "rrbx" starts the board
                                                // with banker, banker, player, blank.
                                                for (int i = 0 ; i < 72 ; i += 1){
                                                    if (results[i].equals("r")){
                                                        img_view[i].setImageResource(R.drawable.banker);
                                                    }else if (results[i].equals("b")){
                                                        img_view[i].setImageResource(R.drawable.player);
                                                    }else if (results[i].equals("g")){
                                                        img_view[i].setImageResource(R.drawable.draw);
                                                    }else{
                                                        img_view[i].setImageResource(android.R.color.transparent);
                                                    }
                                                }
                                            }else if (str.equals("time")){
                                                time = map.get(str).toString();
                                            }else if (str.equals("status")){
                                                status_formular = map.get(str).toString();
                                                // The status text is compared exactly: "Lose!" and
                                                // "Win!" colour the label and raise a matching
                                                // dialog, "wait" dismisses both dialogs, and any
                                                // other value only replaces the text below.
                                                if (status_formular.equals("Lose!")){
                                                    timing.setTextColor(Color.RED);
                                                    try{
                                                        // A new dialog is built on every "Lose!" update,
                                                        // after the one before it is dismissed, so "wait"
                                                        // leaves none on screen.
                                                        if (dialog_lose != null){
                                                            dialog_lose.dismiss();
                                                        }
                                                        dialog_lose = new Dialog(RoomTable_Sexy.this);
                                                        dialog_lose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog_lose.setContentView(R.layout.lose_dialog);
                                                        dialog_lose.setCancelable(true);
                                                        dialog_lose.show();
                                                    }catch (Exception e){

                                                    }
                                                }else if (status_formular.equals("Win!")){
                                                    timing.setTextColor(Color.GREEN);
                                                    try{
                                                        if (dialog_win != null){
                                                            dialog_win.dismiss();
                                                        }
                                                        dialog_win = new Dialog(RoomTable_Sexy.this);
                                                        dialog_win.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog_win.setContentView(R.layout.win_dialog);
                                                        dialog_win.setCancelable(true);
                                                        dialog_win.show();
                                                    }catch (Exception e){

                                                    }
                                                }else if (status_formular.equals("wait")){
                                                    // Either dialog may still be null if no win or loss
                                                    // has arrived yet. The separate try blocks let the
                                                    // second dismissal run even when the first one
                                                    // fails.
                                                    try{
                                                    dialog_lose.dismiss();
                                                    }catch (Exception e){}
                                                    try{
                                                        dialog_win.dismiss();
                                                    }catch (Exception e){

                                                    }
                                                }
                                                // Runs for every status, so the label always shows
                                                // the raw status text; the colour set above stays
                                                // until another win or loss changes it.
                                                timing.setText(status_formular);
                                            }else if (str.equals("formular")){
                                                formular = map.get(str).toString();
                                                // The parsed value selects the image; for example,
                                                // "2" shows the draw image, and a value outside 0 to
                                                // 3 throws instead.
                                                answer_img.setImageResource(groupImg[Integer.parseInt(formular)]);
                                            }else if (str.equals("win")){
                                                // Counts snapshots that contain a "win" key, not
                                                // wins. On every fifth one, for example counts 5 and
                                                // 10, it starts a rewarded-video load, which
                                                // onRewardedVideoAdLoaded shows at once.
                                                collectRoomNumber.winCount += 1;
                                                if (collectRoomNumber.winCount % 5 == 0){
                                                    loadRewardedVideoAd();
                                                }
                                                // The displayed number comes from the database and
                                                // is independent of winCount.
                                                tx_winNum.setText(map.get(str).toString());
                                            }else if (str.equals("lose")){
                                                tx_loseNum.setText(map.get(str).toString());
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    // Failed to read value
                                    Log.w("Err", "Failed to read value.", error.toException());
                                }
                            });

                        } else {
                            // Sign-in failed; only log it.
                            Log.w(TAG, "signInWithEmail");
                        }
                    }

                });





        // The banner ad is loaded once, and none of its listener callbacks take any action.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // The interstitial is loaded here. Closing it loads the next one, opens the room selection
        // screen and finishes this activity.
        mInterstitialAd = new InterstitialAd(RoomTable_Sexy.this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(RoomTable_Sexy.this, SelectRoom_sexy.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when the ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
        });
        // Initializes with an app id string and takes the shared rewarded-video instance, whose
        // events go to this activity.
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Manual trigger that uses the same load path as the fifth-win case, so a tap shows a
        // video as soon as it loads.
        randomCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRewardedVideoAd();
            }
        });
    }





    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Only requests a load: showing happens in onRewardedVideoAdLoaded, and a failure ends in
     * onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Checks the loaded state again before showing, so show only runs on a loaded ad.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The video was watched to the end: offer the reward code.
        dialog_reward.show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // A failed load only shows a short toast and is not retried; the user can tap the
            // button to try again.
            Toast.makeText(this,"รางวัลยังไม่พร้อม", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }


    @Override
    public void onResume() {
        // Forwarded before the super call so the rewarded-video instance follows the activity's
        // resume and pause.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the rewarded-video instance tied to this activity.
        mRewardedVideoAd.destroy(RoomTable_Sexy.this);
        // Stops the database listeners, which would otherwise keep updating this closed screen.
        if (roomListener != null){
            // All three listeners are created in the same sign-in callback, with roomListener
            // assigned last. A non-null roomListener therefore means freeReward, updateReward and
            // the other two listeners are set; after a failed sign-in none were attached and this
            // block is skipped.
            freeReward.child("codes").removeEventListener(codesListener);
            updateReward.child("code").removeEventListener(codeListener);
            // A new reference to the same rooms_sexy child path is enough to remove the listener,
            // because the path comes from the unchanged getRoomNum.
            FirebaseDatabase.getInstance().getReference("rooms_sexy").child(Integer.toString(getRoomNum)).removeEventListener(roomListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Resets the counter so the count toward every fifth rewarded video starts over in the
        // next room.
        collectRoomNumber.winCount = 0;
        startActivity(new Intent(RoomTable_Sexy.this,SelectRoom_sexy.class));
        finish();
    }
}
