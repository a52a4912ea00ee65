/** Stand-in for ButterKnife's internal Utils, as the generated bindings call it: find a required view and cast it. */
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    /** The view with this id under source; throws naming {@code who} when there is none. */
    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    /** The view cast to cls; throws naming {@code who} when it has another type. */
    public static <T> T a(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }

    /** The required view with this id under source, cast to cls. */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return a(a(source, id, who), id, who, cls);
    }
}
