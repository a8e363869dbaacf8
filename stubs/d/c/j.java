// Stand-in (stubs/) for the shrunk downloader library: a download's status.
package d.c;

public enum j {
    QUEUED, RUNNING, COMPLETED, CANCELLED, FAILED
}
