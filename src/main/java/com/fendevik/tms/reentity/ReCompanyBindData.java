/*
 * Gathers a company's binding details in one bean: contact details, two parallel address sets,
 * bank and tax fields, name and location pairs, capital amounts and a setup date. Every field is
 * public, and each accessor only reads or writes its own field, with no validation or conversion.
 * All fields except setupDate are Strings, so each one stays null until its setter is called.
 */
package com.fendevik.tms.reentity;

public class ReCompanyBindData extends BaseRequestData {
    /**
     * address, area, city and province form one address set. registAddress, registArea, registCity
     * and registProvince form a second set with the same parts, and nothing here copies one set
     * into the other or compares them.
     */
    public String address;
    public String area;
    /**
     * bankCode and bankName are stored independently; the class does not check that the code goes
     * with the name.
     */
    public String bankCode;
    public String bankName;
    /**
     * businessLocation with businessName, openLocation with openName and roadLocation with
     * roadName each form a name-and-location pair. Each half is set on its own, so one may be
     * filled while its partner stays null.
     */
    public String businessLocation;
    public String businessName;
    public String city;
    public String contactMobile;
    public String contacts;
    public String openLocation;
    public String openName;
    /**
     * payCapital and registeredCapital are kept as text, so amounts keep whatever format the
     * caller gives, and any numeric parsing or comparison has to be done by the code that reads
     * them.
     */
    public String payCapital;
    public String province;
    public String registAddress;
    public String registArea;
    public String registCity;
    public String registProvince;
    public String registeredCapital;
    public String roadLocation;
    public String roadName;
    /**
     * The only field that is not a String. It is a boxed Long that stays null until set, and this
     * class fixes no unit for it.
     */
    public Long setupDate;
    public String taxNo;


    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBusinessLocation(String businessLocation) {
        this.businessLocation = businessLocation;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setOpenLocation(String openLocation) {
        this.openLocation = openLocation;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public void setPayCapital(String payCapital) {
        this.payCapital = payCapital;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegistAddress(String registAddress) {
        this.registAddress = registAddress;
    }

    public void setRegistArea(String registArea) {
        this.registArea = registArea;
    }

    public void setRegistCity(String registCity) {
        this.registCity = registCity;
    }

    public void setRegistProvince(String registProvince) {
        this.registProvince = registProvince;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public void setRoadLocation(String roadLocation) {
        this.roadLocation = roadLocation;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setSetupDate(Long setupDate) {
        this.setupDate = setupDate;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBusinessLocation() {
        return businessLocation;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCity() {
        return city;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContacts() {
        return contacts;
    }

    public String getOpenLocation() {
        return openLocation;
    }

    public String getOpenName() {
        return openName;
    }

    public String getPayCapital() {
        return payCapital;
    }

    public String getProvince() {
        return province;
    }

    public String getRegistAddress() {
        return registAddress;
    }

    public String getRegistArea() {
        return registArea;
    }

    public String getRegistCity() {
        return registCity;
    }

    public String getRegistProvince() {
        return registProvince;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getRoadLocation() {
        return roadLocation;
    }

    public String getRoadName() {
        return roadName;
    }

    public Long getSetupDate() {
        return setupDate;
    }

    public String getTaxNo() {
        return taxNo;
    }
}
