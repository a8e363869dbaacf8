// Stand-in (stubs/) for the shrunk navigation library: which destinations are top level, and the drawer.
package c.p.q;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Set;

public class c_2 {
    private final Set<Integer> topLevelDestinations;
    private final DrawerLayout drawer;
    private final Object fallback;

    public c_2(Set<Integer> topLevelDestinations, DrawerLayout drawer, Object fallback, Object unused) {
        this.topLevelDestinations = topLevelDestinations;
        this.drawer = drawer;
        this.fallback = fallback;
    }

    public DrawerLayout a() {
        return drawer;
    }

    public Object b() {
        return fallback;
    }

    public Set<Integer> c() {
        return topLevelDestinations;
    }
}
