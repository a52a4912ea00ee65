/*
 * Carries a picked boat's id and number together with the row position it belongs to; boatId is a
 * boxed Long and stays null until set.
 */
package com.fendevik.tms.entity;

/**
 * Event "getBoatNo": the boat picked for the row at position.
 */
public class BoatInfoData {
    public Long boatId;
    public String boatNo;
    public int position;

    public Long getBoatId() {
        return boatId;
    }

    public void setBoatId(Long boatId) {
        this.boatId = boatId;
    }

    public String getBoatNo() {
        return boatNo;
    }

    public void setBoatNo(String boatNo) {
        this.boatNo = boatNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
