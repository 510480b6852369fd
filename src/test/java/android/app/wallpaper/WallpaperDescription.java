// Empty class that Robolectric 4.18.1's WallpaperManager shadow names on SDK 35 but does not ship.
package android.app.wallpaper;

public class WallpaperDescription {
}
