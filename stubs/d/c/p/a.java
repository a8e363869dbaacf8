// Stand-in (stubs/) for the shrunk downloader library: a download request and its listeners.
package d.c.p;

import d.c.j;

import java.util.concurrent.Future;

public class a {
    public final String b_3;
    public final String c;
    public final String d_4;
    public int e;
    public Future f;
    public d.c.e_2 l;
    public d.c.c_2 m;
    public d.c.f_2 n;
    public d.c.d_2 o;
    public d.c.b p;
    public int q;
    public volatile j s;

    public a(e_2 request) {
        b_3 = request.url;
        c = request.dir;
        d_4 = request.name;
    }
}
