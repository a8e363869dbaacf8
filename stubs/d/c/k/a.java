// Stand-in (stubs/) for the shrunk downloader library: its core, which holds the executors.
package d.c.k;

public class a {
    private static final a INSTANCE = new a();
    public final b a = new b();

    public static a a() {
        return INSTANCE;
    }
}
