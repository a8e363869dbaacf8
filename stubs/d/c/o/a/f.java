// Stand-in (stubs/) for the shrunk downloader library: holds the client that its configuration sets up, and the records of
// unfinished downloads (id to temp file) in the app's preferences.
package d.c.o.a;

import android.content.Context;
import android.content.SharedPreferences;

import d.c.g_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class f {
    public static Context context;
    /** The client of all downloads, with the configured timeouts. */
    public static OkHttpClient client;

    public static void a(Context context, g_2 config) {
        f.context = context;
        client = new OkHttpClient.Builder()
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static SharedPreferences records() {
        return context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }
}
