/** Stand-in for TakePhoto's LubanOptions (org.devio.takephoto): Luban compression settings (not applied here). */
package org.devio.takephoto.model;

public class LubanOptions {
    public static class Builder {
        /** Sets the largest size in bytes. */
        public Builder a(int maxSize) {
            return this;
        }

        public LubanOptions create() {
            return new LubanOptions();
        }
    }
}
