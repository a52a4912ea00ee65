/*
 * Presents a consent prompt with two tappable agreement links inside the message text and
 * agree/reject buttons. Its view is built in onCreate, so the view fields stay null until the
 * dialog is first shown. The dialog handles both button clicks itself and forwards them to the
 * listener, which may be set any time before a click.
 */
package com.fendevik.tms.view.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendevik.tms.R;

public class MyHomePriDialog extends Dialog implements View.OnClickListener{
    public Context context;
    public OnHomePriDialogListener listener;

    public TextView contentText;
    public TextView agreeButton;
    public TextView rejectButton;

    public MyHomePriDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Optional; with no listener, clicks do nothing and the dialog stays open.
     */
    public void setListener(OnHomePriDialogListener listener){
        this.listener = listener;
    }

    public interface OnHomePriDialogListener{
        void onAgree();
        void onReject();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agree notifies the listener and then dismisses; reject only notifies, leaving the dialog
        // open so closing is up to the listener.
        if (R.id.tv_agree == id){
            if (null!=listener){
                listener.onAgree();
                MyHomePriDialog.this.dismiss();
            }
        }else if (R.id.tv_reject == id){
            if (null!=listener){
                listener.onReject();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, filled in by initViews, then installed as content; window
        // gravity and background are adjusted after that.
        View contentView = View.inflate(context, R.layout.layout_home_pri_dialog, null);
        initViews(contentView);
        setContentView(contentView);
        setupWindow();
    }

    public final void initViews(View contentView){
        contentText = contentView.findViewById(R.id.message);
        agreeButton = contentView.findViewById(R.id.tv_agree);
        rejectButton = contentView.findViewById(R.id.tv_reject);

        // Each link is a SpannableString covering its whole text with a URLSpan and a color span,
        // so the clickable range and the colored range match exactly. EXCLUSIVE_EXCLUSIVE keeps
        // text appended next to it out of the span.
        SpannableString priSpan = new SpannableString("《隐私协议》");
        URLSpan priUrlSpan = new URLSpan("http://portal.example/customer/#/privacy-policy");
        priSpan.setSpan(priUrlSpan, 0, priSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#589AF8")), 0, priSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends continue after any text already in the layout's message view.
        contentText.append("欢迎您使用示例应用！我们将通过");
        contentText.append(priSpan);
        contentText.append("和");
        SpannableString userSpan = new SpannableString("《用户协议》");
        URLSpan urlSpan = new URLSpan("http://portal.example/customer/#/user-agreement");
        userSpan.setSpan(urlSpan, 0, userSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#589AF8")), 0, userSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.append(userSpan);
        contentText.append("帮助您了解我们手机、使用储存和共享的个人信息情况，以及您享有的相关权利。为了向您提供更好的服务，我们需要收集您的设备信息、操作日志等个人信息。如您同意点击“同意”开始接受我们的服务");
        // Without LinkMovementMethod the URLSpans would still render, but tapping them would not
        // open anything.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
    }

    public final void setupWindow(){
        Window dialogWindow = getWindow();

        // Transparent background removes the default dialog frame, so only the layout's own
        // drawing shows.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
