// Stand-in (stubs/) for the shrunk downloader library: removes the unfinished downloads whose temp
// file was untouched for the given days.
package d.c.q;

import d.c.o.a.f;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class b implements Runnable {
    private final int days;

    public b(int days) {
        this.days = days;
    }

    public void run() {
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        for (Map.Entry<String, ?> record : f.records().getAll().entrySet()) {
            String tempPath = (String) record.getValue();
            if (new File(tempPath).lastModified() < oldest) {
                new a(Integer.parseInt(record.getKey()), tempPath).run();
            }
        }
    }
}
