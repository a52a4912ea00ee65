package com.fendevik.tms.entity;

import java.util.List;

/**
 * Goods of a schedule to pick from (waybillScheduleItem/getGoods).
 */
public class SelectGoodsListData extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A schedule item; isSelect is the tick on screen.
     */
    public static class DataBean extends WayBillDetailData.DataBean.ItemsBean {
        /**
         * Starts false, unticked, unless the reply sends it; the accessors name the property
         * select, not isSelect.
         */
        public boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
