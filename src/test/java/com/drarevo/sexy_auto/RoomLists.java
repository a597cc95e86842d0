package com.drarevo.sexy_auto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Opens rooms as a user does: the room list, a tap on a room, its screen after sign-in. */
class RoomLists {
    static <T extends Activity> T open(Class<? extends SelectRoom> list, int room) throws Exception {
        SelectRoom rooms = Robolectric.buildActivity(list).setup().get();
        ((LinearLayout) rooms.findViewById(R.id.room_list)).getChildAt(room - 1).performClick();
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static InterstitialAd interstitial(Activity screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
