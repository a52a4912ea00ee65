/*
 * Request body for an online message: the sender's contact phone, the message text and a user
 * name, together with the inherited common fields.
 */
package com.fendevik.tms.reentity;

public class ReAddOnlineMessageData extends BaseRequestData{

    public String linkPhone;
    public String message;
    public String userName;

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
