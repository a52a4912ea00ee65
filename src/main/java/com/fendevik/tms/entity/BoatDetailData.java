package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReAddBoatData;

/**
 * One boat (boatInfo/query), in the shape boatInfo/create takes.
 */
public class BoatDetailData extends BaseData {
    /**
     * Reusing the create request type lets a queried boat fill the same fields that
     * boatInfo/create sends.
     */
    public ReAddBoatData data;

    public ReAddBoatData getData() {
        return data;
    }

    public void setData(ReAddBoatData data) {
        this.data = data;
    }
}
