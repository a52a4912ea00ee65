/*
 * Request body for adding an address: area, contact name, detailed address and phone number,
 * together with the inherited common fields.
 */
package com.fendevik.tms.reentity;

public class ReAddAddressData extends BaseRequestData {


    public String area;
    public String contractor;
    public String detailAddress;
    public String mobile;
    /**
     * A primitive int, so an unset value is sent as 0 rather than left null like the inherited
     * ids.
     */
    public int userInfoId;

    public String getArea() {
        return area;
    }

    public String getContractor() {
        return contractor;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserInfoId() {
        return userInfoId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setContractor(String contractor) {
        this.contractor = contractor;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserInfoId(int userInfoId) {
        this.userInfoId = userInfoId;
    }
}
