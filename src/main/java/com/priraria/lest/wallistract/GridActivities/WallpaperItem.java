package com.priraria.lest.wallistract.GridActivities;

import java.io.Serializable;

/** One wallpaper: the name shown to the user and the path that Glide loads. */
public class WallpaperItem implements Serializable {

    private final String name;
    private final String path;

    public WallpaperItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
