/*
 * A view that draws one bitmap at its own size, outlines it in red while selected, and follows a
 * dragging finger. The static current field is shared by every clip. A touch-down first clears the
 * border of whichever clip held that field, through disableAll, and then takes the field over, so
 * at most one border shows at a time.
 */
package com.miverio.mountainphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap on the canvas that one finger drags. Touching it selects it (a border shows) and makes
 * it the current clip; only the current clip is ever selected.
 */
public class ClipArt extends View {
    public static ClipArt current;
    private final Bitmap bitmap;
    private final Paint borderPaint = new Paint();
    private boolean selected;
    private float offsetX, offsetY;

    public ClipArt(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.RED);
    }

    /**
     * Clears the selection of the clip held in current, redraws that clip without its border and
     * empties the field. It does nothing when no clip holds it.
     */
    public static void disableAll() {
        if (current != null) {
            current.selected = false;
            current.invalidate();
            current = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the view to the bitmap, whatever the parent's measure specs allow.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (selected) {
            // A stroke of width 4 is centred on the rectangle's edge. The inset of 2 therefore
            // keeps it between 0 and 4 pixels from each side, inside the view.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first and then taking current means that touching the clip that is
                // already current deselects and reselects it, so it keeps its border.
                disableAll();
                selected = true;
                current = this;
                invalidate();
                // Offsets are taken in raw screen coordinates because the view moves under the
                // finger. For example, a clip at x 100 touched at raw x 130 gets offset 30, and a
                // move to raw x 180 puts it at x 150.
                offsetX = event.getRawX() - getX();
                offsetY = event.getRawY() - getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() - offsetX);
                setY(event.getRawY() - offsetY);
                break;
            default:
                break;
        }
        // Returning true for the down event is what makes this view receive the move events that
        // follow.
        return true;
    }
}
