/*
 * Carries a mobile number, a login user type and the randstr and ticket values in a plain bean
 * with public fields and pass-through accessors.
 */
package com.fendevik.tms.reentity;

public class ReAuthCodeData extends BaseRequestData {
    /**
     * Boxed, so it stays null until set, unlike the int loginUserType in ReRegisterData and
     * ReForgetPswData.
     */
    public Integer loginUserType;                                              //用户类型
    public String mobile;                                                      //手机号
    public String randstr;                                                     //随机字符串
    public String ticket;                                                      //验证码


    public void setLoginUserType(Integer loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Integer getLoginUserType() {
        return loginUserType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRandstr() {
        return randstr;
    }

    public String getTicket() {
        return ticket;
    }
}
