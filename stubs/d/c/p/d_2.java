// Stand-in (stubs/) for the shrunk downloader library: tells a request's listener that it was
// cancelled and takes it from the queue.
package d.c.p;

public class d_2 implements Runnable {
    private final a request;

    public d_2(a request) {
        this.request = request;
    }

    public void run() {
        if (request.p != null) {
            request.p.a();
        }
        d.c.o.b.a().a.remove(request.q, request);
    }
}
