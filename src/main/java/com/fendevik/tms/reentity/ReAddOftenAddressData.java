/*
 * Request body for a saved address: area, contact name, detailed address and phone number. It
 * carries a nullable Long id, where ReAddAddressData uses a primitive int userInfoId.
 */
package com.fendevik.tms.reentity;

public class ReAddOftenAddressData extends BaseRequestData {

    public String area;
    public String contractor;
    public String detailAddress;
    /**
     * Null unless set, so the same body works with or without an existing address id.
     */
    public Long id;
    public String mobile;

    public String getArea() {
        return area;
    }

    public String getContractor() {
        return contractor;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public Long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
