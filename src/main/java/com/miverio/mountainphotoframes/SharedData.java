/*
 * Static fields through which the screens share the capture file, the chosen photo and frame
 * state.
 */
package com.miverio.mountainphotoframes;

import android.graphics.Bitmap;

import java.io.File;

public class SharedData {
    public static File captureFile;
    public static boolean frameUnlocked = false;
    public static int frameIndex = 0;
    public static Bitmap selectedImage;
}
