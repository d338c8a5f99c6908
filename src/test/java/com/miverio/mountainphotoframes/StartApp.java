/*
 * Draws the decor view of the activity that AppStart.launch returns into a bitmap of the view's
 * own size, then compresses it to target/screen.png and prints the activity class and the file
 * path.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (not a test: `mvn -q test -Dtest=StartApp`). Launches
 * SplashScreenActivity, follows what it starts, and writes the screen reached as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity shown = AppStart.launch();
        View screen = shown.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // when launch returns.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + shown.getClass().getName());
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
