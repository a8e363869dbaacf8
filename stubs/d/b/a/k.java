// Stand-in (stubs/) for the shrunk image loading library: starts image requests.
package d.b.a;

import android.content.Context;
import android.graphics.Bitmap;

public class k {
    private final Context context;

    public k(Context context) {
        this.context = context;
    }

    public i<Bitmap> b() {
        return new i<>(context);
    }
}
