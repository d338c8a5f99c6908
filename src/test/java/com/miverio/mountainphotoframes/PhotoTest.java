/*
 * Covers how the editor's main photo gets set and moved: picking from the gallery through a
 * content URI, cancelling, closing the chooser, capturing with a camera that writes to the app's
 * own file, and dragging and pinching the view. Activities the app starts for a result are
 * answered with receiveResult. Media store queries are answered with the row that MediaStoreAnswer
 * holds.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * editor and photo are set afresh before each test, and dragMovesAndPinchZoomsThePhoto
     * replaces both after launching again.
     */
    Activity editor;
    ImageView photo;

    static void writeJpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // createBitmap gives an all-transparent bitmap, so the file carries little beyond its
            // size. try-with-resources closes the stream, so the file is complete before the app
            // reads it.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Before
    public void start() throws Exception {
        // Clearing the shared photo before launch starts the editor with no photo.
        // aCancelledPickLeavesThePhoto relies on this when it expects a null drawable.
        SharedData.selectedImage = null;
        editor = AppStart.launch();
        photo = (ImageView) editor.findViewById(R.id.imageView1);
    }

    /**
     * Gallery button, then the chooser's option; returns the activity the app asked for.
     */
    Intent choose(int option) {
        editor.findViewById(R.id.gallery).performClick();
        AppStart.settle();
        // Settling first lets the chooser dialog show, so getLatestDialog finds it.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // getNextStartedActivityForResult removes the request it returns. receiveResult needs that
        // same intent to match the answer to the request.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aPickedGalleryImageIsShown() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        // A 300 by 240 image in external storage, whose path the media store row will return.
        writeJpeg(picked, 300, 240);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The DATA column carries the file path for the content URI that the gallery returns.
        MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        row.addRow(new Object[]{picked.getAbsolutePath()});
        MediaStoreAnswer.row = row;
        // Registering under the authority media sends the app's query for that content URI to
        // MediaStoreAnswer.
        Robolectric.setupContentProvider(MediaStoreAnswer.class, "media");

        Intent pick = choose(R.id.OpenGallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // RESULT_OK with the content URI as data is the answer a gallery gives to ACTION_PICK.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // 100 by 80 is a third of each side of the 300 by 240 file, so the test expects the photo
        // to reach the view scaled down.
        assertEquals(100, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void aCancelledPickLeavesThePhoto() {
        Intent pick = choose(R.id.OpenGallery);
        // A cancelled pick carries no data, and the photo must stay empty.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(photo.getDrawable());
    }

    @Test
    public void theCrossClosesTheChooser() {
        editor.findViewById(R.id.gallery).performClick();
        AppStart.settle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(chooser.isShowing());
    }

    @Test
    public void aCameraCaptureIsShownAndItsFileDeleted() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A camera activity with an IMAGE_CAPTURE filter in the default category lets the capture
        // intent resolve to it.
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, captures);

        Intent capture = choose(R.id.OpenCamera);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must carry the app's own provider authority.
        assertEquals("com.miverio.mountainphotoframes.provider", output.getAuthority());
        // Writing the picture into SharedData.captureFile before the result does what a camera
        // does with EXTRA_OUTPUT, which is why the result carries no data.
        writeJpeg(SharedData.captureFile, 64, 48);
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);

        assertNotNull(photo.getDrawable());
        // The test expects the capture file to be gone once the photo is shown.
        assertFalse(SharedData.captureFile.exists());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() throws Exception {
        // Set before the relaunch, so the editor starts with a 200 by 200 photo to move.
        SharedData.selectedImage = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        editor = AppStart.launch();
        photo = (ImageView) editor.findViewById(R.id.imageView1);
        float[] values = new float[9];

        // A down at (10, 10) and a move to (40, 30) shift the image by 30 across and 20 down,
        // which the MTRANS values below check.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 30, 0));
        photo.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // PointerProperties ids start at 0, so the second finger needs id 1 to be a separate
        // pointer.
        fingers[1].id = 1;
        // A new first-finger down starts from the translated matrix. The second finger then lands
        // with both fingers 50 either side of (100, 100), so they are 100 apart.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT, so getActionMasked still
        // reads ACTION_POINTER_DOWN.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 50));
        // Spreading the fingers to 100 either side doubles their distance to 200, so the scale
        // along x must be 2. The drag before it left the scale at 1.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, fingers, 100));
        photo.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertTrue(values[Matrix.MSCALE_Y] > 1.99f);
    }

    /**
     * Two fingers on a horizontal line through (100, 100), each `half` away from its middle.
     */
    static MotionEvent twoFingers(int action, MotionEvent.PointerProperties[] fingers, float half) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100 - half;
        at[1].x = 100 + half;
        at[0].y = at[1].y = 100;
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, and then device id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(0, 40, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Plays the media store: answers every query with the row a test gives.
     */
    public static class MediaStoreAnswer extends ContentProvider {
        /**
         * The cursor is static so the test can set it before Robolectric creates the provider.
         * Every query gets the same cursor, whatever the URI or projection.
         */
        static Cursor row;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return row;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: they report no type, no inserted URI and no
            // rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
