/*
 * Drives the browser screen through its WebView under Robolectric: search and history, the YouTube
 * block that follows the tos.php answer, the download button that asks index_av.php for the page's
 * video, and the JavaScript bridge registered as "debug". ShadowWebView records loaded urls and
 * data instead of rendering, so the tests read what was loaded from it. Downloads are checked by
 * waiting for files under the public Movies folder.
 */
package com.smart.mobileapps.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;

import com.smart.mobileapps.videodownloader.ui.home.HomeFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

public class BrowserTest extends AppTest {
    /**
     * The query is inserted percent-encoded, so "dog show" becomes "dog%20show".
     */
    static final String SEARCH = "https://duckduckgo.com/?q=%s&t=h_&iax=videos&ia=videos";

    @Test
    public void searchesAndMovesThroughTheHistory() {
        HomeFragment home = screen();
        ShadowWebView page = shadowOf(home.webView);
        assertEquals("https://duckduckgo.com/?t=h_", page.getLastLoadedUrl());
        activity.findViewById(R.id.search_btn).performClick();
        // With an empty search box the button leaves the start page loaded.
        assertEquals("https://duckduckgo.com/?t=h_", page.getLastLoadedUrl());
        home.searchBox.setText("cats");
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(String.format(SEARCH, "cats"), page.getLastLoadedUrl());
        home.searchBox.setText("dog show");
        // The keyboard's done action runs the same search as the button.
        home.searchBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(String.format(SEARCH, "dog%20show"), page.getLastLoadedUrl());
        // Entries are pushed onto the shadow's history by hand so the back and forward buttons
        // have two pages to move between.
        page.pushEntryToHistory(String.format(SEARCH, "cats"));
        page.pushEntryToHistory(String.format(SEARCH, "dog%20show"));
        activity.findViewById(R.id.back).performClick();
        assertEquals(String.format(SEARCH, "cats"), home.webView.getOriginalUrl());
        activity.findViewById(R.id.forward).performClick();
        assertEquals(String.format(SEARCH, "dog%20show"), home.webView.getOriginalUrl());
        // The progress the chrome client receives is passed straight to the bar: 42 in, 42 shown.
        page.getWebChromeClient().onProgressChanged(home.webView, 42);
        assertEquals(42, home.progressBar.getProgress());
    }

    @Test
    public void termsAnswerStopsYoutubeWhileTrue() throws Exception {
        // startApp set Backend.ytos true and tosChecked false, so the first check of tos.php must
        // end with youtubeBlocked set.
        await(() -> HomeFragment.youtubeBlocked);
        HomeFragment home = screen();
        // Runs the client callbacks of a successful page load before the YouTube url is loaded.
        shadowOf(home.webView).performSuccessfulPageLoadClientCallbacks();
        home.webView.loadUrl("https://m.youtube.com/watch?v=1");
        screen();
        assertEquals("Youtube not allow", shadowOf(home.webView).getLastLoadData().data);
        assertEquals("Youtube not allow because their tos", ShadowToast.getTextOfLatestToast());

        // To see the unblocked case the server now answers false and tosChecked is reset so the
        // answer is read again; leaving for the gallery and coming back gives a new browser
        // fragment.
        Backend.ytos = false;
        HomeFragment.tosChecked = false;
        openScreen(R.id.url_gallery);
        home = openScreen(R.id.echomedia);
        await(() -> !HomeFragment.youtubeBlocked);
        shadowOf(home.webView).performSuccessfulPageLoadClientCallbacks();
        home.webView.loadUrl("https://m.youtube.com/watch?v=1");
        screen();
        // No load data means the block text was never loaded.
        assertNull(shadowOf(home.webView).getLastLoadData());
    }

    @Test
    public void downloadButtonDownloadsThePagesVideo() throws Exception {
        HomeFragment home = screen();
        // The video must exist before the download starts; index_av.php only reads the page and
        // answers the video's url.
        serve("clip.mp4", "moving pictures");
        // Backend.video names the file from the page title plus the video's extension: "My clip"
        // and clip.mp4 give "My clip.mp4".
        home.webView.loadUrl(serve("page.html", "<html><title>My clip</title><video src=\"clip.mp4\"></video></html>"));
        activity.findViewById(R.id.download).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        File saved = new File(movies(), "My clip.mp4");
        await(saved::exists);
        // The loading dialog must be closed once the file exists.
        assertFalse(loading.isShowing());
        assertEquals("moving pictures", Files.readString(saved.toPath()));

        // On a page without a video, index_av.php answers 404 and the app shows a toast.
        home.webView.loadUrl(serve("plain.html", "<html>no video here</html>"));
        activity.findViewById(R.id.download).performClick();
        await(() -> "No Download Url Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSlowAnswerIsReadOffTheMainThread() throws Exception {
        screen();
        CountDownLatch release = new CountDownLatch(1);
        byte[] answer = ("{\"title\": \"late.mp4\", \"url\": \"" + serve("late.mp4", "late") + "\"}").getBytes();
        // HttpServer picks the longest matching context, so this handler replaces the "/" one for
        // index_av.php only.
        backend.server.createContext("/index_av.php", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            // The length header promises the whole answer but only 10 bytes go out, so the app's
            // reader waits for the rest.
            exchange.getResponseBody().write(answer, 0, 10);
            exchange.getResponseBody().flush();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            exchange.getResponseBody().write(answer, 10, answer.length - 10);
            exchange.close();
        });
        activity.findViewById(R.id.download).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The main looper is run for about 2 s (50 turns of 40 ms). If the answer were read on the
        // main thread, idling would block until the handler's 10 s timeout sent the rest, and the
        // dialog would already be closed at the isShowing check.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertTrue(loading.isShowing());
        release.countDown();
        await(() -> new File(movies(), "late.mp4").exists());
        assertFalse(loading.isShowing());
    }

    @Test
    public void pageBridgeAsksThenDownloadsUnderTheFileName() throws Exception {
        // The bridge is the object the fragment registered on the WebView under the name "debug".
        HomeFragment.DebugJsBridge bridge = (HomeFragment.DebugJsBridge) shadowOf(((HomeFragment) screen()).webView).getJavascriptInterface("debug");
        // A blob url gives the can_not_extract_file_link toast.
        bridge.add("blob:https://example.org/1");
        assertEquals(activity.getString(R.string.can_not_extract_file_link), ShadowToast.getTextOfLatestToast());
        // An http url shows a dialog; its positive button starts a download saved under the url's
        // file name.
        bridge.add(serve("song.mp4", "tune"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> new File(movies(), "song.mp4").exists());
    }
}
