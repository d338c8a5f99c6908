/*
 * Checks the save button. The canvas is written to a JPEG in the app's folder on external storage
 * and added to the media store once, and its path is appended to SavedImages. The final screen
 * opens after the preloaded interstitial closes, or at once when offline. A failed write must show
 * the failure toast and leave everything as it was. Each test starts the editor with a plain blue
 * 200 by 200 photo.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    Activity editor;

    @Before
    public void start() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        SharedData.selectedImage = photo;
        editor = AppStart.launch();
    }

    static void assertNear(int expected, int actual) {
        // JPEG is lossy, so pixels are compared per channel with a tolerance below 24 rather than
        // exactly.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    @Test
    public void saveWritesTheCanvasThenShowsTheAdThenTheFinalScreen() throws Exception {
        // The checks that follow run without settling, so the test expects the file to be written
        // during the click itself.
        editor.findViewById(R.id.save).performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        // Exactly one file must show up, named Image- followed by digits and the .jpg extension.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        // The new path must be the last entry, since update appends.
        assertEquals(saved[0].getAbsolutePath(), SavedImages.paths.get(SavedImages.paths.size() - 1));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The pixel 4 in from the left edge at mid-height must be near rgb(207, 23, 23), and the
        // pixel at (100, 100) near the photo's blue.
        assertNear(Color.rgb(207, 23, 23), jpeg.getPixel(4, jpeg.getHeight() / 2));
        assertNear(Color.BLUE, jpeg.getPixel(100, 100));
        // One gallery row for the saved file, and no copy of it.
        int rows = 0;
        // Only inserts into the external images URI are counted, so exactly one gallery row must
        // have been added.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(editor.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) rows++;
        }
        assertEquals(1, rows);

        // The preloaded interstitial shows first; the final screen opens when it closes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppStart.settle();
        // After settling, the interstitial field has been cleared, and follow then starts the
        // queued final screen.
        assertNull(SplashScreenActivity.interstitialAd);
        Activity last = AppStart.follow(editor);
        assertTrue(last instanceof FinalScreenActivity);
        assertEquals(saved[0].getAbsolutePath(), last.getIntent().getStringExtra("final_image_path"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) last.findViewById(R.id.finalImage)).getDrawable()).getBitmap();
        // The final screen decodes the saved file, so its bitmap is as wide as the JPEG.
        assertEquals(jpeg.getWidth(), shown.getWidth());
    }

    @Test
    public void offlineTheFinalScreenOpensAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the final screen is the next activity at once, with no settle
        // needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        editor.findViewById(R.id.save).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedWriteShowsNoSuccessAndStays() {
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // listFiles gives null for a missing folder, so this loop relies on the folder existing
        // after launch. Deleting its files first lets delete remove the folder.
        for (File file : folder.listFiles()) file.delete();
        folder.delete();
        int saved = SavedImages.paths.size();

        // With the folder gone, the test expects the save to fail.
        editor.findViewById(R.id.save).performClick();
        AppStart.settle();

        // The toast text is compared exactly, spaces included.
        assertEquals(" Image couldn't be saved ", ShadowToast.getTextOfLatestToast());
        // After a failed save, the path list must not grow and no activity may start.
        assertEquals(saved, SavedImages.paths.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
