/*
 * Shows and edits the daily-change setting. The switch starts checked exactly when stored paths
 * exist. Each toggle rewrites the store: it either saves every asset path that GridHelper lists or
 * removes the entry.
 */
package com.priraria.lest.wallistract.Settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.priraria.lest.wallistract.GridActivities.GridHelper;
import com.priraria.lest.wallistract.GridActivities.WallpaperItem;
import com.priraria.lest.wallistract.Preferences;
import com.priraria.lest.wallistract.R;

import java.util.ArrayList;

/**
 * One switch: daily wallpaper change. On stores the paths of all bundled wallpapers, off stores
 * none.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final Preferences preferences = new Preferences(getApplicationContext());
        Switch dailyChange = findViewById(R.id.daily_change);
        // Whether the set exists, not its size, marks the feature as on, so an empty assets folder
        // still reads as on once switched on.
        dailyChange.setChecked(preferences.getImagePaths() != null);
        dailyChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Starting from null means unchecking calls setImagePaths(null), which removes the
                // key.
                ArrayList<String> paths = null;
                if (isChecked) {
                    paths = new ArrayList<>();
                    // The asset folder is read again on each check, so the stored paths match the
                    // assets present at that moment.
                    for (WallpaperItem image : new GridHelper().getWallpapers(SettingsActivity.this)) {
                        paths.add(image.getPath());
                    }
                }
                preferences.setImagePaths(paths);
            }
        });
    }
}
