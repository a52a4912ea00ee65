/** Stand-in for TakePhoto's TImage (org.devio.takephoto): one image by its local path (never compressed here). */
package org.devio.takephoto.model;

public class TImage {
    private final String path;

    public TImage(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return path;
    }
}
