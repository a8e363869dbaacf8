/*
 * Checks that screen views, events and the app's own download reach the analytics endpoint of the
 * local Backend, and that both the rate-us menu item and the back-press dialog lead to the store
 * page. Each test starts after AppTest.startApp has already launched one MainActivity, so that
 * launch's hits may exist before the test body runs. Hits are counted from Backend.hits through
 * hits().
 */
package com.smart.mobileapps.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AnalyticsTest extends AppTest {
    /**
     * The store uri that both rate-us paths must open; it carries the app's package id.
     */
    static final Uri STORE = Uri.parse("market://details?id=com.smart.mobileapps.videodownloader");

    long hits(String parameter, String value) {
        return Backend.hits.stream().filter(hit -> String.valueOf(hit.get(parameter)).matches(value) && hit.get("idsite").equals("3")).count();
    }

    @Test
    public void screensEventsAndTheAppDownloadReachTheTracker() throws Exception {
        // The launch in startApp must already have sent exactly one home view and one download hit
        // ending in ":1/" and 32 hex digits before a second activity is built.
        await(() -> hits("url", ".*/home") == 1 && hits("download", ".*:1/[0-9a-f]{32}") == 1);
        // Building a second activity adds a second home view, which is why the later wait expects
        // 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        openScreen(R.id.url_gallery);
        openScreen(R.id.downloadsFragment);
        activity.startDownload("clip.mp4", serve("clip.mp4", "x"));
        // Each count is compared with ==, so a repeated hit also keeps the wait from ending.
        await(() -> hits("url", ".*/home") == 2 && hits("url", ".*/gallery") == 1 && hits("url", ".*/download") == 1
                && hits("e_a", "adddownload") == 1);
        // Read only after the other hits have arrived; the pattern has no wildcards, so the action
        // name must be exactly application/downloaded.
        assertEquals(1, hits("action_name", "application/downloaded"));
    }

    @Test
    public void rateUsSendsAnEventAndOpensTheStore() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_rateus, 0));
        // The store intent is started as soon as the item is tapped, while the event hit arrives
        // later and is awaited.
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getData());
        await(() -> hits("e_a", "rateus") == 1);
    }

    @Test
    public void backAsksForARatingThenFinishes() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog can't be dismissed by back or by tapping outside; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getText(R.string.exit_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText());
        assertEquals(activity.getText(R.string.exit_message), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the started intent and the finish are visible.
        shadowOf(getMainLooper()).idle();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());

        // A fresh activity is needed for the negative path because the first one is already
        // finishing.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(other.isFinishing());
        // Null means no activity at all was started after the negative answer.
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
