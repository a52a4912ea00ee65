/*
 * Holds factory names as a plain list of strings; each name is the whole record, with no code.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Factory names (base/factory).
 */
public class SelFactoryData extends BaseData {
    public List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
