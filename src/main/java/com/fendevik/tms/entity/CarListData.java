/*
 * Wraps one page of cars: DataBean gets its paging from PageData with ListBean as the element
 * type, and adds no fields of its own.
 */
package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddCarData;

/**
 * Paged car list (carInfo/page).
 */
public class CarListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * A listed car with its type and owner as text.
         */
        public static class ListBean extends ReAddCarData {
            /**
             * Each row extends ReAddCarData, so it holds all of that type's fields plus these two
             * labels, which arrive ready to show.
             */
            public String carTypeDesc;
            public String carAttrDesc;

            public String getCarTypeDesc() {
                return carTypeDesc;
            }

            public void setCarTypeDesc(String carTypeDesc) {
                this.carTypeDesc = carTypeDesc;
            }

            public String getCarAttrDesc() {
                return carAttrDesc;
            }

            public void setCarAttrDesc(String carAttrDesc) {
                this.carAttrDesc = carAttrDesc;
            }
        }
    }
}
