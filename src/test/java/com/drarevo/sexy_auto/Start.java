/*
 * Hosts the app in Robolectric for a manual look and asserts nothing: it passes whenever the room
 * opens and the picture is written.
 */
package com.drarevo.sexy_auto;

import static com.drarevo.sexy_auto.RoomLists.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric is the app's host here. It opens the room list as the
 * launcher does (SelectRoom_sexy, or SelectRoom with -Dlist=SelectRoom), taps room -Droom (7 by
 * default), lets sign-in finish against the database that stubs/database.json fills, prints the
 * room screen's texts and board, and writes a picture of it to target/room.png.
 * Run: mvn -q test -Dtest=Start -Droom=7
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        // Must be set before the first getInstance, which reads it only once; a value given with
        // -D on the command line is kept.
        if (System.getProperty("firebase.database.data") == null) {
            System.setProperty("firebase.database.data", "stubs/database.json");
        }
        // Any other list value, or none, opens the live list.
        boolean plain = "SelectRoom".equals(System.getProperty("list"));
        // Integer.getInteger falls back to 7 when room is missing or not a number.
        Activity screen = RoomLists.open(plain ? SelectRoom.class : SelectRoom_sexy.class, Integer.getInteger("room", 7));

        System.out.println(screen.getClass().getSimpleName() + " " + text(screen, R.id.tx_roomId)
                + ", dialogs shown: " + ShadowDialog.getShownDialogs().size());
        System.out.println("percent: " + text(screen, R.id.percent_win_room1) + ", status: "
                + text(screen, R.id.status_room1) + ", win: " + text(screen, R.id.tx_winNum)
                + ", lose: " + text(screen, R.id.tx_loseNum));
        System.out.println("board (B banker, P player, D draw):");
        // Prints 6 rows by 12 columns; ids follow imageView_c<column>_<row>, with columns counted
        // from 1 and rows from 0.
        for (int row = 0; row < 6; row++) {
            StringBuilder line = new StringBuilder();
            for (int column = 1; column <= 12; column++) {
                // Looked up by name, as the ids are built from column and row.
                int id = screen.getResources().getIdentifier("imageView_c" + column + "_" + row, "id", screen.getPackageName());
                line.append(cell((ImageView) screen.findViewById(id))).append(' ');
            }
            System.out.println(line);
        }

        View root = screen.getWindow().getDecorView();
        // Setup laid the window out at the w360dp-h640dp qualifiers; a zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream makes no folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/room.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/room.png");
    }

    private static char cell(ImageView view) {
        // A cell with no drawable, or a transparent one, prints as a dot.
        int drawn = view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
        return drawn == R.drawable.banker ? 'B' : drawn == R.drawable.player ? 'P' : drawn == R.drawable.draw ? 'D' : '.';
    }
}
