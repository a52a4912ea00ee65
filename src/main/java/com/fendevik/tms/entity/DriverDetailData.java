package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddDriverData;

/**
 * One driver (driverInfo/query), in the shape driverInfo/create takes.
 */
public class DriverDetailData extends BaseData {
    /**
     * Reusing the create request type lets a queried driver fill the same fields that
     * driverInfo/create sends.
     */
    public ReAddDriverData data;

    public ReAddDriverData getData() {
        return data;
    }

    public void setData(ReAddDriverData data) {
        this.data = data;
    }
}
