/** Stand-in for the support ViewCompat: the background tint of a view. */
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.view.View;

public class ViewCompat {
    /**
     * Needs API 21 here, unlike the library.
     */
    public static void setBackgroundTintList(View view, ColorStateList tintList) {
        view.setBackgroundTintList(tintList);
    }
}
