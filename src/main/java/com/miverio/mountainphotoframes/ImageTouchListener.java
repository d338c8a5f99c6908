/*
 * Keeps a gesture state of none, drag or zoom, and on each move rebuilds the image matrix from the
 * matrix saved when the gesture began, so moves never add up errors. A down copies the view's
 * current matrix, and a second finger switches to zoom around the midpoint between the fingers.
 * Any finger lifting ends the gesture until the next first-finger down. The result is written back
 * to the view on every event, and ImageView applies it only with the MATRIX scale type.
 */
package com.miverio.mountainphotoframes;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo with one finger and zooms it with two, through the ImageView's image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldDistance;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's own matrix lets a new gesture build on where the last
                // one left the photo.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = distance(event);
                // With fingers 10 pixels apart or less the mode stays as it was, so the zoom never
                // divides by a near-zero distance.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The total shift since the down is applied to the saved matrix. A down at
                    // (10, 10) followed by a move to (40, 30) translates it by 30 and 20.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // Fingers that were 100 apart and are now 200 apart give a scale of 2 around
                    // the saved midpoint.
                    float scale = distance(event) / oldDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers also stops dragging. Only a new first-finger down
                // starts a drag again.
                mode = NONE;
                break;
            default:
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    /**
     * Only called with two pointers down: zoom mode is entered on a second pointer and left as
     * soon as any pointer lifts.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
