/*
 * Maps the device manufacturer to a ROM code by case-insensitive name comparison; any other maker
 * gives 0.
 */
package com.fendevik.tms.utils;

import android.os.Build;

/**
 * 按厂商判断系统：1 MIUI，2 EMUI，3 Flyme，其他为 0
 */
public class RomUtils {

    public static int getRomType() {
        String manufacturer = Build.MANUFACTURER;
        // Calling on the literal keeps a null manufacturer from throwing.
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            return 1;
        } else if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
            return 2;
        } else if ("Meizu".equalsIgnoreCase(manufacturer)) {
            return 3;
        }
        return 0;
    }
}
