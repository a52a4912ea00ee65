/*
 * Carries the identity and client fields sent with every JSON request. Each request type in this
 * package extends it, and NetUtils fills it through RequestUtils.addCommonParams before the whole
 * object is serialized. All fields use boxed types, so any the helper leaves unset stay null
 * rather than defaulting to 0.
 */
package com.fendevik.tms.reentity;

import java.io.Serializable;

/**
 * 功能描述：基础请求的数据
 */

public class BaseRequestData implements Serializable {
    public String appVersion;
    public Long companyId;
    public String companyName;
    public Integer companyType;
    public Integer source;
    /**
     * Travels in the JSON body. NetUtils also sends a token from KvUtils in the "app-token"
     * header, which does not read this field.
     */
    public String token;
    public Long userId;

    public String getAppVersion() {
        return appVersion;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Integer getCompanyType() {
        return companyType;
    }

    public Integer getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(Integer companyType) {
        this.companyType = companyType;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
