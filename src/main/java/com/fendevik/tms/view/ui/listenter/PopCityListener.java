/*
 * Callback that receives a selected province and city as two strings.
 */
package com.fendevik.tms.view.ui.listenter;

public interface PopCityListener {
    void onCitySelected(String province, String city);
}
