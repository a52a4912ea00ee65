/*
 * Holds a device's push token with its imei, model, phone and user types and two push status
 * values, in a bean with public fields and plain accessors.
 */
package com.fendevik.tms.reentity;

public class RePushTokenData extends BaseRequestData {
    public String imei;

    public String model;

    /**
     * orderPushStatus and sysPushStatus are boxed Integers that stay null until set, while
     * phoneType and userType are ints that read 0. So only the two statuses can tell an unset
     * value from zero.
     */
    public Integer orderPushStatus;

    public int phoneType;

    public String pushToken;

    public Integer sysPushStatus;

    public int userType;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrderPushStatus(Integer orderPushStatus) {
        this.orderPushStatus = orderPushStatus;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSysPushStatus(Integer sysPushStatus) {
        this.sysPushStatus = sysPushStatus;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public Integer getOrderPushStatus() {
        return orderPushStatus;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public Integer getSysPushStatus() {
        return sysPushStatus;
    }

    public int getUserType() {
        return userType;
    }

}
