package com.fendevik.tms.entity;

/**
 * SMS check-code reply: data is the token sent back as checkCode, or the server's text.
 */
public class AuthCodeData extends BaseData {
    /**
     * Stored as received; nothing here tells a token from server text.
     */
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
