/** Stand-in for TCaptcha's TCaptchaVerifyListener (com.tencent.captchasdk): gets the captcha result as JSON. */
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject jsonObject);
}
