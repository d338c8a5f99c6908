/*
 * A process-wide list of saved image paths, newest last.
 */
package com.miverio.mountainphotoframes;

import java.util.ArrayList;

/**
 * The paths of the images the app has saved.
 */
public class SavedImages {
    public static ArrayList<String> paths = new ArrayList<>();

    public static void update(String path, boolean deleted) {
        if (deleted) {
            // remove drops only the first equal path and ignores a path that is not present.
            paths.remove(path);
        } else {
            paths.add(path);
        }
    }
}
