/*
 * Builds a confirm/cancel dialog from the common_confirm_dialog layout, with the title and single
 * button hidden until a caller asks for them. Each constructor sets the no-title feature and the
 * content view before calling initViews, because the view lookups there only resolve once the
 * layout is installed. Every button click reports to the callback first and then dismisses. The
 * setters return this, so text can be chained after construction.
 */
package com.fendevik.tms.view.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fendevik.tms.R;

/**
 * 通用确认对话框
 *
 */
public class MyConfirmDialog extends Dialog {

    /**
     * Receives onConfirm from both the confirm and single buttons, and onCancel from the cancel
     * button.
     */
    public IMyConfirmDialogCallBack callBack;
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;
    public Button singleButton;

    public interface IMyConfirmDialogCallBack {
        void onConfirm();

        void onCancel();
    }


    /**
     * Must run after setContentView, since every lookup here reads the inflated layout; the title
     * stays GONE until showTitle makes it visible.
     */
    public final void initViews(String message) {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        singleButton = findViewById(R.id.single_btn);
        titleView.setVisibility(View.GONE);

        singleButton.setVisibility(View.GONE);
        messageView.setText(message);
        // The callback runs before dismiss, so its work happens while the dialog is still showing.
        confirmButton.setOnClickListener(v -> {
            callBack.onConfirm();
            dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            callBack.onCancel();
            dismiss();
        });
        singleButton.setOnClickListener(v -> {
            callBack.onConfirm();
            dismiss();
        });
    }


    /**
     * Returns this for chaining, e.g. new MyConfirmDialog(ctx,
     * cb).showTitle(t).setConfirmText(c).show().
     */
    public MyConfirmDialog showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public MyConfirmDialog setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
        return this;
    }

    public MyConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Uses the fixed question "您确定这么做吗?" as the message; the other constructor takes the message
     * from the caller.
     */
    public MyConfirmDialog(Context context, IMyConfirmDialogCallBack callBack) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_confirm_dialog);
        this.callBack = callBack;
        // Touching outside closes the dialog without calling either callback method.
        setCanceledOnTouchOutside(true);
        initViews("您确定这么做吗?");
    }

    public MyConfirmDialog(Context context, String msg, IMyConfirmDialogCallBack callBack) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_confirm_dialog);
        this.callBack = callBack;
        setCanceledOnTouchOutside(true);
        initViews(msg);
    }
}
