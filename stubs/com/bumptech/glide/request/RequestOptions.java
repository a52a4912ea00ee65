/** Stand-in for Glide's RequestOptions: the placeholder and scaling a request applies. */
package com.bumptech.glide.request;

import android.widget.ImageView;

public class RequestOptions {
    private int placeholderId;
    private ImageView.ScaleType scaleType;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public RequestOptions centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    /** The scale type set by fitCenter/centerCrop, or null. */
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
