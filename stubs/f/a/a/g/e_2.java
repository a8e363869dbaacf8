// Stand-in (stubs/) for the shrunk analytics library: builds event and screen view hits.
package f.a.a.g;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    /** The parameters every hit of this helper starts from. */
    public final Map<String, String> a_3 = new HashMap<>();

    public static class b {
        private final Map<String, String> hit;

        public b(e_2 helper, String category, String action) {
            hit = new HashMap<>(helper.a_3);
            hit.put("e_c", category);
            hit.put("e_a", action);
        }

        public void a(f.a.a.d_2 tracker) {
            tracker.track(hit);
        }
    }

    public static class c_2 {
        private final Map<String, String> hit;
        private final String path;
        /** The screen's title. */
        public String e;

        public c_2(e_2 helper, String path) {
            hit = new HashMap<>(helper.a_3);
            this.path = path;
        }

        public void a(f.a.a.d_2 tracker) {
            hit.put("url", tracker.base + path);
            if (e != null) {
                hit.put("action_name", e);
            }
            tracker.track(hit);
        }
    }
}
