/*
 * Shows the passed image and scales the view with two-finger pinches. The activity forwards each
 * touch to a scale detector, whose callback multiplies the running scale and applies it to both
 * axes.
 */
package com.priraria.lest.wallistract.pinchzoom;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.priraria.lest.wallistract.R;

/** Shows the image from "imagezoomArray"; a pinch scales it. */
public class pinchzoom extends AppCompatActivity {

    private ImageView imageView;
    private ScaleGestureDetector scaleDetector;
    /**
     * This running zoom carries over between gestures; 1 is the unscaled size.
     */
    private float scale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinchzoom);
        byte[] bytes = getIntent().getByteArrayExtra("imagezoomArray");
        imageView = findViewById(R.id.zoom_image);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to 1..5. For example, a scale of 4 times a factor of 1.5
                // gives 6, which is stored as 5, and shrinking never goes below the original size.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the detector's result is returned, so touches it does not consume are reported as
        // unhandled.
        return scaleDetector.onTouchEvent(event);
    }
}
