/** Stand-in for ButterKnife's DebouncingOnClickListener: a click listener that hands the click to doClick. */
package butterknife.internal;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // No debouncing here.
        doClick(v);
    }

    public abstract void doClick(View v);
}
