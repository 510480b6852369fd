/*
 * Turns each file name in the assets wallpapers folder into an item with a display name and an
 * android_asset URL that an image loader can open; if listing the folder fails, the list comes
 * back empty.
 */
package com.priraria.lest.wallistract.GridActivities;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

/** Lists the wallpapers bundled in the app's assets/wallpapers folder. */
public class GridHelper {

    private static final String FOLDER = "wallpapers";

    public ArrayList<WallpaperItem> getWallpapers(Context context) {
        ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
        try {
            for (String file : context.getAssets().list(FOLDER)) {
                int dot = file.lastIndexOf('.');
                // Requiring dot > 0 keeps a name like ".hidden" whole, while "forest.png" becomes
                // "forest".
                String name = dot > 0 ? file.substring(0, dot) : file;
                wallpapers.add(new WallpaperItem(name, "file:///android_asset/" + FOLDER + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }
}
