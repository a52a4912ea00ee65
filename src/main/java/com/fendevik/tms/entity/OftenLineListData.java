package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddOftenLineData;

/**
 * Paged saved routes (oftenRunRoute/page).
 */
public class OftenLineListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Rows are ReAddOftenLineData, so a listed route can be passed wherever that request type is
     * taken.
     */
    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * A saved route, in the shape oftenRunRoute/create takes.
         */
        public static class ListBean extends ReAddOftenLineData {
        }
    }
}
