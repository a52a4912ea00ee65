/*
 * Request body for adding an evaluation of a schedule, carrying scores, a note and an evaluation
 * type.
 */
package com.fendevik.tms.reentity;

/**
 * Description: 添加评价
 */
public class ReAddComment extends BaseRequestData {


    /**
     * Boxed, so a missing schedule stays null in the body.
     */
    public Long scheduleId;
    /**
     * totalScore, driverScore and evaType are primitive ints, so any of them left unset is sent as
     * 0.
     */
    public int totalScore;
    public int driverScore;
    public String note;
    public int evaType;

    public int getDriverScore() {
        return driverScore;
    }

    public int getEvaType() {
        return evaType;
    }

    public String getNote() {
        return note;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setDriverScore(int driverScore) {
        this.driverScore = driverScore;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }


}
