/** Stand-in for AndroidUtilCode's ImageUtils, as called: saves a bitmap to a file. */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** Writes src to filePath in the given format, making missing parent directories; false when that fails. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        // No empty-bitmap check here, unlike the library.
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return src.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
