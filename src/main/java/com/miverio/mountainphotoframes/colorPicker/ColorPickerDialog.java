/*
 * Lays out a preview strip and three sliders in code. Every slider change repaints the preview
 * from all three sliders, and Ok reads the same three values. Colours always come back opaque: a
 * start colour of 0x80FF0000 sets the sliders to 255, 0 and 0, and Ok hands back 0xFFFF0000 even
 * when no slider moved.
 */
package com.miverio.mountainphotoframes.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks any colour with a red, a green and a blue slider, starting from the given colour; Ok hands
 * the colour shown to the listener.
 */
public class ColorPickerDialog extends AlertDialog {
    private final SeekBar[] channels = new SeekBar[3];
    private final View preview;

    public ColorPickerDialog(Context context, int color, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        preview.setBackgroundColor(color);
        // The height of 80 is in raw pixels, since layout params take pixels.
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 80);
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            // The progress is set before the listener is attached. In the other order, a nonzero
            // channel would fire onProgressChanged while later entries of channels are still null,
            // and getColor would fail.
            channels[i].setProgress(values[i]);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(channels[i]);
        }
        setView(layout);
        // Only a positive button is set, so cancelling the dialog with back closes it without
        // calling the listener.
        setButton(BUTTON_POSITIVE, "Ok", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
    }

    private int getColor() {
        // Color.rgb always sets alpha to 255.
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        void onColorSelected(int color, Boolean hasCustomColor);
    }
}
