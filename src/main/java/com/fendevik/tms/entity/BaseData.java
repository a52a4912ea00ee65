package com.fendevik.tms.entity;

import java.io.Serializable;

/**
 * Response envelope: code "200" is success, "207" an expired login; message explains a refusal.
 */
public class BaseData implements Serializable {
    /**
     * Kept as a String, so compare with "200" and "207" using equals, not as numbers.
     */
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
