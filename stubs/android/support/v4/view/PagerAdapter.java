/** Stand-in for the support PagerAdapter: makes, identifies and removes the pages of a ViewPager. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * No notifyDataSetChanged or startUpdate here.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Tells the adapter which page is the current one. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** Called once the pager has added or removed pages. */
    public void finishUpdate(ViewGroup container) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
