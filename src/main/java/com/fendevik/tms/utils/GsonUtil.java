/*
 * Serializes objects to JSON through one shared, thread-safe Gson instance.
 */
package com.fendevik.tms.utils;

import com.google.gson.Gson;

/**
 * 请求体转 JSON；值为 null 的字段不输出
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
