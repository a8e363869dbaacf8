// Stand-in (stubs/) for the shrunk downloader library: downloads a request's url into its temp file,
// then renames that to dir/name. Listeners hear of start, progress and errors on the main thread.
package d.c.o;

import c.t.z;

import d.c.j;
import d.c.o.a.f;
import d.c.p.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

public class c_2 implements Runnable {
    private final a request;

    public c_2(a request) {
        this.request = request;
    }

    public void run() {
        a r = request;
        if (r.s == j.CANCELLED) {
            return;
        }
        Executor main = d.c.k.a.a().a.c;
        String tempPath = z.b(r.c, r.d_4);
        f.records().edit().putString(Integer.toString(r.q), tempPath).apply();
        r.s = j.RUNNING;
        if (r.n != null) {
            main.execute(r.n::a);
        }
        try (Response response = f.client.newCall(new Request.Builder().url(r.b_3).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + r.b_3);
            }
            long total = response.body().contentLength();
            long done = 0;
            new File(r.c).mkdirs();
            // The temp file is opened without append and the request sends no Range header, so
            // every run downloads from the first byte; the library resumes a paused download from
            // its partial temp file.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tempPath)) {
                byte[] buffer = new byte[8192];
                for (int n; r.s == j.RUNNING && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long progress = done;
                    if (r.l != null) {
                        main.execute(() -> r.l.a(progress, total));
                    }
                }
            }
            if (r.s == j.RUNNING) {
                if (!new File(tempPath).renameTo(new File(r.c, r.d_4))) {
                    throw new IOException("Cannot save " + r.d_4 + " in " + r.c);
                }
                r.s = j.COMPLETED;
            }
        } catch (IOException | RuntimeException e) {
            if (r.s == j.RUNNING) {
                r.s = j.FAILED;
                if (r.m != null) {
                    main.execute(() -> r.m.a(new d.c.a(e)));
                }
            }
        } finally {
            // After a rename the temp file is gone, so this only drops the record.
            new d.c.q.a(r.q, tempPath).run();
            b.a().a.remove(r.q, r);
        }
    }
}
