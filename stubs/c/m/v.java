// Stand-in (stubs/) for the shrunk androidx lifecycle library: a view model.
package c.m;

public class v {
    /** Called when the model leaves its store; a model that holds resources releases them here. */
    public void b() {
    }
}
