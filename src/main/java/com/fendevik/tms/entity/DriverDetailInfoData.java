package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReDriverAuthenticationData;

/**
 * The driver's certification data (driver/detail), in the shape driver/updateInfo takes.
 */
public class DriverDetailInfoData extends BaseData {
    /**
     * Stays null unless the reply or a caller sets it, so check it before reading any
     * certification field.
     */
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Serializable, as it is handed to the certification screens.
     */
    public static class DataEntity extends ReDriverAuthenticationData {
    }
}
