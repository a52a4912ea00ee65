package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddCarData;

/**
 * One car (carInfo/query), in the shape carInfo/create takes.
 */
public class CarDetailData extends BaseData {
    /**
     * Reusing the create request type lets a queried car fill the same fields that carInfo/create
     * sends.
     */
    public ReAddCarData data;

    public ReAddCarData getData() {
        return data;
    }

    public void setData(ReAddCarData data) {
        this.data = data;
    }
}
