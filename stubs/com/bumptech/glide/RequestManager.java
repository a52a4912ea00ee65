/** Stand-in for Glide's RequestManager: starts a request for an image source. */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        // Requests never pause or clear with an activity's lifecycle, unlike Glide's.
        this.context = context.getApplicationContext();
    }

    /** A request for a local path, a file:// or content:// URI, or an http(s) URL. */
    public RequestBuilder load(String model) {
        return new RequestBuilder(context, model);
    }
}
