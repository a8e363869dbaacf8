// Stand-in (stubs/) for the shrunk navigation library: an entry of the controller's back stack.
package c.p;

public class d_2 {
    public final g_2 a;

    public d_2(g_2 destination) {
        a = destination;
    }
}
