// Stand-in (stubs/) for a shrunk downloader utility: where a download is written until it is done.
package c.t;

import java.io.File;

public class z {
    public static String b(String dir, String name) {
        return dir + File.separator + name + ".temp";
    }
}
