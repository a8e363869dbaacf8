// Stand-in (stubs/) for the shrunk downloader library: told when a download is cancelled.
package d.c;

public interface b {
    default void a() {
    }
}
