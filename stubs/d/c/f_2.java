// Stand-in (stubs/) for the shrunk downloader library: told when a download starts.
package d.c;

public interface f_2 {
    void a();
}
