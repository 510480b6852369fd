/*
 * Opens the viewer and clicks each overflow menu item, then checks the activity it starts, the
 * dialog it shows, or the setting it changes. The settings screen is rebuilt from the same intent
 * to confirm the stored state is read back. The clear-data test plants files in the cache, files,
 * shared_prefs and databases folders to see which ones the Yes answer deletes.
 */
package com.priraria.lest.wallistract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priraria.lest.wallistract.FullScreenViewSlider.FullScreenActivity;
import com.priraria.lest.wallistract.Settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

public class MenuTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Makes the folder, then an empty file; the test fails if the file already exists, so every
     * planted file starts fresh.
     */
    private static File file(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void settingsSwitchStoresAllWallpaperPathsOrNone() {
        shadowOf(open(0, null)).clickMenuItem(R.id.action_settings);
        // The menu item starts settings directly, so the intent is read without waiting.
        Intent settings = nextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Preferences preferences = new Preferences(app);

        Switch daily = (Switch) Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .findViewById(R.id.daily_change);
        assertFalse(daily.isChecked());
        daily.performClick();
        // 4 is the number of bundled wallpapers, the same count the launcher grid shows.
        assertEquals(4, preferences.getImagePaths().size());
        assertTrue(preferences.getImagePaths().contains("file:///android_asset/wallpapers/forest.png"));

        // A fresh SettingsActivity must read the stored paths back as checked.
        daily = (Switch) Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .findViewById(R.id.daily_change);
        assertTrue(daily.isChecked());
        daily.performClick();
        // Unchecking removes the key entirely, so the result is null rather than an empty list.
        assertNull(preferences.getImagePaths());
    }

    @Test
    public void shareThisAppOffersTheStoreLink() {
        shadowOf(open(0, null)).clickMenuItem(R.id.Share_This_App);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text must contain the store's details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.priraria.lest.wallistract"));
    }

    @Test
    public void moreAppsOpensTheMarketSearch() {
        shadowOf(open(0, null)).clickMenuItem(R.id.MoreApps);
        Intent market = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:sampledev", market.getDataString());
    }

    @Test
    public void clearAppDataDeletesOnYesButKeepsPreferencesAndDatabases() throws IOException {
        // The cache folder's parent is the app's data root, which holds shared_prefs and
        // databases.
        File data = app.getCacheDir().getParentFile();
        File cached = file(app.getCacheDir(), "cached");
        File stored = file(app.getFilesDir(), "stored");
        File prefs = file(new File(data, "shared_prefs"), "prefs.xml");
        File database = file(new File(data, "databases"), "app.db");
        FullScreenActivity viewer = open(0, null);

        shadowOf(viewer).clickMenuItem(R.id.clear_app_data);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Clear App Data?", text(dialog, androidx.appcompat.R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so any work posted by the No answer runs before the files are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists() && stored.exists());

        shadowOf(viewer).clickMenuItem(R.id.clear_app_data);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes removes the cached file and the whole files folder, not just its contents.
        assertFalse(cached.exists() || stored.getParentFile().exists());
        // Preference and database files must survive the clear.
        assertTrue(prefs.exists() && database.exists());
    }

    @Test
    public void aboutShowsTheAppNameAndText() {
        shadowOf(open(0, null)).clickMenuItem(R.id.About);
        Dialog about = ShadowDialog.getLatestDialog();
        // The dialog title is the app name from resources.
        assertEquals("Wallistract", text(about, androidx.appcompat.R.id.alertTitle));
        assertTrue(text(about, R.id.textView2).startsWith("Wallistract is simply a basic Abstract wallpaper app"));
    }
}
