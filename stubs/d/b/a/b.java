// Stand-in (stubs/) for the shrunk image loading library: hands out request managers.
package d.b.a;

import android.content.Context;

public class b {
    public static b b(Context context) {
        return new b();
    }

    public k a(Context context) {
        return c(context);
    }

    public static k c(Context context) {
        return new k(context);
    }
}
