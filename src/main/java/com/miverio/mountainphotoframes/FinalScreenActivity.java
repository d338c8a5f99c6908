/*
 * Shows the image file whose path arrives in the final_image_path extra.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class FinalScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_screen);
        String path = getIntent().getStringExtra("final_image_path");
        ImageView finalImage = (ImageView) findViewById(R.id.finalImage);
        // decodeFile gives null for a path it cannot decode, which leaves the view empty.
        finalImage.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
