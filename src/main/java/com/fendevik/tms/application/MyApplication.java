/*
 * On start-up, applies the stored image host when it is non-empty and registers lifecycle
 * callbacks that keep a static list of live activities. The two static helpers read that list to
 * finish or find activities by exact class.
 */
package com.fendevik.tms.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendevik.tms.utils.ExtensionKt;
import com.fendevik.tms.utils.KvUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：读取图片服务器地址；记录存活的页面，供按类关闭或查找页面
 */
public class MyApplication extends Application {

    /**
     * Ordered by creation, so a later entry of a class is newer; only the create and destroy
     * callbacks change it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        String imgHost = KvUtils.getString(this, "com.fendevik.tms.domainImg");
        // A null or empty stored value leaves the current image host as it is.
        if (!TextUtils.isEmpty(imgHost)) {
            ExtensionKt.setImgHost(imgHost);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭该类的所有页面
     */
    public static void finishActivityOfClass(Class<?> activityClass) {
        // Loops over a copy so that removals made by the destroy callback cannot upset the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
            }
        }
    }

    /**
     * 该类最近打开的页面，没有时为 null
     */
    public static Activity getActivityOfClass(Class<?> activityClass) {
        // Scans backwards so the newest match wins; with [A1, B, A2] and class A it returns A2.
        // Subclasses of the given class do not match.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == activityClass) {
                return activities.get(i);
            }
        }
        return null;
    }
}
