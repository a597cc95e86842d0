/*
 * Only swaps the screen, set before any tap can read it.
 */
package com.drarevo.sexy_auto;

/**
 * Room list of the live rooms: a tap opens RoomTable_Sexy.
 */
public class SelectRoom_sexy extends SelectRoom {
    public SelectRoom_sexy() {
        roomScreen = RoomTable_Sexy.class;
    }
}
