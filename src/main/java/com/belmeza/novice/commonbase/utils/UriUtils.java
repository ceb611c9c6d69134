/*
 * Turns a picked file's Uri into a local path. getRealPathFromUri tries, in order: the path of a
 * file Uri; the DATA column that query reads from the provider; and a copy that copyToCache writes
 * under the cache's "uri" folder. If all fail, it falls back to the Uri's own path. query closes
 * its cursor in every case and yields null for a missing row, a missing column or a provider
 * error.
 */
package com.belmeza.novice.commonbase.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 工具
 */
public class UriUtils {

    /**
     * 选中文件的 Uri 转为本地路径：file:// 取其路径；content:// 先取媒体库登记的文件，读不到时把内容
     * 按原文件名复制到缓存目录，返回副本路径。都不行时返回 Uri 自身的路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String data = query(context, uri, MediaStore.MediaColumns.DATA);
            // The registered path is used only if it names a readable file; otherwise the content
            // is copied.
            if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                return data;
            }
            String copy = copyToCache(context, uri);
            if (copy != null) {
                return copy;
            }
        }
        return uri.getPath();
    }

    private static String query(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // 提供方没有这一列
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The name comes from the provider's display name, else from the last path segment. With
        // neither, there is nothing to name the copy, so the method returns null.
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "uri");
        dir.mkdirs();
        // getName keeps only the last part, so a name such as a/b.pdf lands as uri/b.pdf. A later
        // Uri with the same name overwrites the earlier copy.
        File file = new File(dir, new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream, or any exception while copying, gives null, so the caller falls back
            // to the Uri's path.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
