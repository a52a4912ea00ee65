/*
 * Holds the contact's mobile number and creator name in one data body; both are plain strings,
 * null until set, and the number is not checked for format.
 */
package com.fendevik.tms.entity;

/**
 * Contact person to call (base/queryContacts).
 */
public class ContactPhoneData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String mobile;
        public String creator;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
