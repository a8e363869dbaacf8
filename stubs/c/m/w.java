// Stand-in (stubs/) for the shrunk androidx lifecycle library: makes view models, handing the
// application to those whose constructor takes it.
package c.m;

import android.app.Application;

public class w implements x {
    public static w b;
    private final Application application;

    public w(Application application) {
        this.application = application;
    }

    public <T extends v> T a(Class<T> modelClass) {
        try {
            try {
                return modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                return modelClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
