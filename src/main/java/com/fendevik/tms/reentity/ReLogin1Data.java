/*
 * Holds a mobile number, the password and SMS code fields, and two boxed type values in a bean
 * whose accessors only pass values through.
 */
package com.fendevik.tms.reentity;

public class ReLogin1Data extends BaseRequestData {
    public String checkCode;                               //短信验证码标识
    /**
     * loginUserType and type are boxed Integers. They stay null until set, and assigning a
     * getter's result to an int while unset throws NullPointerException.
     */
    public Integer loginUserType;                          //用户类型
    public String mobile;                                  //手机号
    public String password;                                //密码
    public String smsCode;                                 //短信验证码
    public Integer type;                                   //登录类型


    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setLoginUserType(Integer loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public Integer getLoginUserType() {
        return loginUserType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public Integer getType() {
        return type;
    }

}
