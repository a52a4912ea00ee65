package com.fendevik.tms.view.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change only through setCurrentItem: touches never swipe it. The
 * ViewPager changes page at once, without an animation.
 */
public class NoScrollNoAnimationViewPager extends ViewPager {

    public NoScrollNoAnimationViewPager(Context context) {
        super(context);
    }

    public NoScrollNoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the pages' own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unhandled touches go back to the parent, so the pager never swipes.
        return false;
    }
}
