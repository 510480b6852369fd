package com.priraria.lest.wallistract;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a wallpaper as a JPEG file, named after it, into the pictures folder and tells the user
 * on a snackbar. Called off the UI thread; the snackbar is posted to the view.
 */
public class SaveHelper {

    public SaveHelper(Context context) {
    }

    public void saveBitmap(final View view, Bitmap bitmap, String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(folder, name + ".jpg");
        String message;
        try {
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            message = "Saved to " + file.getAbsolutePath();
        } catch (IOException e) {
            message = "Could not save " + name;
        }
        final String text = message;
        view.post(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
