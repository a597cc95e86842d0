/*
 * Shows one numbered room screen: a title with the room number, a grid of 72 image cells looked up
 * by generated id names, two first-run help dialogs, a reward-code dialog, a banner, an
 * interstitial and a rewarded video ad. onCreate wires every view and listener. Tapping the
 * random-credit button loads a rewarded video, and the RewardedVideoAdListener callbacks below
 * then show it and count completed views against the click field. The rewarded ad object follows
 * the activity lifecycle through onResume, onPause and onDestroy, and leaving the screen by back
 * press or interstitial close returns to SelectRoom.
 */
package com.drarevo.sexy_auto;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.google.firebase.database.DatabaseReference;

import java.util.Random;

public class RoomTable extends AppCompatActivity implements RewardedVideoAdListener {
    private static final String TAG = "LOGIN";
    /**
     * Starts at -1 until onCreate copies roomNum from a new CollectRoomNumber.
     */
    public int getRoomNum = -1;
    /**
     * Holds 72 id names, built as 12 columns by 6 rows in onCreate, in the same order as img_view.
     */
    public String room_id[] = new String[72];
    public ImageView img_view[] = new ImageView[72];
    public ImageView answer_img;
    public TextView tx_winNum;
    public TextView tx_loseNum;
    private TextView txtRoom;
    public Button randomCredit;
    public Context context;
    public ImageView logo;
    public String freeCode;
    public TextView timing;
    public TextView percent_win;
    public CollectRoomNumber collectRoomNumber;
    public Dialog dialog_reward;
    public Dialog dialog_win;
    public Dialog dialog_lose;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    Random rand = new Random();
    /**
     * Picked once per activity instance, in the range 1 to 1000, and used as the upper bound for
     * the random counts shown in the reward toasts.
     */
    public int random_get = rand.nextInt(1000) + 1;
    /**
     * Counts down on each completed rewarded video; see onRewardedVideoCompleted for how each
     * value maps to a message.
     */
    public int click = 5;
    public String percent = null;
    public String result = null;
    public String time = null;
    public String formular = null;
    public String status_formular = null;
    /**
     * Four image choices by index: banker, player, draw, then a transparent colour at index 3 for
     * an empty cell.
     */
    public int[] groupImg = new int[] {R.drawable.banker, R.drawable.player, R.drawable.draw, android.R.color.transparent};

    //Firebase
    private FirebaseAuth mAuth;

    //firebase
    private DatabaseReference freeReward, updateReward;
    /**
     * Copied to the clipboard when the reward dialog's button is pressed; it keeps this text until
     * something assigns a code.
     */
    public String codeReward = "CODE NOT READY!";


    public int rewarded = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_room_table);

        txtRoom = findViewById(R.id.tx_roomId);

        collectRoomNumber = new CollectRoomNumber();

        getRoomNum = collectRoomNumber.roomNum;
        //Format room number
        txtRoom.setText(String.format("%02d", getRoomNum));

        percent_win = findViewById(R.id.percent_win_room1);
        timing = findViewById(R.id.status_room1);
        answer_img = findViewById(R.id.imageView_answer_room1);

        randomCredit = findViewById(R.id.btn_random);
        logo = findViewById(R.id.logoTop);

        tx_winNum = findViewById(R.id.tx_winNum);
        tx_loseNum = findViewById(R.id.tx_loseNum);

        context = getApplicationContext();


        int index = 0;

        //Get Room id in each column
        for(int i = 1; i <= 12; i++)
        {
            // Fills index = (i - 1) * 6 + j; for column 3, row 4 the index is 16 and the name is
            // imageView_c3_4.
            for(int j = 0; j < 6; j++)
            {
                room_id[index] = "imageView_c" + Integer.toString(i) + "_" + Integer.toString(j);

                index++;
            }
        }

        //Implement String path to get Resource
        for(int i = 0; i < 72; i++)
        {
            // Resolves each generated name to a view id at run time; getIdentifier returns 0 when
            // no id has that name.
            int resID = getResources().getIdentifier(room_id[i], "id", getPackageName());
            img_view[i] = findViewById(resID);
        }

        //Show Message Random Credit
        dialog_reward = new Dialog(this);
        dialog_reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reward.setContentView(R.layout.customdialog_reward);
        dialog_reward.setCancelable(true);

        Button btn_back = dialog_reward.findViewById(R.id.button1);

        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the dialog first, then copies codeReward and confirms with a snackbar
                // anchored to the pressed button.
                dialog_reward.cancel();

                ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("CODECREDIT", codeReward);
                myClipboard.setPrimaryClip(myClip);

                Snackbar.make(v, "Code Credit : " + codeReward + " Copied!", Snackbar.LENGTH_LONG).show();
            }
        });

        //Check HowToUse
        final Dialog dialog_th = new Dialog(this);
        dialog_th.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_th.setContentView(R.layout.customdialog_th);
        dialog_th.setCancelable(true);

        // The flag is static on CollectRoomNumber, so once the button sets it to 1 this dialog
        // stays hidden for later rooms in the same process.
        if(CollectRoomNumber.checkHowtoTH == -1) {
            dialog_th.show();
        }

        Button btn_th = dialog_th.findViewById(R.id.button1);
        btn_th.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_th.cancel();
                CollectRoomNumber.checkHowtoTH = 1;
            }
        });

        //Check HowToUse
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.setCancelable(true);

        // Same first-run rule as above, with its own flag, so both help dialogs can open together
        // on the first visit.
        if(CollectRoomNumber.checkHowtoEN == -1) {
            dialog.show();
        }

        Button btn_en = dialog.findViewById(R.id.button1);
        btn_en.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                CollectRoomNumber.checkHowtoEN = 1;
            }
        });
        //Firebase
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // Sign in with email. and password.
        mAuth.signInWithEmailAndPassword("user@app.example", "YOUR_PASSWORD")
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Sign-in runs asynchronously; a failure is only logged, and nothing else
                        // in this class waits for it.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithEmail");
                        }else{
                            System.out.println("login!!");
                        }
                    }
                });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Loads the banner declared in the layout; its listener methods below take no action.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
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
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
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

        // The interstitial is loaded here but is not shown anywhere in this class.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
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
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                Intent intent = new Intent(RoomTable.this, SelectRoom.class);
                startActivity(intent);
                finish();
            }
        });

        //Rewarded Ads
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // One rewarded ad instance, with this activity as its listener, so every callback below
        // runs on RoomTable.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // RandomCredit Action
        randomCredit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap starts a new load; showing happens in onRewardedVideoAdLoaded once the
                // load succeeds.
                loadRewardedVideoAd();
            }
        });

    }

    //Rewarded Ad

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }


    public void onRewarded(RewardItem reward) {
        // Draws a number from 0 to random_get - 1 and does not keep it.
        rand.nextInt(random_get);
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Shows a short toast when a requested rewarded video fails to load.
        Toast.makeText(this, "รางวัลยังไม่พร้อม", Toast.LENGTH_SHORT).show();
    }

    public void onRewardedVideoAdLoaded() {

        // Shows the video as soon as the load callback confirms it is ready; otherwise it shows a
        // toast with a random count from 1 to random_get.
        if(mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }else {
            int randomNum = rand.nextInt(random_get) + 1;

            Toast.makeText(context, "คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน " + randomNum + " คลิก", Toast.LENGTH_SHORT).show();
        }
    }


    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
        // Shows a toast when playback starts.
        Toast.makeText(this, "ดูให้จบถึงจะได้รางวัล", Toast.LENGTH_SHORT).show();
    }

    public void onRewardedVideoAdClosed() {

    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoCompleted() {

        // With click starting at 5, the first five completions leave 4, 3, 2, 1 and 0 and show
        // that remaining count; the sixth and every later one go negative.
        click = click - 1;

        if(click >= 0) {
            Toast.makeText(this, "ต้องกดอีก " + click + " ถึงจะได้รางวัล", Toast.LENGTH_SHORT).show();
        }else{
            // Once click is below zero each completion shows a random number from 1 to random_get,
            // for example 1 to 250 when random_get is 250, so the figure can change on every view.
            int randomNum = rand.nextInt(random_get) + 1;

            Toast.makeText(context, "คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน " + randomNum + " คลิก", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Forwards lifecycle events so the rewarded ad pauses, resumes and releases with this
        // activity.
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
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    public void onBackPressed() {
        // Back press always returns to SelectRoom with a new intent and finishes this screen
        // instead of using the default back behaviour.
        Intent intent = new Intent(RoomTable.this, SelectRoom.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
