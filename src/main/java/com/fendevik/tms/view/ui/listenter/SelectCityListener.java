/*
 * Callback that receives province, city and district names as three strings.
 */
package com.fendevik.tms.view.ui.listenter;

public interface SelectCityListener {
    public void onAddressSelected(String provinceName, String cityName, String districtName);
}
