/*
 * Carries a picked car's id and number together with the row position it belongs to; carId is a
 * boxed Long and stays null until set.
 */
package com.fendevik.tms.entity;

/**
 * Event "getCarNo": the car picked for the row at position.
 */
public class CarInfoData {
    public Long carId;
    public String carNo;
    public int position;

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
