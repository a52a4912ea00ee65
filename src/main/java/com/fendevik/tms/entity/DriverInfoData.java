/*
 * Carries one driver picked from a list to whatever handles the "getDriverInfo" event, along with
 * the list row it belongs to. It has plain accessors and no logic.
 */
package com.fendevik.tms.entity;

/**
 * Event "getDriverInfo": the driver picked for the row at position.
 */
public class DriverInfoData {
    public String mobile;
    public String name;
    /**
     * Boxed, so it can be null; check it before unboxing to a long.
     */
    public Long driverId;
    /**
     * Index of the row the driver was picked for. As an int it reads 0 when never set, which is
     * the same value as the first row.
     */
    public int position;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
