package com.fendevik.tms.view.ui.viewpager;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.fendevik.tms.view.adapter.CardAdapter;

/**
 * Raises the card of the current page to eight times the adapter's base elevation (the maximum
 * CardPagerAdapter allows) and, when scaled, enlarges it by a tenth; cards a page or more away
 * keep the base elevation and size.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private boolean scaled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void setScaled(boolean scaled) {
        this.scaled = scaled;
        // A new layout makes the pager transform its pages again with the new setting.
        viewPager.requestLayout();
    }

    @Override
    public void transformPage(View page, float position) {
        // position is the page's offset from the current page, in pages
        CardView card = adapter.getCardView(viewPager.getCurrentItem() + Math.round(position));
        // Math.round maps -0.5 to 0 and 0.5 to 1; an index with no card leaves the page untouched.
        if (card == null) {
            return;
        }
        float nearness = Math.max(0f, 1f - Math.abs(position));
        float baseElevation = adapter.getCardElevation();
        // Base 2 gives 16 at position 0, 9 at ±0.5 and 2 at ±1 or farther.
        card.setElevation(baseElevation + baseElevation * 7 * nearness);
        // Scaled, the current card is 1.1 and one half a page off is 1.05.
        float scale = scaled ? 1f + 0.1f * nearness : 1f;
        card.setScaleX(scale);
        card.setScaleY(scale);
    }
}
