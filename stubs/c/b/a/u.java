// Stand-in (stubs/) for the shrunk navigation library: finds the controller of a host view and
// matches destinations against a set of ids.
package c.b.a;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import c.p.e_2;
import c.p.g_2;
import c.p.h;

import java.util.Set;

public class u {
    /** The controller of the host view; made on first use from the graph in res/xml that the view's tag names. */
    public static e_2 a(Activity activity, int viewId) {
        View host = activity.findViewById(viewId);
        e_2 controller = (e_2) host.getTag(viewId);
        if (controller == null) {
            int graph = activity.getResources().getIdentifier((String) host.getTag(), "xml", activity.getPackageName());
            controller = new e_2((FragmentActivity) activity, viewId, h.read(activity, graph));
            host.setTag(viewId, controller);
        }
        return controller;
    }

    /** Whether the destination or one of its parents has one of the ids. */
    public static boolean a(g_2 destination, Set<Integer> ids) {
        for (g_2 current = destination; current != null; current = current.c_4) {
            if (ids.contains(current.d_4)) {
                return true;
            }
        }
        return false;
    }
}
