// Stand-in (stubs/) for the shrunk navigation library: the drawer checks the item of the current
// destination or of its nearest parent that has one.
package c.p.q;

import c.p.g_2;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public class e_2 implements c.p.e_2.Listener {
    private final WeakReference<NavigationView> view;

    public e_2(WeakReference<NavigationView> view, c.p.e_2 controller) {
        this.view = view;
    }

    public void a(c.p.e_2 controller, g_2 destination) {
        NavigationView navigationView = view.get();
        for (g_2 current = destination; navigationView != null && current != null; current = current.c_4) {
            if (navigationView.getMenu().findItem(current.d_4) != null) {
                navigationView.setCheckedItem(current.d_4);
                return;
            }
        }
    }
}
