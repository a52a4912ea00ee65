/*
 * Converts between epoch-millisecond timestamps and date strings in three fixed patterns, and
 * shifts timestamps by whole days. Every call builds its own SimpleDateFormat, so no formatter is
 * shared between threads. Format methods map null to an empty string, and parse methods map a
 * ParseException to null.
 */
package com.fendevik.tms.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：时间为毫秒时间戳；显示格式 yyyy-MM-dd 与 yyyy-MM-dd HH:mm，按设备时区
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * 当前时间戳（毫秒）
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowDateString() {
        return formatDate(getCurrentTime());
    }

    /**
     * 加减天数，days 为负时往前
     */
    public static long addDays(long time, int days) {
        // Calendar shifts the day field in the device time zone. Across a daylight-saving change,
        // the result keeps the wall-clock time and may be 23 or 25 hours away rather than 24.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 时间戳转 yyyy-MM-dd，null 为空串
     */
    public static String formatDate(Long time) {
        return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 时间戳转 yyyy-MM-dd HH:mm，null 为空串
     */
    public static String formatDateTime(Long time) {
        return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 解析 yyyy-MM-dd，不符合时为 null
     */
    public static Date parseDate(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    /**
     * 解析 yyyy-MM-dd HH:mm，不符合时为 null
     */
    public static Date parseDateTime(String text) {
        return parse(text, "yyyy-MM-dd HH:mm");
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，不符合时为 null
     */
    public static Date parseDateTimeSeconds(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The formatter is lenient and reads only a leading match. With yyyy-MM-dd, a month 13 rolls
     * into the next year, and text with a trailing time still parses as that day's midnight.
     */
    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
