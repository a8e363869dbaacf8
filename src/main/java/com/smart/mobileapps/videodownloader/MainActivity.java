/*
 * Hosts the app's single screen: a navigation drawer that declares three destination ids as
 * top-level, banner and interstitial ads, action names passed with the Matomo tracker, and a
 * shared list of downloads. onCreate must run first, because it sets the static instance that
 * getTracker and randomImagePath read. It also lists the asset images, sets up the objects the
 * download code uses, and starts a timer that reloads the interstitial every two minutes.
 * startDownload posts to the UI thread, records a DownloadItem, builds a request saving into the
 * public Movies folder, derives its id from an MD5 hash and submits it; its progress callback then
 * updates the item's percentage. onSupportNavigateUp opens the drawer on top-level screens and
 * otherwise either pops the back stack or rebuilds the task through a deep link.
 */
package com.smart.mobileapps.videodownloader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b.a.u;
import c.p.h;
import c.p.q.c_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.smart.mobileapps.videodownloader.ui.downloads.DownloadsFragment;
import com.smart.mobileapps.videodownloader.ui.gallery.GalleryFragment;

import d.c.j;

import f.a.a.d_2;
import f.a.a.g.e_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.matomo.sdk.extra.MatomoApplication;

public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate from the top-level id set and the drawer, and read in onSupportNavigateUp;
     * null until onCreate has run.
     */
    public c_2 appBarConfiguration;

    /**
     * File names listed from the assets img folder, without the folder prefix; stays null if the
     * listing throws an IOException.
     */
    public String[] imageNames;

    /**
     * Prefixes a name picked uniformly from imageNames with img/, so a pick of a.png gives
     * img/a.png. Throws NullPointerException if onCreate has not run or the listing failed, and
     * IllegalArgumentException from Random.nextInt when the folder is empty.
     */
    public static String randomImagePath() {
        return "img/" + instance.imageNames[new Random().nextInt(instance.imageNames.length)];
    }

    /**
     * Most recently created activity, assigned at the top of onCreate; the static helpers here
     * depend on it.
     */
    public static MainActivity instance;

    /**
     * Requires instance to be set and the application object to be a MatomoApplication; otherwise
     * the field access or the cast throws.
     */
    public static d_2 getTracker() {
        MatomoApplication application = (MatomoApplication) MainActivity.instance.getApplication();
        return application.getTracker();
    }

    /**
     * Synchronized list of every download started in this activity. getDownloads returns this same
     * list, so callers see later additions and status changes.
     */
    public Vector<DownloadItem> downloads = new Vector<DownloadItem>();
    public Vector<DownloadItem> getDownloads() {
        return downloads;
    }

    /**
     * All work is posted to the UI thread, so this may be called from background threads. The item
     * appears in downloads only once the posted runnable runs, not when this method returns.
     */
    public void startDownload(String title, String url) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "Start new Download: " + title, Toast.LENGTH_LONG).show();
                Log.e("title", title);
                Log.e("url", url);

                e_2 trackHelper = new e_2();
                new e_2.b(trackHelper, "action", "adddownload").a(MainActivity.getTracker());

                // The item is added before its fields are filled, so a concurrent reader of
                // downloads can briefly see a null title and path and an id of 0.
                DownloadItem item = new DownloadItem();

                downloads.add(item);

                item.title = title;
                // The file is the title joined to the public Movies directory, which is the same
                // folder and name given to the request below.
                item.path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), title).getAbsolutePath();

                d.c.p.e_2 request = new d.c.p.e_2(url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath(), title);

                d.c.p.a fetch = new d.c.p.a(request);

                // Only the progress callback assigned to fetch.l does any work; the other
                // callbacks are empty overrides.
                fetch.n = new d.c.f_2() {
                    public void a() {

                    }
                };

                fetch.o = new d.c.d_2() {
                    public void a() {

                    }
                };

                fetch.p = new d.c.b() {
                };

                fetch.l = new d.c.e_2() {
                    public void a(long done, long total) {
                        // The percentage is computed in long arithmetic, so done*100 cannot
                        // overflow int for large files. For example, 3,000,000 of 12,000,000 gives
                        // 25, and truncation makes 2,999,999 give 24. With a total of zero or less
                        // the status keeps its last value, which starts at 0.
                        if (total > 0) item.status = (int) (done * 100 / total);
                    }
                };

                fetch.m = new d.c.c_2() {
                    public void a(d.c.a a) {

                    }
                };

                // The download id is derived from the MD5 of url, folder and file name
                String downloadKey = fetch.b_3 + File.separator + fetch.c + File.separator + fetch.d_4;
                byte[] hash;
                try {
                    // Runnable.run cannot throw checked exceptions, so both lookup failures are
                    // rethrown as unchecked exceptions.
                    hash = MessageDigest.getInstance("MD5").digest(downloadKey.getBytes("UTF-8"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException("NoSuchAlgorithmException", e);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("UnsupportedEncodingException", e);
                }
                // Each byte becomes two lowercase hex digits: masking with 0xff turns a byte of -1
                // into 255 (ff), and values below 16 get a leading zero, so 0x0a gives 0a. The
                // result is always 32 characters.
                StringBuilder hex = new StringBuilder(hash.length * 2);
                for (byte value : hash) {
                    int unsigned = value & 0xff;
                    if (unsigned < 16) {
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(unsigned));
                }
                // The id is the String hashCode of that hex text, so the same three key parts
                // always give the same int id; different keys can still collide on rare occasions.
                fetch.q = hex.toString().hashCode();

                // Queue the request and hand it to the download executor
                d.c.o.b queue = d.c.o.b.a();
                // Stored under its id before the state and sequence number are set and before
                // submission.
                queue.a.put(fetch.q, fetch);
                fetch.s = j.QUEUED;
                // Each request takes the next value of queue.b, so requests are numbered in
                // enqueue order.
                fetch.e = queue.b.incrementAndGet();
                // The value returned by submit is kept on the request in fetch.f.
                fetch.f = d.c.k.a.a().a.a.submit(new d.c.o.c_2(fetch));

                // Links the list entry to the queued request through the shared id.
                item.id = fetch.q;
            }
        });
    }

    public Timer timer = new Timer();

    public InterstitialAd interstitialAd;

    /**
     * Replaces normal back handling with a non-cancelable dialog. Both buttons finish the
     * activity, and OK first tries to open the app's store page.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit_title);
        builder.setMessage(R.string.exit_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                // If no app handles the market: scheme, startActivity throws and the error is only
                // logged, so finish still runs.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Runs on the Timer's background thread, so the load is posted to the UI thread. Each load
     * that succeeds then shows the ad through onAdLoaded.
     */
    public class ReloadTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            });
        }
    }

    /**
     * Scheduled once in onCreate. A TimerTask cannot be scheduled twice, and each activity
     * instance creates its own.
     */
    public ReloadTask reloadTask = new ReloadTask();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything during creation that reaches getTracker or
        // randomImagePath finds this activity.
        instance = this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        e_2 trackHelper = new e_2();
        f.a.a.g.d_2.a.a_2 extra = new f.a.a.g.d_2.a.a_2(this);
        d_2 tracker = getTracker();
        new f.a.a.g.d_2(tracker).b(trackHelper.a_3, extra);

        try {
            // On IOException imageNames stays null; randomImagePath then throws inside the final
            // try block, where the exception is swallowed.
            imageNames = getAssets().list("img");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        int[] destinations = new int[] {
                R.id.downloadsFragment,
                R.id.url_gallery,
                R.id.echomedia
        };

        Set<Integer> topLevelDestinations = new HashSet<>();
        for (int destination : destinations) {
            topLevelDestinations.add(destination);
        }

        appBarConfiguration = new c_2(topLevelDestinations, drawer, null, null);
        c.p.e_2 navController = u.a(this, R.id.nav_host_fragment);

        navController.a(new c.p.q.b(this, appBarConfiguration));
        navigationView.setNavigationItemSelectedListener(new c.p.q.d_2(navController, navigationView));
        // Only a weak reference is handed to the listener, so the listener does not by itself keep
        // the NavigationView alive.
        WeakReference<NavigationView> navigationViewReference = new WeakReference<>(navigationView);
        navController.a(new c.p.q.e_2(navigationViewReference, navController));

        // A null tint list shows the menu icons in their own colors rather than tinted.
        navigationView.setItemIconTintList(null);

        // The listener callbacks are empty, so this only raises the permission prompts; nothing
        // here waits for or reacts to the answers.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

            }
        }).check();

        d.c.g_2.b builder = new d.c.g_2.b();
        builder.a = 30000;
        builder.b = 30000;

        d.c.g_2 downloaderConfig = new d.c.g_2(builder, null);

        d.c.o.a.f.a(getApplicationContext(), downloaderConfig);

        // This is the same call startDownload uses to obtain its queue, made here once before any
        // download is started.
        d.c.o.b.a();

        d.c.k.a.a().a
                .a()
                .execute(new d.c.q.b(30));

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialActivityDestroyed() {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

        };
        // The listener is attached before the first load, so onAdLoaded can show the ad as soon as
        // it arrives.
        interstitialAd.setAdListener(listener);

        interstitialAd.loadAd();


        // The banner is created in code and added to banner_container before it is loaded.
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();

        // The first reload comes after 120,000 ms, then every 120,000 ms counted from the previous
        // run, until onDestroy cancels the timer.
        timer.schedule(reloadTask, 1000 * 120, 1000 * 120);

        // Opens two independently chosen assets, possibly the same one, and stores them in the
        // fragments' static cachedBitmap fields. Any failure, including a null or empty
        // imageNames, is swallowed and leaves those fields as they were.
        try (InputStream downloadsImage = getAssets().open(randomImagePath());
             InputStream galleryImage = getAssets().open(randomImagePath())) {
            DownloadsFragment.cachedBitmap = BitmapFactory.decodeStream(downloadsImage);
            GalleryFragment.cachedBitmap = BitmapFactory.decodeStream(galleryImage);

        } catch(Exception e) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the reload timer so no further loads are posted for this activity; a cancelled
        // Timer cannot be restarted.
        timer.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The rate-us item passes the rateus action with the tracker, then opens the store page; a
        // failure to start that page is only logged.
        if (id == R.id.action_rateus) {

            new e_2.b(new e_2(), "action", "rateus").a(getTracker());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // All other items fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the Up button. On a top-level destination with a drawer it opens the drawer;
     * otherwise it rebuilds the task through a deep link, pops the back stack, or falls back to
     * super.
     */
    @Override
    public boolean onSupportNavigateUp() {
        c.p.e_2 navController = u.a(this, R.id.nav_host_fragment);
        c_2 configuration = appBarConfiguration;
        DrawerLayout drawer = configuration.a();
        c.p.g_2 currentDestination = navController.b();
        Set<Integer> topLevelDestinations = configuration.c();
        boolean handled;
        if (drawer != null && currentDestination != null && u.a(currentDestination, topLevelDestinations)) {
            // On a top level destination the up button opens the drawer
            drawer.openDrawer(GravityCompat.START);
            handled = true;
        } else {
            // Counts back-stack entries whose a is not an h; for example, one h entry followed by
            // two other entries gives 2 and takes the pop branch below.
            int destinationCount = 0;
            for (c.p.d_2 entry : navController.h) {
                if (!(entry.a instanceof h)) {
                    destinationCount++;
                }
            }
            boolean navigatedUp;
            if (destinationCount == 1) {
                // Only one destination left: rebuild the task up to the parent via a deep link
                navigatedUp = false;
                c.p.g_2 destination = navController.b();
                int destinationId = destination.d_4;
                // Walks up the parent chain, comparing each parent's l with the id of the node
                // just below it, and the first parent where they differ becomes the target. For
                // example, if the current id is 7 and its parent's l is 7, the walk moves up with
                // destinationId set to that parent's d_4. If no parent differs, the loop ends with
                // navigatedUp false.
                for (h parent = destination.c_4; parent != null; parent = parent.c_4) {
                    if (parent.l != destinationId) {
                        Context context = navController.a_3;
                        Intent intent;
                        // An activity context relaunches its own class; otherwise the package's
                        // launch intent is used, or an empty Intent if there is none.
                        if (context instanceof Activity) {
                            intent = new Intent(context, context.getClass());
                        } else {
                            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            if (intent == null) {
                                intent = new Intent();
                            }
                        }
                        // NEW_TASK together with CLEAR_TASK makes the launch replace the existing
                        // task rather than stack on it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        h graph = navController.c();
                        int parentId = parent.d_4;
                        if (graph != null) {
                            // Breadth-first search from the graph root for the node whose d_4
                            // equals parentId, queuing the children of every h it meets. An
                            // unknown id throws IllegalArgumentException naming the destination.
                            ArrayDeque<c.p.g_2> candidates = new ArrayDeque<>();
                            candidates.add(graph);
                            c.p.g_2 found = null;
                            while (!candidates.isEmpty() && found == null) {
                                c.p.g_2 candidate = candidates.poll();
                                if (candidate.d_4 == parentId) {
                                    found = candidate;
                                    continue;
                                }
                                if (candidate instanceof h) {
                                    Iterator<c.p.g_2> children = new h.a((h) candidate);
                                    while (children.hasNext()) {
                                        candidates.add(children.next());
                                    }
                                }
                            }
                            if (found == null) {
                                String name = c.p.g_2.a(context, parentId);
                                throw new IllegalArgumentException("navigation destination " + name
                                        + " is unknown to this NavController");
                            }
                            intent.putExtra("android-support-nav:controller:deepLinkIds", found.a());
                        }
                        // The extra is missing when there is no graph or when found.a() returned
                        // null, and either case throws IllegalStateException.
                        if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                            if (graph == null) {
                                throw new IllegalStateException("You must call setGraph() before constructing the deep link");
                            }
                            throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                        }
                        c.h.a.d_2 taskStack = new c.h.a.d_2(context);
                        taskStack.a(new Intent(intent));
                        // Every intent in taskStack.b receives the original intent under the
                        // deep-link-intent key, including the copy added just above.
                        for (int i = 0; i < taskStack.b.size(); i++) {
                            taskStack.b.get(i).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                        }
                        taskStack.a();
                        // After taskStack.a(), the activity held by the controller is finished, if
                        // it holds one.
                        Activity activity = navController.b;
                        if (activity != null) {
                            activity.finish();
                        }
                        navigatedUp = true;
                        break;
                    }
                    destinationId = parent.d_4;
                }
            } else if (!navController.h.isEmpty()) {
                // Reached when more than one entry is counted, or none is counted but the stack is
                // non-empty. navController.a is called with the current destination's id and true,
                // and its result becomes navigatedUp.
                navigatedUp = navController.a(navController.b().d_4, true);
            } else {
                navigatedUp = false;
            }
            // When nothing navigated, configuration.b() is called and handled stays false.
            if (!navigatedUp) {
                configuration.b();
                handled = false;
            } else {
                handled = true;
            }
        }
        // super.onSupportNavigateUp runs only when handled is false, because || short-circuits.
        return handled || super.onSupportNavigateUp();
    }

    /**
     * One entry of the downloads list. status is done*100/total as written by the progress
     * callback and starts at 0; id equals the queued request's id.
     */
    public static class DownloadItem {
        public String title;
        public String path;
        public int status;
        public int id;
    }
}
