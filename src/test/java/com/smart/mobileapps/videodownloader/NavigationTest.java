/*
 * Checks the navigation drawer: each of the three items opens its screen, sets the toolbar title,
 * becomes the checked item and closes the drawer; Up on a top-level screen opens the drawer
 * instead of going back.
 */
package com.smart.mobileapps.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.smart.mobileapps.videodownloader.ui.downloads.DownloadsFragment;
import com.smart.mobileapps.videodownloader.ui.gallery.GalleryFragment;
import com.smart.mobileapps.videodownloader.ui.home.HomeFragment;

import org.junit.Test;

public class NavigationTest extends AppTest {
    @Test
    public void drawerItemsOpenTheirScreens() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu items = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The three arrays are parallel: index i in each belongs to the same drawer item.
        int[] ids = {R.id.url_gallery, R.id.downloadsFragment, R.id.echomedia};
        Class<?>[] screens = {GalleryFragment.class, DownloadsFragment.class, HomeFragment.class};
        String[] titles = {"Gallery", "Downloads", "Browser"};
        for (int i = 0; i < ids.length; i++) {
            // The drawer is opened and settled before each tap, so the closed state afterwards
            // comes from the tap.
            drawer.openDrawer(Gravity.START);
            screen();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            assertEquals(screens[i], openScreen(ids[i]).getClass());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
            assertTrue(items.findItem(ids[i]).isChecked());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void upOnATopLevelScreenOpensTheDrawer() {
        openScreen(R.id.url_gallery);
        // True means the activity handled Up itself.
        assertTrue(activity.onSupportNavigateUp());
        screen();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }
}
