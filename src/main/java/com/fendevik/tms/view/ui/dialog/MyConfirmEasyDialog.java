/*
 * Uses the same layout and view wiring as the two-callback confirm dialog, but its callback has
 * only onConfirm. The confirm and single buttons call it and then dismiss. The cancel button and a
 * touch outside just close the dialog without telling the callback.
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
public class MyConfirmEasyDialog extends Dialog {

    public IMyConfirmDialogCallBack callBack;
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;
    public Button singleButton;

    public interface IMyConfirmDialogCallBack {
        void onConfirm();
    }

    /**
     * The content view is set before initViews because the view lookups there depend on it.
     */
    public MyConfirmEasyDialog(Context context, String msg, IMyConfirmDialogCallBack callBack) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_confirm_dialog);
        this.callBack = callBack;
        setCanceledOnTouchOutside(true);
        initViews(msg);
    }

    public final void initViews(String message) {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        singleButton = findViewById(R.id.single_btn);

        // Title and single button start hidden; this class has no method that shows them again.
        titleView.setVisibility(View.GONE);
        singleButton.setVisibility(View.GONE);
        messageView.setText(message);

        confirmButton.setOnClickListener(v -> {
            callBack.onConfirm();
            dismiss();
        });
        // Only dismisses, because the callback interface has no cancel method to call.
        cancelButton.setOnClickListener(v -> dismiss());
        singleButton.setOnClickListener(v -> {
            callBack.onConfirm();
            dismiss();
        });
    }
}
