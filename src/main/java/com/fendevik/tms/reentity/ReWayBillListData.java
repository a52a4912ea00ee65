package com.fendevik.tms.reentity;

import java.util.List;

/**
 * Waybill/order page query: one status, or several through manyStatus; a filter left null is not
 * sent.
 */
public class ReWayBillListData extends ReCommonPageData {
    /**
     * Nothing stops both status and manyStatus being set; when they are, both are sent.
     */
    public Integer status;
    /**
     * A null list is omitted, while an empty list is sent as [].
     */
    public List<Integer> manyStatus;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Integer> getManyStatus() {
        return manyStatus;
    }

    public void setManyStatus(List<Integer> manyStatus) {
        this.manyStatus = manyStatus;
    }
}
