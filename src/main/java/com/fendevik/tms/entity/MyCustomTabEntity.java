/*
 * Supplies one bottom tab to the FlycoTabLayout tab bar through its CustomTabEntity interface,
 * returning the stored title and icon ids unchanged.
 */
package com.fendevik.tms.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A bottom tab: title and its selected and unselected icons.
 */
public class MyCustomTabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * Stores the values as given without checking them. The fields are public, so later writes
     * change what the tab bar reads.
     */
    public MyCustomTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
