/*
 * Returns the device model exactly as Android's Build.MODEL reports it.
 */
package com.fendevik.tms.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class AppApplicationMgr {

    /**
     * 设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
