/*
 * Carries the driver's audit state with its note and five submitted-item flags in one data body,
 * under BaseData's code and message.
 */
package com.fendevik.tms.entity;

/**
 * Driver certification progress (driver/getCompleteInfo).
 */
public class DriverCompleteInfoData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * auditState 2 certified, 3 rejected (note says why); one flag per submitted step.
     */
    public static class DataBean {
        /**
         * A primitive int that reads 0 until set; only the values 2 and 3 are named for this
         * class, so the caller must handle any other value.
         */
        public int auditState;
        /**
         * The note is only described for the rejected state; nothing here clears it for other
         * states.
         */
        public String note;
        /**
         * Each flag is a primitive boolean that reads false until set, so a missing flag looks
         * like an item not yet submitted.
         */
        public boolean isHasSubIdCard;
        public boolean isHasSubDriver;
        public boolean isHasSubDriving;
        public boolean isHasSubQualification;
        public boolean isHasSubInsurance;

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public boolean isHasSubIdCard() {
            return isHasSubIdCard;
        }

        /**
         * The setter drops the leading "is" of the field name, e.g. setHasSubIdCard writes
         * isHasSubIdCard; the other four setters follow the same pattern.
         */
        public void setHasSubIdCard(boolean isHasSubIdCard) {
            this.isHasSubIdCard = isHasSubIdCard;
        }

        public boolean isHasSubDriver() {
            return isHasSubDriver;
        }

        public void setHasSubDriver(boolean isHasSubDriver) {
            this.isHasSubDriver = isHasSubDriver;
        }

        public boolean isHasSubDriving() {
            return isHasSubDriving;
        }

        public void setHasSubDriving(boolean isHasSubDriving) {
            this.isHasSubDriving = isHasSubDriving;
        }

        public boolean isHasSubQualification() {
            return isHasSubQualification;
        }

        public void setHasSubQualification(boolean isHasSubQualification) {
            this.isHasSubQualification = isHasSubQualification;
        }

        public boolean isHasSubInsurance() {
            return isHasSubInsurance;
        }

        public void setHasSubInsurance(boolean isHasSubInsurance) {
            this.isHasSubInsurance = isHasSubInsurance;
        }
    }
}
