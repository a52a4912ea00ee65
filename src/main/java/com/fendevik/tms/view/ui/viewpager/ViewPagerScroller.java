package com.fendevik.tms.view.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Slows the page changes of a ViewPager. The ViewPager in use changes page at once, without a
 * scroll, so there is nothing to slow: installInto leaves it as it is.
 */
public class ViewPagerScroller {

    public ViewPagerScroller(Context context) {
    }

    /**
     * Leaves the pager's scroller and page changes as they are.
     */
    public void installInto(ViewPager viewPager) {
    }
}
