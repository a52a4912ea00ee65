/*
 * Holds one car and driver assignment together with a scheduleNo in a mutable bean whose accessors
 * only pass values through to the public fields.
 */
package com.fendevik.tms.reentity;

public class ReChangeCarData extends BaseRequestData {
    /**
     * carId and driverId are boxed Longs and waybillScheduleType is a boxed Integer, so all three
     * stay null until set. Nothing checks that carNo matches carId, or that driverName and
     * driverMobile match driverId.
     */
    public Long carId;

    public String carNo;

    public Long driverId;

    public String driverMobile;

    public String driverName;

    /**
     * ReDispatchData.MessagesBean has the same car and driver fields but no scheduleNo.
     */
    public String scheduleNo;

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

    public void setScheduleNo(String scheduleNo) {
        this.scheduleNo = scheduleNo;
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

    public String getScheduleNo() {
        return scheduleNo;
    }

    public Integer getWaybillScheduleType() {
        return waybillScheduleType;
    }
}
