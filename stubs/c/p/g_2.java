// Stand-in (stubs/) for the shrunk navigation library: a destination of the navigation graph.
package c.p;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayDeque;

public class g_2 {
    public int d_4;
    public h c_4;
    public String className;
    public CharSequence label;

    /** The ids from the root graph down to this destination, as a deep link names them. */
    public int[] a() {
        ArrayDeque<Integer> ids = new ArrayDeque<>();
        for (g_2 destination = this; destination != null; destination = destination.c_4) {
            ids.addFirst(destination.d_4);
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    /** A readable name of an id: its resource name, else the number. */
    public static String a(Context context, int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}
