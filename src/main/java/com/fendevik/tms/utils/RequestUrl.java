/*
 * Builds server addresses from values stored under settings keys, falling back to the built-in
 * production host when none is stored; the root and default upload addresses both derive from
 * getUrl's prefix.
 */
package com.fendevik.tms.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 接口地址：DevelopActivity 存下的环境，未存时用正式环境
 */
public class RequestUrl {

    /**
     * 正式环境，DevelopActivity 列表的第一项
     */
    private static final String PRODUCTION_ROOT = "http://tmsapp.company.example/";
    private static final String API_PATH = "tms/app/api/";

    public static final RequestUrl instance = new RequestUrl();

    public static RequestUrl getInstance() {
        return instance;
    }

    /**
     * 接口前缀，后接接口路径，如 …/tms/app/api/order/page
     */
    public String getUrl(Context context) {
        String domain = KvUtils.getString(context, "com.fendevik.tms.domain");
        return TextUtils.isEmpty(domain) ? PRODUCTION_ROOT + API_PATH : domain;
    }

    /**
     * 服务器根地址
     */
    public String getBaseUrl(Context context) {
        // Removes every occurrence of the API path, so a stored prefix that lacks it comes back
        // unchanged.
        return getUrl(context).replace(API_PATH, "");
    }

    /**
     * 文件上传地址
     */
    public String getUploadFileUrl(Context context) {
        String domainFile = KvUtils.getString(context, "com.fendevik.tms.domainFile");
        // Without a stored upload address, appends upload to the API prefix.
        return TextUtils.isEmpty(domainFile) ? getUrl(context) + "upload" : domainFile;
    }
}
