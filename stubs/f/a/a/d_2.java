// Stand-in (stubs/) for the shrunk analytics library: the tracker, which sends each hit to its url
// (site, parameters) off the main thread.
package f.a.a;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class d_2 {
    public final Context context;
    /** The app's own url, which screen paths are relative to. */
    public final String base;
    private final e_2 config;
    private final OkHttpClient client = new OkHttpClient();
    private final Executor sender = Executors.newSingleThreadExecutor();

    public d_2(e_2 config, Context context) {
        this.config = config;
        this.context = context;
        base = "http://" + context.getPackageName();
    }

    public void track(Map<String, String> hit) {
        HttpUrl.Builder url = HttpUrl.get(config.url).newBuilder()
                .addQueryParameter("idsite", Integer.toString(config.site))
                .addQueryParameter("rec", "1");
        for (Map.Entry<String, String> parameter : hit.entrySet()) {
            url.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        Request request = new Request.Builder().url(url.build()).build();
        sender.execute(() -> {
            try {
                client.newCall(request).execute().close();
            } catch (IOException e) {
                Log.w(config.name, "hit not sent: " + request.url(), e);
            }
        });
    }
}
