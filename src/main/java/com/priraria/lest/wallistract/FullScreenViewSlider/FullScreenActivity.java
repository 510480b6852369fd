/*
 * Shows a list of wallpaper items full screen in a swipeable pager and offers zoom, crop, save,
 * share and a timed slideshow for them. onCreate reads the serializable item list and start
 * position from the intent extras, attaches the ImagePagerAdapter, wires the buttons and jumps to
 * the start page last. The pager, the labels, the slideshow and the buttons all read the shared
 * images list, and the slideshow also reads and advances currentPosition. The crop, zoom, save and
 * share actions load the image through Glide on a background AsyncTask and then hand it to another
 * activity, to SaveHelper or to a share chooser; zoom, save and share hold only a weak reference
 * to the application context. Menu entries add settings, app sharing, clearing of app data and an
 * about dialog, and back presses drive a counter that loads an interstitial ad.
 */
package com.priraria.lest.wallistract.FullScreenViewSlider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.priraria.lest.wallistract.CropActivities.crop;
import com.priraria.lest.wallistract.GridActivities.GridHelper;
import com.priraria.lest.wallistract.GridActivities.WallpaperItem;
import com.priraria.lest.wallistract.Preferences;
import com.priraria.lest.wallistract.R;
import com.priraria.lest.wallistract.SaveHelper;
import com.priraria.lest.wallistract.Settings.SettingsActivity;
import com.priraria.lest.wallistract.pinchzoom.pinchzoom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * Expects the launching intent to carry the extras "images" (a serializable ArrayList of
 * WallpaperItem) and "position", and optionally "started_from". onCreate reads them from
 * getExtras() with no null check, so the bundle must be present.
 */
public class FullScreenActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private TextView countLabel;
    private TextView titleLabel;
    /**
     * Items shown in the pager, taken from the intent and cut to one item when the activity was
     * started from a notification. Its size sets the page count, the counter label and the end of
     * the slideshow.
     */
    private ArrayList<WallpaperItem> images;
    /**
     * Bound in onCreate: fab1 crops, fab2 starts the slideshow, fab3 shares, fab4 saves and fab5
     * zooms the page on screen.
     */
    FloatingActionButton zoomButton,cropButton,slideshowButton,shareButton,saveButton;
    /**
     * Built once in onCreate and reused for every interstitial load in onBackPressed.
     */
    AdRequest adRequest;
    /**
     * Its listener shows the ad as soon as a load finishes, so a successful loadAd call leads
     * straight to a display.
     */
    InterstitialAd interstitialAd;
    GridHelper gridHelper;
    /**
     * Value of the "started_from" extra; only the value "notification" changes what onCreate
     * keeps.
     */
    String startedFrom;
    Preferences preferences;
    private String tag = FullScreenActivity.class.getSimpleName();

    /**
     * Only page selection is handled: it refreshes the counter and title for the new page, and
     * scroll callbacks do nothing.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updatePageLabels(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };
    /**
     * Starts at the "position" extra and is advanced only by the slideshow, one step per tick;
     * swiping does not change it, so a slideshow runs on from this value rather than from the page
     * on screen.
     */
    private int currentPosition = 0;
    /**
     * Refilled from Preferences on each crop press and passed to SetWallpaperTask, which picks one
     * path at random.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /** The running slideshow's timer: replaced by the next press, cancelled at the end and at destroy. */
    private Timer slideshowTimer;

    /**
     * The activity is finished through super first, then the stored open count decides whether an
     * interstitial is loaded, and the count is incremented on every back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A load happens whenever the count is a multiple of 7: with a stored count of 7 the ad
        // loads and 8 is stored, and the next six presses store 9 to 14 without loading.
        if (preferences.getOpenCount()%7==0){
            interstitialAd.loadAd(adRequest);
        }
        preferences.setOpenCount(preferences.getOpenCount()+1);
    }

    /**
     * Order matters here: views are bound, extras read and the list trimmed before the adapter is
     * created, since getCount and the labels read images; goToPage runs last, once the adapter is
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        preferences=new Preferences(getApplicationContext());
        viewPager = findViewById(R.id.viewpager);
        countLabel = findViewById(R.id.lbl_count);
        titleLabel = findViewById(R.id.title);
        AdView mAdView=findViewById(R.id.adViewfullscreen);
        cropButton = findViewById(R.id.fab1);
        slideshowButton = findViewById(R.id.fab2);
        shareButton = findViewById(R.id.fab3);
        saveButton = findViewById(R.id.fab4);
        zoomButton = findViewById(R.id.fab5);
        Bundle extras = getIntent().getExtras();
        // Unchecked cast: the extra must hold an ArrayList of WallpaperItem or this line throws.
        images = (ArrayList<WallpaperItem>) extras.getSerializable("images");
        // Bundle.getInt returns 0 when the key is absent, so a missing position opens the first
        // page.
        currentPosition = extras.getInt("position");

        startedFrom=extras.getString("started_from");
        if (startedFrom!=null){
            // From a notification only the chosen item stays: a list of 10 items with position 4
            // becomes a one-item list holding that item, and the position becomes 0.
            if (startedFrom.equals("notification")){
                WallpaperItem image=images.get(currentPosition);
                images.clear();
                images.add(image);
                currentPosition=0;
            }
        }
        Log.e(tag, "position: " + currentPosition);
        Log.e(tag, "images size: " + images.size());
        adRequest = new AdRequest.Builder().build();
        new AlertDialog.Builder(this).create();
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The ad unit id comes from a string resource; the listener below calls showInterstitial
        // when a load completes.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener(){
            @Override public void onAdLoaded(){
                showInterstitial();

            }
        });
        // Each press shows a start snackbar, cancels any running slideshow timer and starts a new
        // one; the timer thread only decides whether to post, while the page change runs on the
        // main thread.
        slideshowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Snackbar.make(view, "SlideShow Starts", Snackbar.LENGTH_LONG).show();
                // Created inside onClick on the main thread, so the runnables it posts run on the
                // main looper, where view calls are allowed.
                final Handler handler = new Handler();
                final Runnable slideshow = new Runnable() {
                    @Override
                    public void run() {
                        // Shows the page at currentPosition and then advances it: with 3 items and
                        // a start of 1, two ticks show pages 1 and 2 and leave currentPosition at
                        // 3.
                        if (currentPosition<images.size()){
                            goToPage(currentPosition);
                            currentPosition++;
                        }

                        // Tested after the increment so the end snackbar comes with the tick that
                        // shows the last page.
                        if (currentPosition==images.size()){
                            Snackbar.make(view, "SlideShow Ends", Snackbar.LENGTH_LONG).show();
                        }
                    }
                };
                // The first tick comes after 1000 ms, then one every 2500 ms. Once currentPosition
                // reaches the list size, the next tick cancels the timer.
                if (slideshowTimer!=null){
                    slideshowTimer.cancel();
                }
                // Held in a final local as well as the field, so each task cancels its own timer
                // even after a later press has replaced the field.
                final Timer t = new Timer();
                slideshowTimer=t;
                t.scheduleAtFixedRate(new TimerTask(){
                    @Override
                    public void run(){
                        if (currentPosition<images.size()){
                            handler.post(slideshow);
                        }else{
                            t.cancel();
                        }

                    }}, 1000, 2500);


            }
        });
        // Uses the page on screen (getCurrentItem), not currentPosition.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperItem currentImage = images.get(viewPager.getCurrentItem());
                new ZoomImageTask(new WeakReference<Context>(getApplicationContext())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentImage);
            }

        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperItem currentImage = images.get(viewPager.getCurrentItem());
                // The clicked view goes into the task, which passes it on to SaveHelper.saveBitmap
                // with the bitmap and the item name.
                new SaveImageTask(new WeakReference<Context>(getApplicationContext()),view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentImage);
            }

        });
        // Starts the crop flow for the page on screen and, when Preferences returns image paths,
        // also posts the daily-change notification and sets a random wallpaper from those paths.
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridHelper=new GridHelper();
                final WallpaperItem currentImage = images.get(viewPager.getCurrentItem());
                // Loads the current image, scales it to the screen size, compresses it to JPEG at
                // quality 90 and starts the crop activity with the bytes as an extra; it calls the
                // activity's own startActivity, so no new-task flag is set.
                AsyncTask<Void, Void, Void> cropTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // pool threads are reused, so a looper may already exist
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        try {

                            DisplayMetrics metrics = new DisplayMetrics();
                            WindowManager wm=(WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
                            wm.getDefaultDisplay().getMetrics(metrics);
                            int screenHeight = metrics.heightPixels;
                            int screenWidth = metrics.widthPixels;
                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                            // Asks for a wallpaper of exactly the screen size before the crop
                            // screen is opened.
                            wallpaperManager.suggestDesiredDimensions(screenWidth,screenHeight);

                            // get() blocks this pool thread until Glide delivers the bitmap; an
                            // interrupt or a load failure is caught below, printed, and the crop
                            // screen is not started.
                            Bitmap loadedBitmap = Glide.with(getApplicationContext()).load(currentImage.getPath()).asBitmap().into(screenHeight,screenWidth).get();
                            // Scaled to the exact screen size without keeping the aspect ratio: a
                            // 1000x1000 image on a 1080x1920 screen becomes 1080x1920.
                            loadedBitmap=	Bitmap.createScaledBitmap(loadedBitmap, screenWidth,screenHeight , true);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                            byte[] byteArray = stream.toByteArray();
                            Intent intent = new Intent(getApplicationContext(), crop.class);
                            // The JPEG bytes travel in the "imageArray" extra.
                            intent.putExtra("imageArray", byteArray);

                            startActivity(intent);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };


                // executeOnExecutor exists from API 11; older releases fall back to execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                }else {
                    cropTask.execute((Void[]) null);
                }

                // notification
                imagePaths=preferences.getImagePaths();
                if (imagePaths!=null){
                    showDailyNotification(getApplicationContext());
                }

            }

        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperItem currentImage = images.get(viewPager.getCurrentItem());
                // Shares the page on screen the same way as the share menu entry.
                new ShareImageTask(new WeakReference<Context>(getApplicationContext())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentImage);
            }

        });
        // Shows the start page and fills the labels once everything above is set up.
        goToPage(currentPosition);

    }

    /**
     * Cancelling the timer here stops further ticks from posting page changes after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (slideshowTimer!=null){
            slideshowTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Deletes a file or a directory tree depth-first and returns the result of the final delete;
     * the first child that fails stops the walk and returns false. A directory whose full path
     * contains "shared_prefs" or "databases" keeps its children, so only the delete of the
     * directory itself is tried, and File.delete returns false while it still holds files. A
     * directory "cache" holding a.txt is handled by deleting a.txt, then "cache".
     */
    private boolean deleteRecursively(File dir){
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();

            // keep the contents of preferences and databases
            if (!dir.toString().contains("shared_prefs") && !dir.toString().contains("databases"))
            {
                for (int i = 0; i < children.length; i++)
                {

                    boolean success = deleteRecursively(new File(dir, children[i]));
                    if (!success)
                    {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }



    /**
     * Sets the system wallpaper to one path picked at random from the list passed to execute:
     * Random.nextInt(size) with 5 paths gives an index from 0 to 4. The bitmap is loaded through
     * Glide at the screen size and handed to WallpaperManager.setBitmap; load and write failures
     * are only printed.
     */
    private static class SetWallpaperTask extends AsyncTask<ArrayList<String>, Void, Void> {

        WeakReference<Context> contextRef;
        Random random=new Random();
        final WallpaperManager wallpaperManager;
        int randomIndex;



        public SetWallpaperTask(WeakReference<Context> contextRef) {
            this.contextRef = contextRef;
            // The WallpaperManager is looked up on the thread that creates the task, before the
            // background work starts.
            wallpaperManager=WallpaperManager.getInstance(contextRef.get());
        }

        @Override
        protected Void doInBackground(ArrayList<String>... arrayLists) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm=(WindowManager)(contextRef.get()).getSystemService(WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                int metricHeight = metrics.heightPixels;
                int metricWidth = metrics.widthPixels;
                randomIndex=random.nextInt(arrayLists[0].size());
                // Blocks the pool thread until Glide delivers the bitmap at screen width and
                // height.
                Bitmap bitmap = Glide.with(contextRef.get()).load(arrayLists[0].get(randomIndex)).asBitmap().into(metricWidth, metricHeight).get();
                wallpaperManager.setBitmap(bitmap);


            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Loads the item at screen size, compresses it to JPEG at quality 90 and opens the pinch-zoom
     * activity with the bytes in the "imagezoomArray" extra, all from the pool thread; load
     * failures are printed and nothing opens.
     */
    private static class ZoomImageTask extends AsyncTask<WallpaperItem, Void, Void> {
        private WeakReference<Context> contextRef;
        public ZoomImageTask(WeakReference<Context> contextRef) {this.contextRef = contextRef;}



        protected Void doInBackground(WallpaperItem... image) {
            try {

                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm=(WindowManager)(contextRef.get()).getSystemService(WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                int screenWidth = metrics.widthPixels;

                Bitmap loadedBitmap = Glide.with(contextRef.get()).load(image[0].getPath()).asBitmap().into(screenWidth, screenHeight).get();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                byte[] byteArray = stream.toByteArray();
                Intent zoomintent = new Intent(contextRef.get(), pinchzoom.class);
                zoomintent.putExtra("imagezoomArray", byteArray);
                // started from the application context, so it needs a task of its own
                zoomintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                contextRef.get().startActivity(zoomintent);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }



    /**
     * Loads the item at screen size on a pool thread and hands bitmap, the clicked view and the
     * item name to SaveHelper.saveBitmap from that thread; load failures are printed and nothing
     * is saved.
     */
    private static class SaveImageTask extends AsyncTask<WallpaperItem, Void, Void> {
        private WeakReference<Context> contextRef;
        private SaveHelper saver;
        private View view;

        public SaveImageTask(WeakReference<Context> contextRef, View view) {
            this.contextRef = contextRef;
            this.view = view;
            // The SaveHelper is built on the thread that creates the task, from the context the
            // weak reference holds at that moment.
            saver = new SaveHelper(contextRef.get());
        }

        protected Void doInBackground(WallpaperItem... image) {

            try {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm=(WindowManager)(contextRef.get().getApplicationContext()).getSystemService(WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                int screenWidth = metrics.widthPixels;
                Bitmap loadedBitmap= Glide.with(contextRef.get()).load(image[0].getPath()).asBitmap().into(screenWidth,screenHeight).get();
                saver.saveBitmap(view, loadedBitmap, image[0].getName());

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Loads the item, inserts it into the shared MediaStore images collection under the title
     * "Title" and opens a share chooser whose EXTRA_STREAM is the content URI returned by the
     * insert.
     */
    private static class ShareImageTask extends AsyncTask<WallpaperItem, Void, Void> {
        WeakReference<Context> contextRef;

        public ShareImageTask(WeakReference<Context> contextRef)
        {this.contextRef = contextRef;}

        @Override
        protected Void doInBackground(WallpaperItem... image) {
            // pool threads are reused, so a looper may already exist
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            try {
                Bitmap loadedBitmap = Glide.with(contextRef.get()).load(image[0].getPath()).asBitmap().into(-1, -1).get();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                // insertImage stores the bitmap itself and returns the new entry's URI as a
                // string, which is parsed back into a Uri for the intent.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(contextRef.get().getContentResolver(), loadedBitmap, "Title",
                        null)));
                contextRef.get().startActivity(Intent.createChooser(share, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
    }




    /**
     * Builds a high-priority, auto-cancelling notification on the "daily_change" channel, posts it
     * with id 0, so each post replaces the one before, and then starts SetWallpaperTask with
     * imagePaths. Any exception along the way is only printed, and one thrown before the last step
     * also skips the wallpaper change.
     */
    private void showDailyNotification(Context context){
        final NotificationCompat.Builder mBuilder;
        WeakReference<Context> contextRef=new WeakReference<Context>(context);


        try {

            AsyncTask<ArrayList<String>,Void,Void> setWallpaperTask = new SetWallpaperTask(contextRef);
            mBuilder =
                    new NotificationCompat.Builder(contextRef.get(), "daily_change");
            mBuilder.setContentText("Notification Daily Change Wallistract->"+preferences.getAppName());
            mBuilder.setContentTitle("Notification Daily Change Wallistract->");
            mBuilder.setColor(0xFF123456);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            Notification notification=mBuilder.build();
            NotificationManager notificationManager=(NotificationManager)(contextRef.get().getSystemService(Context.NOTIFICATION_SERVICE));
            // From Android 8 a notification shows only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id leaves that channel in place, so
                // repeating this on each call is harmless.
                notificationManager.createNotificationChannel(new NotificationChannel("daily_change", "Daily Change", NotificationManager.IMPORTANCE_HIGH));
            }
            notificationManager.notify(0, notification);
            setWallpaperTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imagePaths);


        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Shows a 1-based counter and the item's name with its first letter upper-cased: position 2 of
     * 5 items named "waves" gives "3 of 5" and "Waves". The name must be non-empty, since
     * substring(0, 1) throws on an empty string.
     */
    private void updatePageLabels(int currentPage) {
        countLabel.setText((currentPage + 1) + " of " + images.size());
        WallpaperItem image = images.get(currentPage);
        String newTitle = image.getName();
        newTitle = newTitle.substring(0, 1).toUpperCase() + newTitle.substring(1);
        titleLabel.setText(newTitle);
    }

    /**
     * Sets the image at the specified position in the ViewPager
     *
     * @param page position to show
     */
    private void goToPage(int page) {
        // Jumps without smooth scrolling; every caller passes currentPosition, so the labels below
        // match the page shown.
        viewPager.setCurrentItem(page, false);
        updatePageLabels(currentPosition);
    }

    /**
     * Called from the ad listener's onAdLoaded; the isLoaded check keeps show from running on an
     * ad that is not ready.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }
    /**
     * Takes the parent of the cache directory as the app's data directory and runs
     * deleteRecursively on each entry in it, logging each one removed. With entries "cache",
     * "files" and "shared_prefs", the first two are emptied and deleted, while "shared_prefs"
     * keeps its files and stays.
     */
    public void clearAppData(Context context) {
        File cacheDirectory = context.getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists())
        {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames)
            {
                File curFile = new File(applicationDirectory, fileName);
                if (deleteRecursively(curFile)==true)
                {
                    Log.i("FullScreenActivity", String.format("**************** DELETED -> (%s) *******************", curFile.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * Opens a chooser for a plain-text message with a subject and a store link to the app; any
     * exception is swallowed.
     */
    public void shareApp(){
        try
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Wallistract");
            share.putExtra(Intent.EXTRA_TEXT,
                    "\nHey Try this New Wallpaper App . Its Amazing :).Includes HD Wallpaper "+"\n\n"+"https://play.google.com/store/apps/details?id=com.priraria.lest.wallistract");
            startActivity(Intent.createChooser(share, "Share this App"));
        }
        catch(Exception e)
        {

        }
    }
    /**
     * Same share path as the share button, reached from the share menu entry.
     */
    public void shareCurrentImage() {
        WallpaperItem currentImage = images.get(viewPager.getCurrentItem());
        new ShareImageTask(new WeakReference<Context>(getApplicationContext())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentImage);
    }

    /**
     * Inflates the about layout, colours its three text views dark grey, fills the body text and
     * shows it in a dialog titled with the app name and the launcher icon.
     */
    public void showAboutDialog(){
        LayoutInflater layoutInflater = getLayoutInflater();
        View aboutView = layoutInflater.inflate(R.layout.about, null, false);
        TextView titleView = aboutView.findViewById(R.id.title);
        TextView creditsView = aboutView.findViewById(R.id.about_credits);
        TextView aboutTextView = aboutView.findViewById(R.id.textView2);
        titleView.setTextColor(Color.DKGRAY);
        creditsView.setTextColor(Color.DKGRAY);
        aboutTextView.setTextColor(Color.DKGRAY);
        String aboutText="Wallistract is simply a basic Abstract wallpaper app which enables you to download , share or save Abstract wallpapers on your phone.You can view all photos by slideshow feature .\n" +
                "\n" +
                "If you like it, share with your friends .\n\n"+
                ".Any Unauthorized downloading or re-uploading of contents and/or violations of intellectual property rights is the sole responsibility of the user .\n"+" \n"+".All the images are stock free and are the credit goes to their respective owners .The developers are not taking any credit for it. The images are downloaded from different websites such as Pexel,StockSnap,isoRepublic,Kaboom,pixabay,pexels,SplitShare and the author Jordan.";
        aboutTextView.setText(aboutText);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(R.string.app_name);


        alertDialogBuilder.setView(aboutView);


        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Inner adapter over the outer images list: each page is one inflated preview view, which is
     * also its key object, so isViewFromObject is an identity check.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        WallpaperItem currentImage;
        /**
         * Overwritten by each finished load, so it holds the unscaled bitmap of whichever page
         * loaded last, not of the page on screen.
         */
        public Bitmap loadedBitmap;

        ImageView previewView;

        @Override
        public int getCount() {
            return images.size();
        }


        /**
         * Inflates a preview page, starts a fade-in, starts an asynchronous Glide load of the item
         * into the ImageView, adds the page to the container and returns it as the key; the image
         * appears when the load finishes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.image_fullscreen_preview, container,
                    false);
            previewView = viewLayout.findViewById(R.id.image_preview);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);

            previewView.startAnimation(anim);

            currentImage = images.get(position);
            int metricHeight, metricWidth;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm=(WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metricHeight = metrics.heightPixels;
            metricWidth = metrics.widthPixels;
            // The screen size read just above is captured by the target, so every page is shown
            // scaled to the full screen.
            Glide.with(getApplicationContext()).load(currentImage.getPath()).asBitmap().into(new BitmapImageViewTarget(previewView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // show a screen-sized copy, keep the original
                    super.setResource(Bitmap.createScaledBitmap(resource, metricWidth, metricHeight, true));
                    loadedBitmap=resource;

                }
            });
            container.addView(viewLayout);

            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }
    /**
     * Adds the entries from menu_full_screen to the options menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_full_screen,menu);
        return super.onCreateOptionsMenu(menu);


    }

    /**
     * Handles the menu entries it knows and returns true for them; any other entry goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem){
        Intent appstore=new Intent(Intent.ACTION_VIEW);
        switch(menuItem.getItemId()){
            case R.id.action_settings:
                Intent settingsIntent=new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.Share_This_App:
                shareApp();

                break;
            case R.id.MoreApps:
                // Opens a store search through ACTION_VIEW with the intent created above.
                appstore.setData(Uri.parse("market://search?q=pub:sampledev"));
                startActivity(appstore);

                break;
            case R.id.action_share:
                shareCurrentImage();
                break;
            // Asks for confirmation first; only "YES" runs clearAppData, and "No" just closes the
            // dialog.
            case R.id.clear_app_data:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        this);

                alertDialogBuilder.setTitle("Clear App Data?");

                alertDialogBuilder
                        .setMessage("Do you Really want to clear Application Data ?This will clear App Data but will not delete Databases!")
                ;

                alertDialogBuilder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        clearAppData(getApplicationContext());


                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                    }
                })
                ;

                // create alert dialog
                alertDialogBuilder.create();

                // show it
                alertDialogBuilder.show();

                break;

                case R.id.About:
                    showAboutDialog();
                    break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
