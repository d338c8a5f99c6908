/*
 * Builds the swatch list. Each item is a text view an eighth of the screen wide and a fourteenth
 * high, either labelled Custom on white or left blank on its parsed colour.
 */
package com.miverio.mountainphotoframes.colorPicker;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverio.mountainphotoframes.R;

/**
 * One swatch per colour hex; position 0 (hex "") is the entry that opens the custom colour picker.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    private final Context context;
    private final String[] colorHexes;
    private final int screenHeight, screenWidth;

    public ColorAdapter(Context context, String[] colorHexes, int screenHeight, int screenWidth) {
        this.context = context;
        this.colorHexes = colorHexes;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView swatch = (TextView) LayoutInflater.from(context).inflate(R.layout.color_item, parent, false);
        swatch.getLayoutParams().width = screenWidth / 8;
        swatch.getLayoutParams().height = screenHeight / 14;
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // Any empty entry becomes the Custom item, not only the first one.
        if (colorHexes[position].length() == 0) {
            holder.swatch.setText("Custom");
            holder.swatch.setBackgroundColor(Color.WHITE);
        } else {
            // Clearing the text matters because holders are reused: a holder that showed Custom
            // may be bound to a colour next.
            holder.swatch.setText("");
            // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot read, so every non-empty entry must
            // be readable.
            holder.swatch.setBackgroundColor(Color.parseColor(colorHexes[position]));
        }
    }

    @Override
    public int getItemCount() {
        return colorHexes.length;
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        final TextView swatch;

        SwatchHolder(TextView swatch) {
            super(swatch);
            this.swatch = swatch;
        }
    }
}
