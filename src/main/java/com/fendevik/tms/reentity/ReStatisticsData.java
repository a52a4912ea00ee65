package com.fendevik.tms.reentity;

/**
 * Statistics query over a time range, both ends in epoch milliseconds.
 */
public class ReStatisticsData extends BaseRequestData {
    /**
     * These are primitive, so they are always sent; when unset the value is 0, which is the epoch
     * start.
     */
    public long startTime;
    public long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
