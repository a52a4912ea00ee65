/** Stand-in for OkGo (com.lzy.okgo 3.x): one OkHttpClient for every request; cancels calls by tag. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    // Calls whose callbacks have not run yet.
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** A new call on the shared client, kept until finished(call) so cancelTag reaches it. */
    public Call newCall(okhttp3.Request request) {
        Call call = client.newCall(request);
        calls.add(call);
        return call;
    }

    public void finished(Call call) {
        calls.remove(call);
    }

    /** Cancels the calls tagged with tag; their callbacks do not run. */
    public void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
                calls.remove(call);
            }
        }
    }
}
