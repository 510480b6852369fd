package com.priraria.lest.wallistract;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's stored settings: how often the viewer was left with back, and the wallpaper paths
 * that the daily change picks from (null while daily change is off).
 */
public class Preferences {

    private final Context context;
    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("wallistract", Context.MODE_PRIVATE);
    }

    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    public int getOpenCount() {
        return sharedPreferences.getInt("open_count", 0);
    }

    public void setOpenCount(int openCount) {
        sharedPreferences.edit().putInt("open_count", openCount).apply();
    }

    public ArrayList<String> getImagePaths() {
        Set<String> paths = sharedPreferences.getStringSet("image_paths", null);
        return paths == null ? null : new ArrayList<>(paths);
    }

    /** Stores the paths; null removes them. */
    public void setImagePaths(ArrayList<String> imagePaths) {
        if (imagePaths == null) {
            sharedPreferences.edit().remove("image_paths").apply();
        } else {
            sharedPreferences.edit().putStringSet("image_paths", new TreeSet<>(imagePaths)).apply();
        }
    }
}
