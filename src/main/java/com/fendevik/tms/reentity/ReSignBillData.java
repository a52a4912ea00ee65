/*
 * Carries one request for a schedule's pickup or signing. It holds identifiers, a note, attachment
 * pictures, goods rows and fees, plus a LoadBean for pickup and a SignBean for signing. PricesBean
 * reuses ReQuotePriceData.PricesEntity unchanged, so a fee here serializes with the same fields as
 * a quote's. The caller fills the parts its step needs through the setters. Every top-level field
 * has an object type, so those left null are not written to the JSON.
 */
package com.fendevik.tms.reentity;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for a schedule's pickup (waybillSchedule/load) or signing (waybillSchedule/sign).
 */
public class ReSignBillData extends BaseRequestData {
    public String scheduleNo;
    public String waybillNo;
    public String note;
    /**
     * Boxed, so an unset id is left out rather than sent as 0.
     */
    public Long id;
    /**
     * Null and empty differ in the JSON: a null list is left out, while an empty list is written
     * as [].
     */
    public List<AttachmentsBean> attachments;
    /**
     * load and sign are independent fields, and nothing here stops both being set; the caller
     * decides which one the step carries.
     */
    public LoadBean load;
    /**
     * Each entry is a PricesBean, which adds nothing to ReQuotePriceData.PricesEntity, so elements
     * built here have the same shape as a quote's fees.
     */
    public List<PricesBean> prices;
    public List<ItemsBean> items;
    public SignBean sign;

    public String getScheduleNo() {
        return scheduleNo;
    }

    public void setScheduleNo(String scheduleNo) {
        this.scheduleNo = scheduleNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public LoadBean getLoad() {
        return load;
    }

    public void setLoad(LoadBean load) {
        this.load = load;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    /**
     * One fee: type, unit price and total, as ReQuotePriceData sends them.
     */
    public static class PricesBean extends ReQuotePriceData.PricesEntity {
    }

    /**
     * Uploaded picture; attachmentType 1 pickup note, 2 signed receipt.
     */
    public static class AttachmentsBean implements Serializable {
        public String location;
        /**
         * This is an int, not an Integer, so a picture whose type was never set is sent with
         * attachmentType 0, which is neither 1 nor 2.
         */
        public int attachmentType;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(int attachmentType) {
            this.attachmentType = attachmentType;
        }
    }

    /**
     * Pickup: note and time in epoch milliseconds.
     */
    public static class LoadBean implements Serializable {
        public String note;
        /**
         * Boxed epoch milliseconds, the unit DateUtils.getCurrentTime() returns. LoadBean's note
         * is separate from the request's top-level note.
         */
        public Long loadTime;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Long getLoadTime() {
            return loadTime;
        }

        public void setLoadTime(Long loadTime) {
            this.loadTime = loadTime;
        }
    }

    /**
     * One goods row; pickup sends the load pair, signing the sign pair, so the other stays null.
     */
    public static class ItemsBean implements Serializable {
        /**
         * Three identifiers per row, all boxed, so any that the caller does not set are omitted.
         */
        public Long id;
        public Long orderItemId;
        public Long waybillItemId;
        public Integer loadNum;
        /**
         * The weight travels as text, so this class does no number parsing, rounding or unit
         * handling.
         */
        public String loadWeightStr;
        /**
         * Like loadNum, signNum is an Integer, so a count of 0 is still sent while an unset count
         * is not.
         */
        public Integer signNum;
        public String signWeightStr;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(Long orderItemId) {
            this.orderItemId = orderItemId;
        }

        public Long getWaybillItemId() {
            return waybillItemId;
        }

        public void setWaybillItemId(Long waybillItemId) {
            this.waybillItemId = waybillItemId;
        }

        public Integer getLoadNum() {
            return loadNum;
        }

        public void setLoadNum(Integer loadNum) {
            this.loadNum = loadNum;
        }

        public String getLoadWeightStr() {
            return loadWeightStr;
        }

        public void setLoadWeightStr(String loadWeightStr) {
            this.loadWeightStr = loadWeightStr;
        }

        public Integer getSignNum() {
            return signNum;
        }

        public void setSignNum(Integer signNum) {
            this.signNum = signNum;
        }

        public String getSignWeightStr() {
            return signWeightStr;
        }

        public void setSignWeightStr(String signWeightStr) {
            this.signWeightStr = signWeightStr;
        }
    }

    /**
     * Signing: who, when (epoch milliseconds) and, when a place was picked, where.
     */
    public static class SignBean implements Serializable {
        public String signName;
        public String signCompany;
        public String signNote;
        /**
         * Boxed, so a null signTime is omitted rather than sent as 0.
         */
        public Long signTime;
        public String address;
        /**
         * lng and lat are boxed Doubles. When no place is picked, they and address stay null, and
         * none of the three is written.
         */
        public Double lng;
        public Double lat;

        public String getSignName() {
            return signName;
        }

        public void setSignName(String signName) {
            this.signName = signName;
        }

        public String getSignCompany() {
            return signCompany;
        }

        public void setSignCompany(String signCompany) {
            this.signCompany = signCompany;
        }

        public String getSignNote() {
            return signNote;
        }

        public void setSignNote(String signNote) {
            this.signNote = signNote;
        }

        public Long getSignTime() {
            return signTime;
        }

        public void setSignTime(Long signTime) {
            this.signTime = signTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }
    }
}
