/*
 * Checks that the gallery lists the files in the Movies folder, opens a tapped file in a viewer
 * app through a content uri, and shows a toast when no app can take it.
 */
package com.smart.mobileapps.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.smart.mobileapps.videodownloader.ui.gallery.GalleryFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTest {
    @Test
    public void galleryListsTheMoviesAndOpensThem() throws Exception {
        GalleryFragment gallery = openScreen(R.id.url_gallery);
        assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());
        movies().mkdirs();
        Files.writeString(new File(movies(), "film.mp4").toPath(), "frames");
        // The file is written after the screen opened, so the adapter is told to reload.
        gallery.recyclerView.getAdapter().notifyDataSetChanged();
        screen();
        assertEquals(View.GONE, gallery.emptyView.getVisibility());
        assertEquals(1, gallery.recyclerView.getChildCount());

        gallery.recyclerView.getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content://com.smart.mobileapps.videodownloader.GenericFileProvider/movies/film.mp4", view.getData().toString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // answers the intent, which the gallery must turn into the no_app_for_link toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        gallery.recyclerView.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }
}
