// Stand-in (stubs/) for the shrunk downloader library: what a request downloads, and where to.
package d.c.p;

public class e_2 {
    public final String url;
    public final String dir;
    public final String name;

    public e_2(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }
}
