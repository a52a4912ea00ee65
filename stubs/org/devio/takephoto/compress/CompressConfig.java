/** Stand-in for TakePhoto's CompressConfig (org.devio.takephoto): compression settings (not applied here). */
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {
    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig();
    }

    /** Whether to keep the uncompressed file. */
    public void a(boolean enable) {
    }
}
