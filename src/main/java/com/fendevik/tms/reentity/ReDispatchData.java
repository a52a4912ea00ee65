/*
 * Bundles a waybillNo and a note with a list of MessagesBean entries, each naming one car and
 * driver, in a mutable bean. The list setter keeps the caller's list reference, so the caller and
 * this object share one list.
 */
package com.fendevik.tms.reentity;

import java.util.List;

public class ReDispatchData extends BaseRequestData {

    /**
     * Null until set; an empty list and a null list are both kept exactly as given.
     */
    public List<MessagesBean> messages;

    public String note;

    public String waybillNo;

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public String getNote() {
        return note;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    /**
     * Static, so entries can be built without a ReDispatchData instance. Unlike the nested
     * entities of ReAddOrderData, it does not implement Serializable.
     */
    public static class MessagesBean {
        /**
         * carId and driverId are boxed Longs and waybillScheduleType is a boxed Integer, so each
         * may be null, and unboxing one while it is unset throws NullPointerException.
         */
        public Long carId;

        public String carNo;

        public Long driverId;

        public String driverMobile;

        public String driverName;

        public Integer waybillScheduleType;

        public void setCarId(Long carId) {
            this.carId = carId;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setDriverId(Long driverId) {
            this.driverId = driverId;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setWaybillScheduleType(Integer waybillScheduleType) {
            this.waybillScheduleType = waybillScheduleType;
        }

        public Long getCarId() {
            return carId;
        }

        public String getCarNo() {
            return carNo;
        }

        public Long getDriverId() {
            return driverId;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public String getDriverName() {
            return driverName;
        }

        public Integer getWaybillScheduleType() {
            return waybillScheduleType;
        }
    }
}
