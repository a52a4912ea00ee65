/**
 * Stand-in for Glide's RequestBuilder: into(view) shows the placeholder at once, decodes the image on a background
 * thread (http(s) through OkHttp, other URIs through the content resolver, else a file path) and sets it on the
 * main thread, or the error image (else the placeholder) when that fails. A later into() on the same view wins.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Executor LOADER = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-load");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view; touched on the main thread only. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private int placeholderId;
    private int errorId;
    private ImageView.ScaleType scaleType;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        if (options.getPlaceholderId() != 0) {
            placeholderId = options.getPlaceholderId();
        }
        if (options.getScaleType() != null) {
            scaleType = options.getScaleType();
        }
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /**
     * Glide throws when into() is called off the main thread; this stub does not check the thread.
     */
    public void into(final ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        view.setImageResource(placeholderId);
        LATEST.put(view, this);
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode();
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + model, e);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (LATEST.get(view) != this) {
                    return;
                }
                LATEST.remove(view);
                if (result != null) {
                    view.setImageBitmap(result);
                } else {
                    view.setImageResource(errorId != 0 ? errorId : placeholderId);
                }
            });
        });
    }

    /**
     * Each load decodes the full-size image, with no memory or disk cache and no downsampling to
     * the view's size, unlike Glide.
     */
    private Bitmap decode() throws Exception {
        Uri uri = Uri.parse(model);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(model).build()).execute()) {
                return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            }
        }
        try (InputStream in = scheme == null
                ? new FileInputStream(model) : context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
