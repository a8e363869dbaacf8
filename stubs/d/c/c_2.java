// Stand-in (stubs/) for the shrunk downloader library: told when a download fails.
package d.c;

public interface c_2 {
    void a(a error);
}
