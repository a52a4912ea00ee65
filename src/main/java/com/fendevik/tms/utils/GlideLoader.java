/*
 * Loads images into an ImageView. String sources go through Glide bound to the given context, and
 * resource ids are set directly. The rounded variant clips the view to a rounded outline before
 * doing the plain string load.
 */
package com.fendevik.tms.utils;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载：网络地址或本地路径用 Glide，本地资源直接设置
 */
public class GlideLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Synchronous and bypasses Glide; context is unused.
     */
    public static void loadImage(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * 加载中显示 placeholderRes，失败显示 errorRes
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /**
     * 圆角图片，圆角半径 4dp
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url) {
        // Converts 4dp to pixels: at density 3.0, the radius is 12 px.
        final float radius = 4 * context.getResources().getDisplayMetrics().density;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the rounded shape would affect only the shadow, not the
        // drawn image.
        imageView.setClipToOutline(true);
        loadImage(context, imageView, url);
    }
}
