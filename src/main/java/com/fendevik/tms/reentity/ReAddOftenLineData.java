/*
 * Request body for a saved route, holding the start and receiving addresses plus an optional id
 * and update time. Its accessors come before the fields they read.
 */
package com.fendevik.tms.reentity;

/**
 * 类描述：新增线路的数据
 */

public class ReAddOftenLineData extends BaseRequestData {

    public String beginAddress;
    public String receiveAddress;

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * id and updateTime are Longs, so both stay null until set.
     */
    public Long id;
    public Long updateTime;

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }


}
