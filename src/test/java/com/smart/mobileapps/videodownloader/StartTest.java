/*
 * Launches the app as startApp does and reports what appears: the toolbar title, the drawer items
 * with the checked one marked, and the class of the shown screen are printed, and the window is
 * drawn to target/screen.png with native graphics. It then asserts the browser is the start
 * screen, an ad banner is placed and logged, and some resource ids keep fixed values. The second
 * test checks that the ad reload timer can no longer take tasks once the activity is destroyed.
 */
package com.smart.mobileapps.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.smart.mobileapps.videodownloader.ui.home.HomeFragment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Also the start command: prints what the screen shows and saves it as target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void startShowsTheBrowserInTheDrawerLayout() throws Exception {
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("title: " + toolbar.getTitle());
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("drawer item: " + drawer.getItem(i).getTitle() + (drawer.getItem(i).isChecked() ? " (checked)" : ""));
        }
        System.out.println("screen: " + screen().getClass().getSimpleName());
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode is what gives it
        // real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compress fails.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals("Browser", toolbar.getTitle());
        assertEquals(3, drawer.size());
        assertTrue(drawer.findItem(R.id.echomedia).isChecked());
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The ad code must have logged under the tag "Ads".
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
        Resources resources = activity.getResources();
        // Resource ids must keep these exact values; a resource change that renumbers them fails
        // here.
        assertEquals(R.layout.activity_main, 2131427356);
        assertEquals(R.menu.main, 2131492865);
        // The strings are compared by value through both the R field and the fixed id.
        assertEquals(resources.getString(R.string.exit_message), resources.getString(2131689541));
        assertEquals(resources.getString(R.string.exit_title), resources.getString(2131689542));
    }

    @Test
    public void theAdReloadTimerEndsWithTheActivity() {
        controller.pause().stop().destroy();
        // Scheduling after destroy must throw IllegalStateException; a fresh ReloadTask ties the
        // throw to the timer's state, not the task's.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(activity.new ReloadTask(), 1));
    }
}
