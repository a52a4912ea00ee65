/** Stand-in for the support CardView: a FrameLayout whose card elevation is the view's elevation. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCardElevation() {
        return getElevation();
    }

    /** The shadow is the framework's own, which needs no room reserved for a maximum elevation. */
    public void setMaxCardElevation(float maxElevation) {
    }
}
