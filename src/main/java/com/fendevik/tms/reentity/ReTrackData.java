/*
 * Track query whose sole field, cno, carries the transport number.
 */
package com.fendevik.tms.reentity;

/**
 * Track query by transport number.
 */
public class ReTrackData extends BaseRequestData {
    public String cno;

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }
}
