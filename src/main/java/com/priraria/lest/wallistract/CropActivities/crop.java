/*
 * Decodes the image bytes passed in the starting intent, shows them in the crop view, and on a tap
 * of the set-wallpaper button hands that same decoded bitmap to the system wallpaper manager.
 */
package com.priraria.lest.wallistract.CropActivities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.priraria.lest.wallistract.R;

import java.io.IOException;

/** Shows the screen-sized image from "imageArray"; its button sets it as the system wallpaper. */
public class crop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        byte[] bytes = getIntent().getByteArrayExtra("imageArray");
        // Decoded once here; the click listener captures this final bitmap, so every tap sets the
        // same image without decoding again.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(bitmap);
                } catch (IOException e) {
                    // A failed wallpaper write is only printed; the screen stays open and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }
}
