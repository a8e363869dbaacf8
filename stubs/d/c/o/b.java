// Stand-in (stubs/) for the shrunk downloader library: the queue of requests by id.
package d.c.o;

import d.c.p.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class b {
    private static final b INSTANCE = new b();
    public final Map<Integer, a> a = new ConcurrentHashMap<>();
    /** The sequence numbers of queued requests. */
    public final AtomicInteger b = new AtomicInteger();

    public static b a() {
        return INSTANCE;
    }
}
