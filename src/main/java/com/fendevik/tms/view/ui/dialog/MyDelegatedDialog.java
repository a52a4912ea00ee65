/*
 * Shows a yes/no dialog whose text is the power_of_attorne string resource formatted with the
 * caller's message. The constructor stores the context before initViews, which reads the resource
 * through it. Each button then calls its callback method and dismisses.
 */
package com.fendevik.tms.view.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fendevik.tms.R;

public class MyDelegatedDialog extends Dialog {
    public Context context;
    public IMyDelegatedDialog callBack;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;

    public interface IMyDelegatedDialog {
        void onConfirm();

        void onCancel();
    }

    public final void initViews(String message) {
        messageView = findViewById(R.id.message);
        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        // The message appears only where the resource has a format specifier, e.g. a resource "%s
        // …" with msg "X" shows "X …".
        String power_of_attorne = context.getString(R.string.power_of_attorne);
        messageView.setText(String.format(power_of_attorne, message));
        confirmButton.setOnClickListener(v -> {
            callBack.onConfirm();
            dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            callBack.onCancel();
            dismiss();
        });
    }


    public MyDelegatedDialog(Context context, String msg, IMyDelegatedDialog callBack) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delegated);
        // Assigned before initViews, which dereferences context to load the string.
        this.context = context;
        this.callBack = callBack;
        setCanceledOnTouchOutside(true);
        initViews(msg);
    }
}
