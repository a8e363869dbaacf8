/*
 * Tests MainActivity's download list and the DownloadsFragment that shows it: files saved under
 * Movies, the list still refreshing after the activity restarts, cancelling by a tap, ending as
 * failed on a 404, and removing at start the unfinished .temp files older than 30 days. held()
 * adds a Backend context whose answer pauses on the shared release latch, so a test can look at a
 * download part-way and then let it finish. Several tests read the request kept under the item's
 * id in d.c.o.b.a().a and check its fields.
 */
package com.smart.mobileapps.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.mobileapps.videodownloader.MainActivity.DownloadItem;
import com.smart.mobileapps.videodownloader.ui.downloads.DownloadsFragment;

import d.c.j;
import d.c.p.a;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadsTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with the latch closed.
     */
    final CountDownLatch release = new CountDownLatch(1);

    /** A url whose answer waits for the release: the status, then (for 200) 100 of 1000 bytes first, the rest after it. */
    String held(String name, int status) {
        // For 200, the headers and the first 100 of 1000 bytes go out at once, so the download
        // stays at 10 (100 of 1000 as a percentage) until release sends the other 900. For any
        // other status the headers themselves wait for release and -1 sends no body.
        backend.server.createContext("/" + name, exchange -> {
            try {
                if (status != 200) {
                    release.await(10, TimeUnit.SECONDS);
                }
                exchange.sendResponseHeaders(status, status == 200 ? 1000 : -1);
                exchange.getResponseBody().write(new byte[status == 200 ? 100 : 0]);
                exchange.getResponseBody().flush();
                // For non-200 answers the latch is already open here, so this returns at once.
                release.await(10, TimeUnit.SECONDS);
                exchange.getResponseBody().write(new byte[status == 200 ? 900 : 0]);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        return "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/" + name;
    }

    @Test
    public void downloadsSaveUnderMoviesAndTheScreenListsThem() throws Exception {
        DownloadsFragment screen = openScreen(R.id.downloadsFragment);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        activity.startDownload("one.mp4", serve("a.mp4", "first"));
        activity.startDownload("two.mp4", serve("b.mp4", "second file"));
        // Status 100 is the finished state that the row shows as "100%".
        await(() -> activity.downloads.stream().allMatch(item -> item.status == 100));
        assertEquals("first", Files.readString(new File(movies(), "one.mp4").toPath()));
        assertEquals("second file", Files.readString(new File(movies(), "two.mp4").toPath()));

        screen();
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        // Child 1 is the second download started, so rows follow start order.
        View row = screen.recyclerView.getChildAt(1);
        assertEquals("two.mp4", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("100%", ((TextView) row.findViewById(R.id.progress_text)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.icon);
        // The thumbnail is set after the row appears, so the test waits for a bitmap.
        await(() -> thumbnail.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null);
    }

    @Test
    public void theListKeepsRefreshingWhenTheAppReturns() throws Exception {
        DownloadsFragment screen = openScreen(R.id.downloadsFragment);
        // Taking the activity through a stop and restart first checks that progress still reaches
        // the screen afterwards.
        controller.pause().stop().restart().start().resume();
        activity.startDownload("later.mp4", held("later.mp4", 200));
        await(() -> activity.downloads.get(0).status == 10);
        screen();
        release.countDown();
        await(() -> activity.downloads.get(0).status == 100);
        screen();
        assertEquals("100%", ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.progress_text)).getText().toString());
    }

    @Test
    public void aTapCancelsARunningDownload() throws Exception {
        activity.startDownload("slow.mp4", held("slow.mp4", 200));
        DownloadItem item = activity.downloads.get(0);
        // The request is read right after the start, before a cancel could remove it from the map.
        a request = d.c.o.b.a().a.get(item.id);
        await(() -> item.status == 10);
        DownloadsFragment screen = openScreen(R.id.downloadsFragment);
        screen.recyclerView.getChildAt(0).performClick();
        // Releasing lets the server's handler end instead of holding its thread for 10 s.
        release.countDown();
        assertEquals(j.CANCELLED, request.s);
        assertTrue(request.f.isCancelled());
        assertNull(d.c.o.b.a().a.get(item.id));
        // The partial .temp file must be deleted, and no final file written.
        await(() -> new File(movies(), "slow.mp4.temp").exists() == false);
        assertFalse(new File(movies(), "slow.mp4").exists());
    }

    @Test
    public void aMissingFileEndsTheDownloadAsFailed() throws Exception {
        activity.startDownload("missing.mp4", held("missing.mp4", 404));
        a request = d.c.o.b.a().a.get(activity.downloads.get(0).id);
        // A one-element array lets the lambda store the failure it receives.
        d.c.a[] error = new d.c.a[1];
        request.m = failure -> error[0] = failure;
        release.countDown();
        await(() -> error[0] != null);
        assertEquals(j.FAILED, request.s);
        // Nothing may remain in Movies, neither the file nor a .temp part.
        assertEquals(0, movies().list().length);
    }

    @Test
    public void aStartRemovesDownloadsUnfinishedFor30Days() throws Exception {
        movies().mkdirs();
        File stale = new File(movies(), "old.mp4.temp");
        File recent = new File(movies(), "new.mp4.temp");
        stale.createNewFile();
        recent.createNewFile();
        // 31 days is past the 30-day limit; the recent file keeps the current time.
        stale.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));
        // Both paths are entered in the records under keys 1 and 2 before a new activity starts,
        // so the start-up cleanup can find them.
        d.c.o.a.f.records().edit().putString("1", stale.getPath()).putString("2", recent.getPath()).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !stale.exists());
        assertTrue(recent.exists());
    }
}
