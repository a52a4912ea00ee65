/*
 * Shows short, centred toasts built on the application context, using two static Toast instances.
 * showToast and showToastResource reuse one lazily created toast and only swap its text, while
 * showToastCancelling cancels its previous toast and builds a new one on every call. A null or
 * empty message returns before any context check, and a null context throws only when a toast has
 * to be created.
 */
package com.fendevik.tms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created once by getToast and shared by every showToast call for the life of the process.
     */
    public static Toast defaultToast;
    /**
     * Replaced on every showToastCancelling call, so it only ever points at the most recent toast.
     */
    public static Toast textToast;


    /**
     * The context is needed only on the first call; later calls return the cached toast even when
     * given null.
     */
    public static Toast getToast(Context context) {
        if (null == defaultToast) {
            if (null == context) {
                throw new RuntimeException("构造 Toast的context 不能为空");
            }
            // Built with the application context so the static field never holds an Activity; the
            // placeholder text is always replaced by showToast before show.
            defaultToast = Toast.makeText(context.getApplicationContext(), "构造toast", Toast.LENGTH_SHORT);
            defaultToast.setGravity(Gravity.CENTER, 0, 0);
        }

        return defaultToast;
    }

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Each getToast call returns the same instance, so these three lines set up and show one
        // toast.
        getToast(context).setDuration(Toast.LENGTH_SHORT);
        getToast(context).setText(msg);
        getToast(context).show();
    }

    public static void showToastResource(Context context, int id) {
        // An empty string resource reaches showToast and nothing is shown.
        String msg = context.getResources().getString(id);

        showToast(context, msg);
    }

    /**
     * toast不会重复显示，后显示的会覆盖前显示的
     *
     * @param context 上下文
     * @param msg     要显示的信息
     */
    public static void showToastCancelling(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (null == textToast) {
            if (null == context) {
                throw new RuntimeException("构造 Toast的context 不能为空");
            }
            textToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            textToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            textToast.cancel();
            textToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            textToast.setGravity(Gravity.CENTER, 0, 0);
        }

        textToast.show();
    }

}
