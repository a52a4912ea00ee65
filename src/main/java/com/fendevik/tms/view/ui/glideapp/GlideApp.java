package com.fendevik.tms.view.ui.glideapp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stands for the class that Glide's annotation processor generates for the app (its Glide entry
 * point); it passes requests to Glide.
 */
public final class GlideApp {

    private GlideApp() {
    }

    /**
     * Requests follow the given context's lifecycle, as with Glide.with directly.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
