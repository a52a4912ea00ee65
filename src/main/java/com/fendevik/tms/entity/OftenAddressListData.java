package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddOftenAddressData;

/**
 * Paged saved addresses (userAddress/page).
 */
public class OftenAddressListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Rows are ReAddOftenAddressData, so a listed address can be passed wherever that request type
     * is taken.
     */
    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * A saved address, in the shape userAddress/create takes.
         */
        public static class ListBean extends ReAddOftenAddressData {
        }
    }
}
