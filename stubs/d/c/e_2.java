// Stand-in (stubs/) for the shrunk downloader library: told of a download's progress, in bytes
// (total is -1 when the server does not say).
package d.c;

public interface e_2 {
    void a(long done, long total);
}
