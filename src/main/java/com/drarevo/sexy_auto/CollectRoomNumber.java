/*
 * Plain static fields: values last for the whole process and outlive every screen, so tests set
 * them before relying on them.
 */
package com.drarevo.sexy_auto;

/**
 * What the screens share in this process: the room picked in a room list, the win updates counted
 * in the live room, and the how-to flags, -1 until the dialog's OK sets them to 1.
 */
public class CollectRoomNumber {
    public static int roomNum;
    public static int winCount = 0;
    public static int checkHowtoTH = -1;
    public static int checkHowtoEN = -1;
    public static int checkHowtoTH_sexy = -1;
    public static int checkHowtoEN_sexy = -1;
}
