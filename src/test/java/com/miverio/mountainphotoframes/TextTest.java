/*
 * Drives the editor's text dialog and checks what reaches the canvas. Each test launches afresh,
 * and openTextDialog clicks the text button, settles and takes the latest dialog. Clips are
 * counted among the direct children of hrelative1, and results are also read from editor fields
 * and from the static EditingActivity.textBitmap and ClipArt.current.
 */
package com.miverio.mountainphotoframes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.miverio.mountainphotoframes.colorPicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    EditingActivity editor;
    RelativeLayout canvas;

    @Before
    public void start() throws Exception {
        editor = (EditingActivity) AppStart.launch();
        canvas = (RelativeLayout) editor.findViewById(R.id.hrelative1);
    }

    /**
     * getLatestDialog gives the last dialog shown, so if the click showed none this returns an
     * older dialog, or null.
     */
    Dialog openTextDialog() {
        editor.findViewById(R.id.text).performClick();
        AppStart.settle();
        return ShadowDialog.getLatestDialog();
    }

    List<ClipArt> clips() {
        List<ClipArt> clips = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof ClipArt) {
                clips.add((ClipArt) canvas.getChildAt(i));
            }
        }
        return clips;
    }

    /**
     * Scans every pixel column by column and compares full ARGB values, so alpha must match too;
     * parseColor("#293375") gives opaque 0xFF293375.
     */
    static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void styledTextLandsOnTheCanvasAsOneClip() {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Peak");
        assertEquals("Peak", ((TextView) dialog.findViewById(R.id.colortext)).getText().toString());
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(5);
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(2);
        // Spinner passes a new selection to its listener later, not inside setSelection, so
        // settling lets the editor take the font and style before the colour tap.
        AppStart.settle();
        FramesTest.tapItem((RecyclerView) dialog.findViewById(R.id.colorrecyclerview), 1);
        dialog.findViewById(R.id.ok).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, clips().size());
        // Position 5 of spinner1 maps to font6, the sixth font.
        assertSame(editor.font6, editor.selectedFont);
        assertTrue(editor.previewText.getTypeface().isBold());
        // Holds only if tapping colour position 1 above gave #293375 and the text was drawn into
        // textBitmap with it.
        assertTrue(hasPixel(EditingActivity.textBitmap, Color.parseColor("#293375")));

        // Both choices come back, and a second ok replaces the clip.
        ClipArt first = clips().get(0);
        dialog = openTextDialog();
        assertEquals(5, ((Spinner) dialog.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.spinner2)).getSelectedItemPosition());
        dialog.findViewById(R.id.ok).performClick();
        // Still one clip but a new object, so ok removes the old view and adds another rather than
        // updating it in place.
        assertEquals(1, clips().size());
        assertNotSame(first, clips().get(0));
    }

    @Test
    public void emptyTextBecomesYourText() {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Your Text", editor.currentText);
    }

    @Test
    public void aColourFromThePickerReachesThePreview() {
        Dialog dialog = openTextDialog();
        FramesTest.tapItem((RecyclerView) dialog.findViewById(R.id.colorrecyclerview), 0);
        // Position 0 opens a colour picker on top of the text dialog, which stays referenced as
        // dialog for the final check.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> channels = new ArrayList<>();
        // collect walks the picker depth first in child order, so indexes 0 and 2 are its first
        // and third SeekBars; the expected Color.rgb(200, 0, 90), or 0xFFC8005A, shows they set
        // red and blue while green stays 0.
        collect(picker.getWindow().getDecorView(), channels);
        channels.get(0).setProgress(200);
        channels.get(2).setProgress(90);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle();

        assertEquals(Color.rgb(200, 0, 90), ((TextView) dialog.findViewById(R.id.colortext)).getCurrentTextColor());
    }

    static void collect(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void cancelAddsNothing() {
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(clips().isEmpty());
    }

    @Test
    public void theClipMovesAndTappingTheFrameDeselectsIt() {
        openTextDialog().findViewById(R.id.ok).performClick();
        AppStart.settle();
        ClipArt clip = clips().get(0);

        clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        // A down at (10, 10) and a move to (60, 40) make a drag of (50, 30); the clip ending at
        // (50, 30) means it started at the origin.
        assertEquals(50f, clip.getX(), 0.01f);
        assertEquals(30f, clip.getY(), 0.01f);
        assertSame(clip, ClipArt.current);

        // A touch on the frame image, not on the clip, must clear the shared static selection.
        editor.findViewById(R.id.imageView2).dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(ClipArt.current);
    }
}
