// Stand-in (stubs/) for the shrunk androidx lifecycle library: a factory that is also told the model's key.
package c.m;

public abstract class y implements x {
    public abstract <T extends v> T a(String key, Class<T> modelClass);
}
