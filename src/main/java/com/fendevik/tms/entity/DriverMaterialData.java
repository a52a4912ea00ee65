/*
 * Wraps one page of the driver list. data holds a PageData page whose rows are ListBean, and each
 * row is an added-driver record from the reentity package with one extra text field.
 */
package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddDriverData;

/**
 * Paged driver list (driverInfo/page).
 */
public class DriverMaterialData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging fields and rows come from PageData; this class only fixes the row type to ListBean.
     */
    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * A listed driver with the driver type as text.
         */
        public static class ListBean extends ReAddDriverData {
            /**
             * Driver type as display text, kept as sent; nothing here maps it from a code.
             */
            public String driverTypeDesc;

            public String getDriverTypeDesc() {
                return driverTypeDesc;
            }

            public void setDriverTypeDesc(String driverTypeDesc) {
                this.driverTypeDesc = driverTypeDesc;
            }
        }
    }
}
