/** Stand-in for FlycoTabLayout's OnTabSelectListener: a click on a tab that was not selected, or on the selected one. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
