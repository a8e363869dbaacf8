// Stand-in (stubs/) for the shrunk navigation library: the action bar shows the destination's label,
// and the drawer indicator on top-level destinations (an up arrow elsewhere).
package c.p.q;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import c.b.a.u;
import c.p.e_2;
import c.p.g_2;

public class b implements e_2.Listener {
    private final AppCompatActivity activity;
    private final c_2 configuration;

    public b(AppCompatActivity activity, c_2 configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    public void a(e_2 controller, g_2 destination) {
        ActionBar bar = activity.getSupportActionBar();
        boolean topLevel = u.a(destination, configuration.c());
        bar.setTitle(destination.label);
        bar.setDisplayHomeAsUpEnabled(!topLevel || configuration.a() != null);
        bar.setHomeAsUpIndicator(topLevel ? new DrawerArrowDrawable(bar.getThemedContext()) : null);
    }
}
