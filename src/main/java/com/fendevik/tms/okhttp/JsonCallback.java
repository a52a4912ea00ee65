/*
 * Turns the raw OkHttp response body into a T by parsing it with Gson against the stored class. An
 * empty body or a null dataClass yields null.
 */
package com.fendevik.tms.okhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    public Class<T> dataClass;

    public JsonCallback(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        // The body can be read only once, so the whole string is taken here.
        String data = response.body().string();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        T target = null;
        // With a null class the body is read and then dropped.
        if (dataClass != null) {
            target = new Gson().fromJson(data, dataClass);
        }
        return target;
    }
}
