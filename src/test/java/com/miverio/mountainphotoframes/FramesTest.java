/*
 * Checks the frame list through real touches. A tap on an unlocked frame shows that frame and
 * hides the list. A locked frame changes only once the reward is granted, and it stays unlocked
 * across a new launch. Offline, a locked frame shows only the no-internet message. Each test
 * starts from AppStart.launch, so the splash screen has already restored the lock states from
 * preferences.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.miverio.mountainphotoframes.utils.LockedFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    /**
     * A tap (down then up) on the item at position, as a finger gives it.
     */
    static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, so this centre is in the coordinates that
        // the list's dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, long before a long press would register, so the
        // gesture counts as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle();
    }

    static RecyclerView openFrameList(Activity editor) {
        editor.findViewById(R.id.frames).performClick();
        AppStart.settle();
        // Listview is the frame list that the frames button opens.
        return (RecyclerView) editor.findViewById(R.id.Listview);
    }

    static void assertFrameShown(Activity editor, int drawable) {
        ImageView frame = (ImageView) editor.findViewById(R.id.imageView2);
        // Drawables loaded from one resource share a ConstantState through the resource cache.
        // Comparing those states checks which frame is shown without comparing pixels.
        assertSame(editor.getDrawable(drawable).getConstantState(), frame.getDrawable().getConstantState());
    }

    @Test
    public void tappingAnUnlockedFrameShowsItAndClosesTheList() throws Exception {
        Activity editor = AppStart.launch();
        RecyclerView list = openFrameList(editor);
        assertEquals(View.VISIBLE, list.getVisibility());

        tapItem(list, 2);

        assertFrameShown(editor, R.drawable.frame2);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aLockedFrameUnlocksOnlyWhenTheVideoPays() throws Exception {
        Activity editor = AppStart.launch();
        RecyclerView list = openFrameList(editor);
        View lockMark = list.getLayoutManager().findViewByPosition(3).findViewById(R.id.frameLock);
        // Position 3 is in lockedIds and no preference has been stored for it, so the splash
        // leaves it locked and the mark shows.
        assertEquals(View.VISIBLE, lockMark.getVisibility());

        tapItem(list, 3);
        Dialog loading = ShadowDialog.getLatestDialog();
        // With no reward granted, the test expects no loading dialog left open, the frame still
        // locked and the first frame still shown.
        assertFalse(loading.isShowing());
        assertTrue(LockedFrames.locked.get(3));
        assertFrameShown(editor, R.drawable.frame1);

        // Granting the reward makes the next tap unlock position 3 only. Position 7 stays locked,
        // and the item rebinds without its mark.
        MobileAds.getRewardedVideoAdInstance(editor).setRewardGranted(true);
        tapItem(list, 3);
        assertFalse(LockedFrames.locked.get(3));
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(3).findViewById(R.id.frameLock).getVisibility());
        assertTrue(LockedFrames.locked.get(7));

        // A new start keeps it unlocked, and a tap now shows it.
        editor.finish();
        // The relaunch runs the splash again, which reads the stored key for frame 3 as false.
        // LockedFrames is static, so this checks the value after the splash has overwritten it.
        editor = AppStart.launch();
        assertFalse(LockedFrames.locked.get(3));
        tapItem(openFrameList(editor), 3);
        assertFrameShown(editor, R.drawable.frame3);
    }

    @Test
    public void offlineALockedFrameShowsNoInternet() throws Exception {
        Activity editor = AppStart.launch();
        RecyclerView list = openFrameList(editor);
        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        tapItem(list, 3);

        AlertDialog noInternet = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(noInternet.isShowing());
        assertEquals("No Internet Connection please try again later.", shadowOf(noInternet).getMessage().toString());
        // Exactly one dialog was shown, so no loading dialog opened before the message.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(LockedFrames.locked.get(3));
    }
}
