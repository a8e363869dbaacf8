package com.smart.mobileapps.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import backend.Backend;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.smart.mobileapps.videodownloader.ui.home.HomeFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the backend stand-in (files served from a temporary folder), then the app as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    public Backend backend;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Before
    public void startApp() throws IOException {
        backend = new Backend(Integer.getInteger("http.proxyPort"), served.getRoot());
        Backend.hits.clear();
        Backend.ytos = true;
        HomeFragment.tosChecked = false;
        HomeFragment.youtubeBlocked = false;
        // a device has one storage root; Robolectric keeps two unless aligned
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main thread until the condition holds, for 10 s at most. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Serves the content from 127.0.0.1 and answers its url. */
    public String serve(String name, String content) throws IOException {
        Files.write(new File(served.getRoot(), name).toPath(), content.getBytes());
        return "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/" + name;
    }

    public File movies() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /** Taps the drawer item and answers the screen then shown. */
    public <T extends Fragment> T openScreen(int drawerItem) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(drawerItem, 0);
        return screen();
    }

    /** The screen shown, once the main thread has run for a second. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T screen() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the drawer's animation moves as the window draws, which Robolectric does not do
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).computeScroll();
        shadowOf(getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }
}
