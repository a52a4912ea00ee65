/*
 * Sets the status bar text colour for an activity; the three vendor entry points share one
 * implementation that toggles the framework's light-status-bar flag.
 */
package com.fendevik.tms.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色：dark 为 true 时深色文字（浅色状态栏）。MIUI、EMUI、Flyme 自 Android 6.0 起都按系统标志处理，更早的版本不变
 */
public class StatusBarUtils {

    public static void setMiuiStatusBarMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setEmuiStatusBarMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setFlymeStatusBarMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    private static void setLightStatusBar(Activity activity, boolean dark) {
        // Below Android 6.0 the flag does not exist, so nothing changes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags so only the light-status-bar bit changes and the others stay
            // set.
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
