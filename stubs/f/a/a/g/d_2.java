// Stand-in (stubs/) for the shrunk analytics library: sends the app's download hit once per app
// version, as remembered in the app's preferences.
package f.a.a.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private final f.a.a.d_2 tracker;

    public d_2(f.a.a.d_2 tracker) {
        this.tracker = tracker;
    }

    public void b(Map<String, String> hit, a extra) {
        Context context = tracker.context;
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences preferences = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
        String key = "downloaded:" + context.getPackageName() + ":" + version;
        if (preferences.getBoolean(key, false)) {
            return;
        }
        preferences.edit().putBoolean(key, true).apply();
        // This stub computes the checksum on the caller's thread, while the library runs an extra
        // that is intensive work, such as the package checksum, on a background thread.
        String identifier = extra.identifier();
        Map<String, String> download = new HashMap<>(hit);
        download.put("url", tracker.base + ":" + version + (identifier == null ? "" : "/" + identifier));
        download.put("download", download.get("url"));
        download.put("action_name", "application/downloaded");
        tracker.track(download);
    }

    /** What identifies the downloaded app beside its version. */
    public abstract static class a {
        public abstract String identifier();

        /** The MD5 of the installed package file; null when it can't be read. */
        public static class a_2 extends a {
            private final Context context;

            public a_2(Context context) {
                this.context = context;
            }

            public String identifier() {
                try (InputStream in = new FileInputStream(context.getPackageCodePath())) {
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        md5.update(buffer, 0, n);
                    }
                    return String.format("%032x", new BigInteger(1, md5.digest()));
                } catch (IOException | NoSuchAlgorithmException e) {
                    return null;
                }
            }
        }
    }
}
