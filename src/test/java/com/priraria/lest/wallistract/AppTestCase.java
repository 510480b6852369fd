package com.priraria.lest.wallistract;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.priraria.lest.wallistract.FullScreenViewSlider.FullScreenActivity;
import com.priraria.lest.wallistract.GridActivities.GridHelper;
import com.priraria.lest.wallistract.GridActivities.WallpaperItem;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: each starts with a fresh Glide (one app per process in real use, one
 * per test here), starts the viewer as the launcher does, and waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshGlide() throws ReflectiveOperationException {
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        applicationManager.setAccessible(true);
        applicationManager.set(RequestManagerRetriever.get(), null);
    }

    /** The first three bundled wallpapers: dusk, forest, ocean. */
    static ArrayList<WallpaperItem> threeWallpapers() {
        return new ArrayList<>(new GridHelper().getWallpapers(RuntimeEnvironment.getApplication()).subList(0, 3));
    }

    static FullScreenActivity open(int position, String startedFrom) {
        return start(position, startedFrom).get();
    }

    /** Starts the viewer and keeps its controller, for tests that take it through later states. */
    static ActivityController<FullScreenActivity> start(int position, String startedFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                .putExtra("images", threeWallpapers()).putExtra("position", position);
        if (startedFrom != null) {
            intent.putExtra("started_from", startedFrom);
        }
        return Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
    }

    /** Runs the main looper, moving its clock on, until the condition holds; fails after 15 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the snackbar on screen, or "" when none shows. */
    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }
}
