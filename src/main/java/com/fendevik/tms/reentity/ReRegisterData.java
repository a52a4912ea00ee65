/*
 * Holds a mobile number, an int login user type, a password entered twice and the SMS code fields
 * in a bean with public fields and plain accessors. These are the same fields as in
 * ReForgetPswData.
 */
package com.fendevik.tms.reentity;

public class ReRegisterData extends BaseRequestData {
    public String checkCode;
    /**
     * Reads 0 until set and cannot be null.
     */
    public int loginUserType;
    public String mobile;
    /**
     * password and passwordAgain are kept side by side, and this class does not compare them.
     */
    public String password;
    public String passwordAgain;
    public String smsCode;

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setLoginUserType(int loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public int getLoginUserType() {
        return loginUserType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public String getSmsCode() {
        return smsCode;
    }

}
