// Stand-in (stubs/) for the shrunk downloader library: the error a failed download reports.
package d.c;

public class a extends Exception {
    public a(Throwable cause) {
        super(cause);
    }
}
