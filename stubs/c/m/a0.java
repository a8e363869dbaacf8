// Stand-in (stubs/) for the shrunk androidx lifecycle library: a store of view models by key.
package c.m;

import java.util.HashMap;

public class a0 {
    public final HashMap<String, v> a = new HashMap<>();
}
