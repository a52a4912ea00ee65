/*
 * Loading dialog with an endlessly rotating icon and an optional message line. The constructor
 * shows it with no message. Calling showLoading again reinstalls the layout, which replaces the
 * views and starts a fresh rotation.
 */
package com.fendevik.tms.view.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.tms.R;

public class MyProgressDialog extends Dialog {

    /**
     * Reassigned on every showLoading call, so it always points at the view from the latest
     * layout.
     */
    public TextView messageView;

    public MyProgressDialog(Context context) {
        super(context, R.style.dialog);
        // The window feature must be requested before any content is set, so only once, here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showLoading("");

    }

    public final void showLoading(String message) {
        setContentView(R.layout.common_progress_dialog);
        messageView = findViewById(R.id.tv_loading_msg);
        // spin the loading icon endlessly
        final ImageView iv_loading = findViewById(R.id.iv_loading);
        // With a single target value, the animation runs from the view's current rotation (0 on a
        // freshly set layout) to 360, giving one even turn every 2 seconds.
        ObjectAnimator loadingAnim = ObjectAnimator.ofFloat(iv_loading, "rotation", 360);
        loadingAnim.setDuration(2 * 1000);
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnim.start();

        // A null or empty message hides the line entirely; e.g. the constructor's "" collapses it.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

}
