package com.fendevik.tms.entity;

import java.util.List;

/**
 * Schedules of an order (transPort/getScheduleByOrderNo).
 */
public class PathQueryData extends BaseData {
    /**
     * Each schedule reuses the WayBillListData row fields, so a change there changes this reply
     * too.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A schedule, shaped like a waybill list row.
     */
    public static class DataBean extends WayBillListData.DataBean.ListBean {
    }
}
