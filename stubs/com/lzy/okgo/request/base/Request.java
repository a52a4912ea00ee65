/** Stand-in for OkGo's Request: url, tag and headers; execute sends it with OkHttp and reports to a Callback. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null key or value is skipped. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** The body to send, or null for a GET. */
    protected abstract RequestBody body();

    /**
     * onStart on the main thread, convertResponse on OkHttp's thread, then onSuccess or onError and
     * onFinish on the main thread. A cancelled call reports nothing.
     */
    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        RequestBody body = body();
        final Call call = OkGo.getInstance().newCall(body == null ? builder.get().build() : builder.post(body).build());
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable start = () -> {
            callback.onStart(this);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    // Any failure goes straight to onError here, whereas OkGo by default retries a
                    // timed-out call up to three times.
                    finish(new Response<T>(null, -1, e));
                }

                @Override
                public void onResponse(Call c, okhttp3.Response raw) {
                    Response<T> result;
                    try (raw) {
                        if (!raw.isSuccessful()) {
                            // Every non-2xx status becomes an error here, whereas OkGo treats only
                            // 404 and codes of 500 and up as errors and passes other statuses to
                            // convertResponse.
                            throw new HttpException("HTTP " + raw.code() + " " + raw.message());
                        }
                        result = new Response<>(callback.convertResponse(raw), raw.code(), null);
                    } catch (Throwable e) {
                        result = new Response<>(null, raw.code(), e);
                    }
                    finish(result);
                }

                private void finish(Response<T> result) {
                    main.post(() -> {
                        OkGo.getInstance().finished(call);
                        if (call.isCanceled()) {
                            return;
                        }
                        if (result.getException() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                        callback.onFinish();
                    });
                }
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }
}
