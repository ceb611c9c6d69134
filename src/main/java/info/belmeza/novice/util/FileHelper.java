/*
 * Reads a whole asset file into a String for JSON parsing, and logs and returns null when the
 * asset cannot be opened or read.
 */
package info.belmeza.novice.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileHelper {

    /**
     * 读取 assets 下的 json 文件 (如 tab 的 lottie 动画), 读不到时返回 null
     */
    public static String getJson(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // Bytes are collected first and decoded once at the end, so a multibyte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            L.d("getJson " + fileName + " " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
