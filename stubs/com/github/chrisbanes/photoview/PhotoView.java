/** Stand-in for PhotoView: the image view of the photo pager; it shows the image without pinch zoom. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
