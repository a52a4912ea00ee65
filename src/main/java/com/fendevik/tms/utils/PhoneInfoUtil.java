/*
 * Gives the app's version name through a shared instance and rounds pixel dimensions.
 */
package com.fendevik.tms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本与尺寸换算
 */
public class PhoneInfoUtil {

    private static final PhoneInfoUtil instance = new PhoneInfoUtil();

    public static PhoneInfoUtil getInstance() {
        return instance;
    }

    /**
     * 应用版本名，取不到时为空串
     */
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 尺寸（像素，如 Resources.getDimension 的值）四舍五入为整像素
     */
    public static int toPixelSize(float dimension) {
        // Adding 0.5 then casting rounds halves up for positive values: 12.5 becomes 13 and 12.4
        // becomes 12. For negative values the cast truncates toward zero, so -1.7 becomes -1.
        return (int) (dimension + 0.5f);
    }
}
