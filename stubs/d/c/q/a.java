// Stand-in (stubs/) for the shrunk downloader library: deletes a download's temp file and its record.
package d.c.q;

import d.c.o.a.f;

import java.io.File;

public class a implements Runnable {
    private final int id;
    private final String tempPath;

    public a(int id, String tempPath) {
        this.id = id;
        this.tempPath = tempPath;
    }

    public void run() {
        new File(tempPath).delete();
        f.records().edit().remove(Integer.toString(id)).apply();
    }
}
