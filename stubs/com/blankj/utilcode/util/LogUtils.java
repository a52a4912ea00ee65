/** Stand-in for AndroidUtilCode's LogUtils, as called: writes to android.util.Log. */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    /**
     * One fixed tag, unlike the library.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /** Logs at assert level. */
    public static void a(String message) {
        Log.println(Log.ASSERT, TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /** Logs the object's text at the given android.util.Log priority (e.g. 6 = Log.ERROR). */
    public static void log(int type, Object content) {
        Log.println(type, TAG, String.valueOf(content));
    }
}
