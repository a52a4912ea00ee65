/*
 * Holds the driver's own profile as one data object: audit state, name and phones, bank details
 * and rating score. It has only accessors and no checks, so callers read the fields straight off
 * DataBean.
 */
package com.fendevik.tms.entity;

/**
 * The driver's own profile (driver/baseInfo).
 */
public class DriverUserInfoData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * auditState 0-3; evaScore may be missing.
     */
    public static class DataBean {
        /**
         * A primitive int, so a payload without it reads 0, which is one of the listed states and
         * not a sign that the value is absent.
         */
        public int auditState;
        public String name;
        public String mobile;
        /**
         * Contact phone, held in a separate field from mobile.
         */
        public String linkPhone;
        /**
         * bankName, bankCode and bankPersonName together describe one bank account: the bank, the
         * account code and the holder.
         */
        public String bankName;
        public String bankCode;
        public String bankPersonName;
        /**
         * Boxed, so a missing score stays null instead of 0.0. Check for null before unboxing, or
         * a NullPointerException follows.
         */
        public Double evaScore;

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankPersonName() {
            return bankPersonName;
        }

        public void setBankPersonName(String bankPersonName) {
            this.bankPersonName = bankPersonName;
        }

        public Double getEvaScore() {
            return evaScore;
        }

        public void setEvaScore(Double evaScore) {
            this.evaScore = evaScore;
        }
    }
}
