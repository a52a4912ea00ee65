/*
 * Text-entry dialog that reuses the confirm dialog's callback interface; the caller reads the
 * typed text through getInput when onConfirm fires. The views are looked up in the constructor, so
 * setInputType, setHint and showTitle work right after construction.
 */
package com.fendevik.tms.view.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendevik.tms.R;

/**
 * 输入窗口
 *
 */
public class MyInputDialog extends Dialog {

    public MyConfirmDialog.IMyConfirmDialogCallBack callBack;
    public TextView titleView;
    public EditText input;
    public Button cancelButton;
    public Button confirmButton;
    public Button singleButton;

    public final void initViews() {
        titleView = findViewById(R.id.title);
        // In this layout the message id is an EditText, so the typed text is read from it.
        input = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        singleButton = findViewById(R.id.single_btn);
        singleButton.setVisibility(View.GONE);
        // Confirm leaves the dialog open, so closing it is left to the callback's owner; cancel
        // and the single button do dismiss.
        confirmButton.setOnClickListener(v -> {
            callBack.onConfirm();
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
     * type is an InputType flag set passed straight to the EditText.
     */
    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    /**
     * Returns the current text, or "" when nothing has been typed.
     */
    public String getInput() {
        return input.getText().toString();
    }


    public MyInputDialog showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public MyInputDialog(Context context, MyConfirmDialog.IMyConfirmDialogCallBack callBack) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_input_dialog);
        this.callBack = callBack;
        setCanceledOnTouchOutside(true);
        initViews();
    }
}
