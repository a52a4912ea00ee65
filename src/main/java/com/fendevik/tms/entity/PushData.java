/*
 * Holds the push settings; only the order push switch is modelled.
 */
package com.fendevik.tms.entity;

/**
 * Push settings (userPush/query).
 */
public class PushData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * orderPushStatus 1 on, 2 off.
     */
    public static class DataBean {
        /**
         * A primitive int, so a missing value reads 0, which means neither on nor off.
         */
        public int orderPushStatus;

        public int getOrderPushStatus() {
            return orderPushStatus;
        }

        public void setOrderPushStatus(int orderPushStatus) {
            this.orderPushStatus = orderPushStatus;
        }
    }
}
