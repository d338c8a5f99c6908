/*
 * Checks where the start lands and how back behaves there: the launched activity must be the
 * EditingActivity showing frame1, with its gallery a tenth of the screen wide, and back must open
 * an exit dialog whose cancel leaves the editor running and whose exit finishes it.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheEditorWithTheFirstFrame() throws Exception {
        Activity shown = AppStart.launch();

        assertTrue(shown instanceof EditingActivity);
        ImageView frame = (ImageView) shown.findViewById(R.id.imageView2);
        // Each getDrawable call gives a new Drawable, so the test compares their shared constant
        // state instead of the objects.
        assertSame(shown.getDrawable(R.drawable.frame1).getConstantState(), frame.getDrawable().getConstantState());
        // Integer division: a screenWidth of 1080 expects a width of 108.
        assertEquals(EditingActivity.screenWidth / 10, shown.findViewById(R.id.gallery).getLayoutParams().width);
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        Activity editor = AppStart.launch();

        editor.onBackPressed();
        AppStart.settle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ((Button) exit.findViewById(R.id.btn_cancel)).performClick();
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        AppStart.settle();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit)).performClick();
        assertTrue(editor.isFinishing());
    }
}
