/** Stand-in for TCaptcha's TCaptchaDialog (com.tencent.captchasdk), no real captcha: OK gives ret 0 with a random ticket and randstr, Cancel ret 2. */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {
    /**
     * appId and params are ignored in this stub; the real TCaptchaDialog uses them to load its
     * captcha page.
     */
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        LinearLayout buttons = new LinearLayout(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            dismiss();
            report(listener, 0, UUID.randomUUID().toString(), UUID.randomUUID().toString().substring(0, 8));
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> cancel());
        setOnCancelListener(d -> report(listener, 2, null, null));
        buttons.addView(ok);
        buttons.addView(cancel);
        setContentView(buttons);
    }

    private static void report(TCaptchaVerifyListener listener, int ret, String ticket, String randstr) {
        try {
            JSONObject result = new JSONObject().put("ret", ret);
            if (ticket != null) {
                result.put("ticket", ticket).put("randstr", randstr);
            }
            listener.onVerifyCallback(result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
