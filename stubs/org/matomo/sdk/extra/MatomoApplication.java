// Stand-in (stubs/) for the analytics library's application class: builds the app's tracker once.
package org.matomo.sdk.extra;

import android.app.Application;

import f.a.a.d_2;
import f.a.a.e_2;

public abstract class MatomoApplication extends Application {
    private d_2 tracker;

    public abstract e_2 onCreateTrackerConfig();

    public synchronized d_2 getTracker() {
        if (tracker == null) {
            tracker = onCreateTrackerConfig().build(this);
        }
        return tracker;
    }
}
