/*
 * Request body for adding a driver: phone numbers, name, identity, two separate ids and a driver
 * type. Every field is a reference type, so anything not set is left null.
 */
package com.fendevik.tms.reentity;

public class ReAddDriverData extends BaseRequestData {


    public String mobile;
    public String name;
    public String linkPhone;
    public String identity;
    /**
     * Two distinct ids are kept, id and driverId, and each is set independently.
     */
    public Long id;
    public Long driverId;
    /**
     * An Integer rather than an int, so the type can be omitted instead of defaulting to 0.
     */
    public Integer driverType;

    public Long getDriverId() {
        return driverId;
    }

    public Integer getDriverType() {
        return driverType;
    }

    public Long getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public void setDriverType(Integer driverType) {
        this.driverType = driverType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
