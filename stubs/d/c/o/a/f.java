// Stand-in (stubs/) for the shrunk downloader library: holds its configuration, and the records of
// unfinished downloads (id to temp file) in the app's preferences.
package d.c.o.a;

import android.content.Context;
import android.content.SharedPreferences;

import d.c.g_2;

public class f {
    public static Context context;
    public static g_2 config;

    public static void a(Context context, g_2 config) {
        f.context = context;
        f.config = config;
    }

    public static SharedPreferences records() {
        return context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }
}
