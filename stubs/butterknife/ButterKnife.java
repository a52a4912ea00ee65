/** Stand-in for ButterKnife: binds an activity through its generated {@code <Activity>_ViewBinding} class. */
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** Builds {@code <ActivityClass>_ViewBinding(target, decorView)}; an activity without one gets a no-op. */
    public static Unbinder bind(Activity target) {
        Class<?> targetClass = target.getClass();
        Class<?> bindingClass;
        try {
            // Only the activity's exact class is tried here, unlike ButterKnife, which also
            // searches superclasses and caches the constructor.
            bindingClass = Class.forName(targetClass.getName() + "_ViewBinding", true, targetClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            return () -> { };
        }
        try {
            return (Unbinder) bindingClass.getConstructor(targetClass, View.class)
                    .newInstance(target, target.getWindow().getDecorView());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding instance for " + targetClass.getName(), e);
        }
    }
}
