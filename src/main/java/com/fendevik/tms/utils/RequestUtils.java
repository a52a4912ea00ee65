/*
 * Copies the app version, plus the token, user id, company id and company name from key-value
 * storage, into a request's common fields, reading them afresh on each call.
 */
package com.fendevik.tms.utils;

import android.content.Context;

import com.fendevik.tms.reentity.BaseRequestData;

/**
 * 请求公共参数
 */
public class RequestUtils {

    /**
     * 用登录时存下的令牌、用户与公司信息和应用版本填写请求的公共字段
     */
    public static void addCommonParams(Context context, BaseRequestData requestData) {
        requestData.setAppVersion(PhoneInfoUtil.getInstance().getVersionName(context));
        requestData.setToken(KvUtils.getToken(context));
        requestData.setUserId(KvUtils.getLong(context, "com.fendevik.tms.userId"));
        requestData.setCompanyId(KvUtils.getLong(context, "com.fendevik.tms.companyId"));
        requestData.setCompanyName(KvUtils.getString(context, "com.fendevik.tms.companyName"));
    }
}
