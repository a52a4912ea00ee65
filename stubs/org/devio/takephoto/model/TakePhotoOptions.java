/** Stand-in for TakePhoto's TakePhotoOptions (org.devio.takephoto): picking options (not applied here). */
package org.devio.takephoto.model;

public class TakePhotoOptions {
    public static class Builder {
        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
