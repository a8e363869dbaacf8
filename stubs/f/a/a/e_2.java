// Stand-in (stubs/) for the shrunk analytics library: a tracker's configuration.
package f.a.a;

import android.content.Context;

public class e_2 {
    public final String url;
    public final int site;
    public final String name;

    public e_2(String url, int site, String name) {
        this.url = url;
        this.site = site;
        this.name = name;
    }

    public d_2 build(Context context) {
        return new d_2(this, context);
    }
}
