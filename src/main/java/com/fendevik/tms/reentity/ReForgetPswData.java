/*
 * Holds a mobile number, a login user type, a password entered twice and the SMS code fields in a
 * bean with public fields and plain accessors.
 */
package com.fendevik.tms.reentity;

public class ReForgetPswData extends BaseRequestData {
    public String checkCode;                           //短信验证码标识
    /**
     * An int, unlike the Integer in ReLogin1Data, so it reads 0 when never set and cannot be null.
     */
    public int loginUserType;                          //用户类型
    public String mobile;                              //手机号
    /**
     * password and passwordAgain are stored separately, and this class does not compare them.
     */
    public String password;                            //密码
    public String passwordAgain;                       //再次输入密码
    public String smsCode;                             //短信验证码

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
