// Stand-in (stubs/) for the shrunk androidx core library: a stack of intents started as one task.
package c.h.a;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class d_2 {
    public final ArrayList<Intent> b = new ArrayList<>();
    private final Context context;

    public d_2(Context context) {
        this.context = context;
    }

    public d_2 a(Intent intent) {
        b.add(intent);
        return this;
    }

    public void a() {
        context.startActivities(b.toArray(new Intent[0]));
    }
}
