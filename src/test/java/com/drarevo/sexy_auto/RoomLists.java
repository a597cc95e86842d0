/*
 * Test helpers that drive the real room list: they build it, tap a room's button, and build the
 * screen it tried to start from that very Intent, then read its views and its private ad field.
 */
package com.drarevo.sexy_auto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Opens rooms as a user does: the room list, a tap on a room, its screen after sign-in. */
class RoomLists {
    static <T extends Activity> T open(Class<? extends SelectRoom> list, int room) throws Exception {
        return RoomLists.<T>start(list, room).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<? extends SelectRoom> list, int room) throws Exception {
        SelectRoom rooms = Robolectric.buildActivity(list).setup().get();
        ((LinearLayout) rooms.findViewById(R.id.room_list)).getChildAt(room - 1).performClick();
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(screen, intent).setup();
        // Runs work queued on the main looper during setup, so the screen is settled when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static InterstitialAd interstitial(Activity screen) throws Exception {
        // getDeclaredField sees only fields declared on the screen's own class, not inherited
        // ones.
        Field field = screen.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
