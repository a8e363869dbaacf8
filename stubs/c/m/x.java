// Stand-in (stubs/) for the shrunk androidx lifecycle library: makes view models.
package c.m;

public interface x {
    <T extends v> T a(Class<T> modelClass);
}
