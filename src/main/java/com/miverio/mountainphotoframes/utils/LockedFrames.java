/*
 * Holds the lock state shared by the frames. locked starts as twenty false entries in a resizable
 * copy of the fixed list that nCopies returns, so set works on it. SplashScreenActivity sets only
 * the positions listed in lockedIds.
 */
package com.miverio.mountainphotoframes.utils;

import java.util.ArrayList;
import java.util.Collections;

public class LockedFrames {
    // Frame positions that start locked, ascending; prefKeys holds one key per entry, in the same
    // order, stored false in the package-named preferences once that frame is unlocked.
    public static Integer[] lockedIds = {3, 7, 11, 15, 19};
    public static String[] prefKeys = {"frame3", "frame7", "frame11", "frame15", "frame19"};
    // One entry per frame, true while it is locked; SplashScreenActivity fills it at the start.
    public static ArrayList<Boolean> locked = new ArrayList<>(Collections.nCopies(20, false));
    public static int selected;
}
