// Stand-in (stubs/) for the shrunk downloader library: told when a download is paused.
package d.c;

public interface d_2 {
    void a();
}
