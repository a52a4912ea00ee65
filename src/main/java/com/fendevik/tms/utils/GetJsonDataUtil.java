/*
 * Reads an asset file fully into a string.
 */
package com.fendevik.tms.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的 JSON 文件
 */
public class GetJsonDataUtil {

    /**
     * @return 文件内容（UTF-8），读取失败时为空串
     */
    public String getJson(Context context, String fileName) {
        // try-with-resources closes the stream on every path. A missing file throws from open()
        // and, like an empty file, yields an empty string.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding once after all the reads keeps intact a multi-byte UTF-8 character split
            // across two 8192-byte chunks.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
