/*
 * Reads and writes app settings in one private SharedPreferences file named com.fendevik.tms.
 * Every accessor reopens it through preferences(). Writes use apply(), which updates memory at
 * once and saves to disk in the background, so a read right after a write sees the new value.
 * LoginHelper stores its login keys here, and getToken reads the same token key.
 */
package com.fendevik.tms.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 键值存储：SharedPreferences 上的读写，键为 "com.fendevik.tms." 加名字
 */
object KvUtils {

    private fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences("com.fendevik.tms", Context.MODE_PRIVATE)

    /** 登录令牌（app-token 请求头），未登录时为空串 */
    @JvmStatic
    fun getToken(context: Context): String = getString(context, "com.fendevik.tms.userToken")

    /** 推送令牌，未注册推送时为空串 */
    @JvmStatic
    fun getPushToken(context: Context): String? = getString(context, "com.fendevik.tms.pushToken")

    /** 没有存过时为空串 */
    @JvmStatic
    fun getString(context: Context, key: String): String = preferences(context).getString(key, "") ?: ""

    @JvmStatic
    @JvmOverloads
    fun getInt(context: Context, key: String, default: Int = 0): Int = preferences(context).getInt(key, default)

    /** KvUtils[context, key]，同 getInt */
    operator fun get(context: Context, key: String): Int = getInt(context, key)

    /**
     * contains() lets an absent key come back as null, while a stored 0 still reads as 0.
     */
    @JvmStatic
    fun getLong(context: Context, key: String): Long? =
            if (preferences(context).contains(key)) preferences(context).getLong(key, 0) else null

    @JvmStatic
    fun getBoolean(context: Context, key: String, default: Boolean): Boolean = preferences(context).getBoolean(key, default)

    /**
     * Putting a null value removes the key, so getString then returns an empty string.
     */
    @JvmStatic
    fun putString(context: Context, key: String, value: String?) = preferences(context).edit().putString(key, value).apply()

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = preferences(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = preferences(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = preferences(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun remove(context: Context, key: String) = preferences(context).edit().remove(key).apply()
}
