// Stand-in (stubs/) for the shrunk navigation library: a drawer item navigates to its destination
// and the drawer closes.
package c.p.q;

import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import c.p.e_2;

import com.google.android.material.navigation.NavigationView;

public class d_2 implements NavigationView.OnNavigationItemSelectedListener {
    private final e_2 controller;
    private final NavigationView view;

    public d_2(e_2 controller, NavigationView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean handled = controller.a(item.getItemId());
        if (handled && view.getParent() instanceof DrawerLayout) {
            ((DrawerLayout) view.getParent()).closeDrawer(view);
        }
        return handled;
    }
}
