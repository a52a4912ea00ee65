/** Stand-in for TakePhoto's TResult (org.devio.takephoto): the images a take returned. */
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    /** The images. */
    public ArrayList<TImage> b() {
        return images;
    }
}
