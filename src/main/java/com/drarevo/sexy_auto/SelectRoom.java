/*
 * Adds ten room buttons to room_list at creation; a subclass picks the screen a tap opens by
 * setting roomScreen in its constructor.
 */
package com.drarevo.sexy_auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Room list, one button a room. A tap keeps the room number in CollectRoomNumber and opens that
 * room's screen.
 */
public class SelectRoom extends AppCompatActivity {
    /** The screen a tap opens. */
    protected Class<?> roomScreen = RoomTable.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room);
        LinearLayout roomList = findViewById(R.id.room_list);

        for (int i = 1; i <= 10; i++) {
            // A final copy for each pass, so each listener keeps its own room number rather than
            // the loop counter.
            final int room = i;
            Button button = new Button(this);
            button.setText(getString(R.string.room, room));
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The Intent carries no extras, so the room reaches the next screen only
                    // through this shared field.
                    CollectRoomNumber.roomNum = room;
                    startActivity(new Intent(SelectRoom.this, roomScreen));
                }
            });
            roomList.addView(button);
        }
    }
}
