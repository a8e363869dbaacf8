// Stand-in (stubs/) for the shrunk downloader library: the downloads' thread pool, a background
// executor and the main thread.
package d.c.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    public final ExecutorService a = Executors.newFixedThreadPool(3);
    public final Executor c = new Handler(Looper.getMainLooper())::post;
    private final Executor background = Executors.newSingleThreadExecutor();

    public Executor a() {
        return background;
    }
}
