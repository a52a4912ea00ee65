/*
 * Holds one order's data as a mutable bean. Scalar fields cover the addresses, transport, fee,
 * price, count and timestamps, and two lists hold nested entries, one of OrderMessageListEntity
 * and one of OrderItemListEntity. Every field is public, and each accessor only reads or writes
 * its own field, so code can use either path and sees the same state. Nothing here validates,
 * converts or copies, and setters keep the references they are given. Both nested classes are
 * static and Serializable, so an entry can be built or serialized without an outer instance.
 */
package com.fendevik.tms.reentity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The int fields default to 0, so a fresh instance reads 0 for transportType, feeType, status,
 * priceTerms, num and priceType, and that cannot be told apart from an explicit 0. The boxed
 * fields default to null.
 */
public class ReAddOrderData extends BaseRequestData {
    public String beginAddress;

    public String receiveAddress;

    public int transportType;

    public String note;

    public int feeType;

    public int status;

    /**
     * Kept as text; nothing here parses it or ties it to the float originalWeight of the item
     * entries.
     */
    public String weightStr;

    public int priceTerms;

    public int num;

    public String orderOutNo;

    public int priceType;

    /**
     * Each nested entry carries its own orderNo; this class neither copies this value into them
     * nor checks that they match.
     */
    public String orderNo;

    /**
     * createTime, updateTime and publishTime are boxed Longs, so they stay null until set, and
     * unboxing one into a long while it is unset throws NullPointerException.
     */
    public Long createTime;

    /**
     * The setter keeps the caller's list itself, so later changes made through that list, or
     * through the one the getter returns, show up in this object; a null list is stored as null.
     */
    public ArrayList<OrderMessageListEntity> orderMessageList;

    public Long id;

    public Long updateTime;

    public Long publishTime;

    /**
     * Shares its reference with the caller in the same way as orderMessageList; an empty list and
     * a null list are both kept exactly as given.
     */
    public ArrayList<OrderItemListEntity> orderItemList;

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeightStr(String weightStr) {
        this.weightStr = weightStr;
    }

    public void setPriceTerms(int priceTerms) {
        this.priceTerms = priceTerms;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrderOutNo(String orderOutNo) {
        this.orderOutNo = orderOutNo;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setOrderMessageList(ArrayList<OrderMessageListEntity> orderMessageList) {
        this.orderMessageList = orderMessageList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * One of two overloads. A Long argument binds here, and so does a null literal, since null
     * cannot convert to the primitive long.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public void setOrderItemList(ArrayList<OrderItemListEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Overload resolution tries matches without boxing first, so setUpdateTime(5L) lands here and
     * autoboxes to a Long of 5, leaving the same state the Long overload would. An int such as
     * setUpdateTime(5) also lands here through widening, because an int cannot box to Long.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public int getTransportType() {
        return transportType;
    }

    public String getNote() {
        return note;
    }

    public int getFeeType() {
        return feeType;
    }

    public int getStatus() {
        return status;
    }

    public String getWeightStr() {
        return weightStr;
    }

    public int getPriceTerms() {
        return priceTerms;
    }

    public int getNum() {
        return num;
    }

    public String getOrderOutNo() {
        return orderOutNo;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this order's entries.
     */
    public ArrayList<OrderMessageListEntity> getOrderMessageList() {
        return orderMessageList;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the boxed field as is, so it reads null while updateTime is unset.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public ArrayList<OrderItemListEntity> getOrderItemList() {
        return orderItemList;
    }

    /**
     * One entry of orderMessageList. It declares no serialVersionUID, so Java serialization
     * derives one from the class shape, and adding or removing a field changes that id and stops
     * older serialized bytes from reading back.
     */
    public static class OrderMessageListEntity implements Serializable {
        public String address;

        /**
         * planTime, id and updateTime are boxed and stay null until set.
         */
        public Long planTime;

        public String mobile;

        public String province;

        /**
         * Defaults to 0 when unset; this class defines no meaning for any value.
         */
        public int type;

        public Long id;

        public String contacts;

        public String warehouse;

        public Long updateTime;

        public String company;

        public String area;

        /**
         * Set independently of the outer orderNo; nothing keeps the two equal.
         */
        public String orderNo;

        public String city;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPlanTime(Long planTime) {
            this.planTime = planTime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setWarehouse(String warehouse) {
            this.warehouse = warehouse;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public Long getPlanTime() {
            return planTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public int getType() {
            return type;
        }

        public Long getId() {
            return id;
        }

        public String getContacts() {
            return contacts;
        }

        public String getWarehouse() {
            return warehouse;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public String getCompany() {
            return company;
        }

        public String getArea() {
            return area;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * One entry of orderItemList. Like OrderMessageListEntity it has no serialVersionUID, so any
     * change to its fields changes the derived id.
     */
    public static class OrderItemListEntity implements Serializable {
        public String factoryCode;

        /**
         * Boxed, so it may be null, and unboxing it while unset throws NullPointerException.
         */
        public Integer originalNum;

        /**
         * Text form of the weight, held apart from originalWeight; the setters do not keep the two
         * in step.
         */
        public String originalWeightStr;

        public String spec;

        /**
         * A boxed Integer, so it stays null until set, unlike the primitive originalWeight.
         */
        public Integer weightType;

        public String factory;

        public String materialCode;

        public String categoryCode;

        public String material;

        public Long id;

        public Long updateTime;

        /**
         * A float has 24 bits of mantissa, so whole numbers above 16777216 lose precision:
         * setOriginalWeight(16777217) widens the int and reads back 1.6777216E7. The field
         * defaults to 0.0f.
         */
        public float originalWeight;

        public String categoryName;

        public String orderNo;

        public String specCode;

        public void setFactoryCode(String factoryCode) {
            this.factoryCode = factoryCode;
        }

        public void setOriginalNum(Integer originalNum) {
            this.originalNum = originalNum;
        }

        public void setOriginalWeightStr(String originalWeightStr) {
            this.originalWeightStr = originalWeightStr;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setWeightType(Integer weightType) {
            this.weightType = weightType;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setOriginalWeight(float originalWeight) {
            this.originalWeight = originalWeight;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSpecCode(String specCode) {
            this.specCode = specCode;
        }

        public String getFactoryCode() {
            return factoryCode;
        }

        public Integer getOriginalNum() {
            return originalNum;
        }

        public String getOriginalWeightStr() {
            return originalWeightStr;
        }

        public String getSpec() {
            return spec;
        }

        public Integer getWeightType() {
            return weightType;
        }

        public String getFactory() {
            return factory;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getMaterial() {
            return material;
        }

        public Long getId() {
            return id;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public float getOriginalWeight() {
            return originalWeight;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSpecCode() {
            return specCode;
        }
    }
}
