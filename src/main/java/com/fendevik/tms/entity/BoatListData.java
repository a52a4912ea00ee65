/*
 * Wraps one page of boats: DataBean gets its paging from PageData with ListBean as the element
 * type.
 */
package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddBoatData;

/**
 * Paged boat list (boatInfo/page).
 */
public class BoatListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Adds no fields of its own; all paging fields come from PageData.
     */
    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * A listed boat; its number comes as carNo, type and owner as text.
         */
        public static class ListBean extends ReAddBoatData {
            /**
             * Each row extends ReAddBoatData, so it has all of that type's fields plus these three
             * text fields from the list reply.
             */
            public String carNo;
            /**
             * Ready-made labels, so the list needs no code-to-text mapping of its own.
             */
            public String boatTypeStr;
            public String boatAttrStr;

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getBoatTypeStr() {
                return boatTypeStr;
            }

            public void setBoatTypeStr(String boatTypeStr) {
                this.boatTypeStr = boatTypeStr;
            }

            public String getBoatAttrStr() {
                return boatAttrStr;
            }

            public void setBoatAttrStr(String boatAttrStr) {
                this.boatAttrStr = boatAttrStr;
            }
        }
    }
}
