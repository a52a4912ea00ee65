/*
 * Wraps a single linkPhone string in a bean with a public field and a pass-through getter and
 * setter.
 */
package com.fendevik.tms.reentity;

public class ReModifyLinkPhoneData extends BaseRequestData {
    public String linkPhone;

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkPhone() {
        return linkPhone;
    }
}
