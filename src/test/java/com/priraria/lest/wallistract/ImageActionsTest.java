/*
 * Drives the viewer's floating buttons and share menu item under Robolectric and checks what each
 * one produces: a pinchable zoom screen, a saved JPEG, share intents, and a screen-sized crop that
 * becomes the system wallpaper. These actions finish off the main thread, so each check polls
 * through waitUntil until the started intent, the snackbar or the new wallpaper appears. Midway,
 * the crop test stores daily-change paths so it can compare the behaviour with the setting off and
 * then on.
 */
package com.priraria.lest.wallistract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.priraria.lest.wallistract.CropActivities.crop;
import com.priraria.lest.wallistract.FullScreenViewSlider.FullScreenActivity;
import com.priraria.lest.wallistract.pinchzoom.pinchzoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageActionsTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();
    /** Waits for the activity that the app's background task starts. */
    private static Intent awaitStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because each
        // nextStartedActivity call takes the next queued intent, and calling it again would not
        // return this one.
        waitUntil(() -> (started[0] = nextStartedActivity()) != null);
        return started[0];
    }

    private static Intent awaitStarted(Class<?> screen) throws InterruptedException {
        Intent started = awaitStarted();
        // Class names are compared because the started intent only names its component.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static Intent awaitSharedIntent() throws InterruptedException {
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the chooser to the send intent it carries.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Bitmap decode(byte[] jpeg) {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Builds an event with one pointer per x,y pair, with pointer ids 0, 1, ... in order; for
     * example, touch(MOVE, 100,200, 320,200) gives two pointers. Both event times are "now", so
     * any time gap between events comes from the caller's sleeps.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomShowsTheImageAndAPinchScalesIt() throws Exception {
        // fab5 is the zoom action.
        open(0, null).findViewById(R.id.fab5).performClick();
        Intent zoom = awaitStarted(pinchzoom.class);
        assertNotNull(decode(zoom.getByteArrayExtra("imagezoomArray")));

        pinchzoom screen = Robolectric.buildActivity(pinchzoom.class, zoom).setup().get();
        ImageView image = screen.findViewById(R.id.zoom_image);
        assertNotNull(image.getDrawable());
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // Pointer index 1 is packed into the action bits so the detector sees a second finger land
        // 100 px from the first.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        // The second finger moves from 240 to 400 while the first stays at 100, so the finger span
        // grows from 100 to 300. The sleeps give the detector increasing event times, and the
        // resulting scale should end well above 1.5.
        for (int x = 240; x <= 400; x += 40) {
            SystemClock.sleep(20);
            screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200, x, 200));
        }
        assertTrue(image.getScaleX() > 1.5f);
    }

    @Test
    public void saveWritesAJpegNamedAfterTheWallpaper() throws Exception {
        FullScreenActivity viewer = open(1, null);
        viewer.findViewById(R.id.fab4).performClick();
        // The expected file is the wallpaper at position 1, "forest", plus ".jpg", in the public
        // pictures folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "forest.jpg");
        // Saving happens off the main thread, so the test waits for the snackbar that reports the
        // full path.
        waitUntil(() -> snackbar(viewer).equals("Saved to " + saved.getAbsolutePath()));
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void shareFromTheButtonAndTheMenuOffersTheStoredImage() throws Exception {
        FullScreenActivity viewer = open(0, null);
        // fab3 shares the image; the menu's action_share must produce the same kind of intent.
        viewer.findViewById(R.id.fab3).performClick();
        Intent fromButton = awaitSharedIntent();
        shadowOf(viewer).clickMenuItem(R.id.action_share);
        Intent fromMenu = awaitSharedIntent();
        for (Intent share : Arrays.asList(fromButton, fromMenu)) {
            assertEquals(Intent.ACTION_SEND, share.getAction());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared stream must be a media content URI, not a file path.
            assertTrue(stream.toString(), stream.toString().startsWith("content://media/"));
        }
    }

    @Test
    public void cropOpensTheScreenSizedImageAndSetsItAsWallpaperWithDailyChangeOnlyWhenOn() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        FullScreenActivity viewer = open(0, null);
        viewer.findViewById(R.id.fab1).performClick();
        Intent cropIntent = awaitStarted(crop.class);
        // With no daily-change paths stored yet, a crop posts no notification and leaves the
        // system wallpaper unset.
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap cropped = decode(cropIntent.getByteArrayExtra("imageArray"));
        // The crop bytes must decode to exactly the display's pixel size.
        assertEquals(screen.widthPixels, cropped.getWidth());
        assertEquals(screen.heightPixels, cropped.getHeight());
        crop cropScreen = Robolectric.buildActivity(crop.class, cropIntent).setup().get();
        assertNotNull(((ImageView) cropScreen.findViewById(R.id.crop_image)).getDrawable());
        cropScreen.findViewById(R.id.set_wallpaper).performClick();
        // The crop screen's button must store that screen-width bitmap as the system wallpaper.
        assertEquals(screen.widthPixels, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        String sunset = "file:///android_asset/wallpapers/sunset.png";
        // Storing a single path turns daily change on and leaves only one image to choose from.
        new Preferences(app).setImagePaths(new ArrayList<>(Arrays.asList(sunset)));
        viewer.findViewById(R.id.fab1).performClick();
        awaitStarted(crop.class);
        // With daily change on, the same fab1 click now also posts a notification on a registered
        // channel.
        assertEquals("Notification Daily Change Wallistract->",
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());
        assertNotNull(notifications.getNotificationChannel(shadowOf(notifications).getNotification(0).getChannelId()));
        // The wallpaper is replaced asynchronously, and polling ends once the top-left pixel
        // equals this colour value, which means the stored image has replaced the crop.
        waitUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0) == 0xFFEF6C00);
    }
}
