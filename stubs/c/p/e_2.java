// Stand-in (stubs/) for the shrunk navigation library: the controller that shows the graph's
// destinations, each as its fragment in the host view.
package c.p;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class e_2 {
    /** Told of each change of the current destination. */
    public interface Listener {
        void a(e_2 controller, g_2 destination);
    }

    public final Context a_3;
    public final Activity b;
    /** The back stack, the graph's own entry at its bottom. */
    public final ArrayDeque<d_2> h = new ArrayDeque<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final h graph;
    private final int host;

    public e_2(FragmentActivity activity, int host, h graph) {
        a_3 = activity;
        b = activity;
        this.host = host;
        this.graph = graph;
        h.add(new d_2(graph));
        h.add(new d_2(graph.find(graph.l)));
        show();
    }

    public g_2 b() {
        return h.isEmpty() ? null : h.peekLast().a;
    }

    public h c() {
        return graph;
    }

    public void a(Listener listener) {
        listeners.add(listener);
        if (!h.isEmpty()) {
            listener.a(this, b());
        }
    }

    /** Pops the back stack down to the destination id, that one too when inclusive; false if it is not there. */
    public boolean a(int id, boolean inclusive) {
        if (h.stream().noneMatch(entry -> entry.a.d_4 == id)) {
            return false;
        }
        while (b().d_4 != id) {
            h.removeLast();
        }
        if (inclusive) {
            h.removeLast();
        }
        show();
        return true;
    }

    /** Navigates as a drawer item does: back to the start destination, then to id unless it is on top. */
    public boolean a(int id) {
        g_2 target = graph.find(id);
        if (target == null) {
            return false;
        }
        g_2 shown = b();
        while (h.size() > 1 && b().d_4 != graph.l) {
            h.removeLast();
        }
        if (b().d_4 != id) {
            h.add(new d_2(target));
        }
        if (b() != shown) {
            show();
        }
        return true;
    }

    private void show() {
        g_2 destination = b();
        if (destination == null || destination instanceof h) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) b;
        Fragment fragment = Fragment.instantiate(activity, destination.className);
        activity.getSupportFragmentManager().beginTransaction().replace(host, fragment).commitNow();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.a(this, destination);
        }
    }
}
