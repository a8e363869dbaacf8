// Stand-in (stubs/) for the shrunk downloader library: its configuration, timeouts in milliseconds.
package d.c;

public class g_2 {
    public final int readTimeout;
    public final int connectTimeout;

    public g_2(b builder, Object unused) {
        readTimeout = builder.a;
        connectTimeout = builder.b;
    }

    public static class b {
        /** Read timeout. */
        public int a;
        /** Connect timeout. */
        public int b;
    }
}
