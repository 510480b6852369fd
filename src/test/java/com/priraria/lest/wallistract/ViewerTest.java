/*
 * Checks the full-screen viewer through its entry points and interactions: the launcher tap, the
 * notification start, pager swipes, the slideshow, leaving the screen, and the back-press counter.
 * Before acting, the slideshow tests record the live Timer threads and then require every newly
 * started one to end, so a timer left running after a slideshow finishes or the activity is
 * destroyed fails the test. Image loading and snackbars are asynchronous, so those checks poll
 * with waitUntil.
 */
package com.priraria.lest.wallistract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.priraria.lest.wallistract.FullScreenViewSlider.FullScreenActivity;
import com.priraria.lest.wallistract.GridActivities.SecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ViewerTest extends AppTestCase {

    private static String text(FullScreenActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** The live threads of java.util.Timer, which names them "Timer-N". */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return timers;
    }

    /** Each timer started since {@code before} must stop within 5 s. */
    private static void assertTimersStop(Set<Thread> before) throws InterruptedException {
        // Threads already alive before the action are skipped, so timers from earlier work do not
        // count; each new one gets up to 5 s to end.
        for (Thread timer : timerThreads()) {
            if (!before.contains(timer)) {
                timer.join(5000);
                assertFalse(timer.getName(), timer.isAlive());
            }
        }
    }

    @Test
    public void launcherListsTheWallpapersAndATapOpensTheViewerAtIt() {
        SecondActivity launcher = Robolectric.setupActivity(SecondActivity.class);
        GridView grid = launcher.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Grid items are names without extensions.
        assertEquals("ocean", grid.getAdapter().getItem(2));

        // Tapping position 2 must open the viewer with all four items.
        grid.performItemClick(null, 2, 2);
        Intent opened = nextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, ((ArrayList<?>) opened.getSerializableExtra("images")).size());
        FullScreenActivity viewer = Robolectric.buildActivity(FullScreenActivity.class, opened).setup().get();
        // The counter is 1-based, so index 2 of 4 reads "3 of 4", and the title is capitalised.
        assertEquals("3 of 4", text(viewer, R.id.lbl_count));
        assertEquals("Ocean", text(viewer, R.id.title));
    }

    @Test
    public void viewerOpensAtThePositionAndLoadsTheImages() throws Exception {
        FullScreenActivity viewer = open(1, null);
        assertEquals("2 of 3", text(viewer, R.id.lbl_count));
        assertEquals("Forest", text(viewer, R.id.title));
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Passes only when the pager has built all three pages and each has a loaded drawable.
        // Opening at the middle page with ViewPager's default offscreen limit of one keeps all
        // three attached.
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return pager.getChildCount() == 3;
        });
    }

    @Test
    public void fromTheNotificationOnlyTheChosenWallpaperIsShown() {
        // Started from the notification, the viewer narrows the list to the chosen item, so
        // position 2 yields one page, "Ocean".
        FullScreenActivity viewer = open(2, "notification");
        assertEquals("1 of 1", text(viewer, R.id.lbl_count));
        assertEquals("Ocean", text(viewer, R.id.title));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void swipingThePagerUpdatesCountAndTitle() {
        FullScreenActivity viewer = open(0, null);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        long start = SystemClock.uptimeMillis();
        // A leftward drag from x=280 to x=40 over 300 ms, with event times rising at each step so
        // the pager can measure velocity, must page forward exactly once.
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 280, 200, 0));
        for (int x = 240; x >= 40; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, 40, 200, 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 of 3", text(viewer, R.id.lbl_count));
        assertEquals("Forest", text(viewer, R.id.title));
    }

    @Test
    public void slideshowMovesPageByPageToTheLastOne() throws Exception {
        FullScreenActivity viewer = open(0, null);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        List<Integer> pages = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        // Timer threads are recorded before the slideshow starts so that only its own timers are
        // checked afterwards.
        Set<Thread> timers = timerThreads();
        viewer.findViewById(R.id.fab2).performClick();
        waitUntil(() -> snackbar(viewer).equals("SlideShow Starts"));
        waitUntil(() -> snackbar(viewer).equals("SlideShow Ends"));
        // Only pages 1 and 2 are selected: the slideshow starts from page 0 and stops after
        // reaching the last page.
        assertEquals(Arrays.asList(1, 2), pages);
        assertEquals("3 of 3", text(viewer, R.id.lbl_count));
        assertTimersStop(timers);
    }

    @Test
    public void leavingTheViewerStopsItsSlideshows() throws Exception {
        Set<Thread> timers = timerThreads();
        ActivityController<FullScreenActivity> viewer = start(0, null);
        viewer.get().findViewById(R.id.fab2).performClick();
        // Two clicks start two slideshows; pausing, stopping and destroying the activity must end
        // both timers.
        viewer.get().findViewById(R.id.fab2).performClick();
        viewer.pause().stop().destroy();
        assertTimersStop(timers);
    }

    @Test
    public void everySeventhBackPressShowsAnInterstitial() {
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        List<Integer> shown = new ArrayList<>();
        // Each of eight fresh viewers is left with one back press. The cumulative InterstitialAd
        // log count is 1 after the first press and 2 after the eighth, so ads show on presses 1
        // and 8, seven apart.
        for (int press = 0; press < 8; press++) {
            open(0, null).onBackPressed();
            shown.add(ShadowLog.getLogsForTag("InterstitialAd").size());
        }
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 2), shown);
        // Every back press adds one to the stored count, so eight presses leave 8.
        assertEquals(8, preferences.getOpenCount());
    }
}
