/*
 * Makes a smaller, upright copy of an image file before upload. compressBitmap first reads only
 * the image bounds, then decodes at a power-of-two sample size and asks readDegree for the EXIF
 * rotation. It scales and rotates in one Matrix pass and writes the result under the cache's
 * compress folder. A failed bounds read, decode or write hands back the input path, so the caller
 * still has a path to upload.
 */
package info.belmeza.novice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class BitmapHelper {

    /**
     * 把 path 的图片缩到不超过 maxWidth x maxHeight（按比例），按拍摄方向转正，以 JPEG 存到缓存目录，
     * 返回新文件的路径；解码或写入失败时返回原路径
     *
     * @param keepPng true 时存为 PNG（保留透明）
     */
    public static String compressBitmap(Context context, String path, int maxWidth, int maxHeight, boolean keepPng) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight, without allocating pixels. A file that
        // cannot be read leaves them non-positive, which the check below turns into returning the
        // original path.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        // The sample doubles while both halved sides still reach the limit, so the decode only
        // shrinks as far as the limits allow. Example: 4000x3000 with a 1000x1000 limit passes at
        // 2 (2000 and 1500) and stops before 4 (750 < 1000), so the image is decoded at 2000x1500.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int degree = readDegree(path);
        // At 90 or 270 degrees the picture turns on its side, so the limits are checked against
        // the rotated width and height. The scale is capped at 1, so small images are never
        // enlarged. Continuing the example, 2000x1500 gives min(1000/2000, 1000/1500) = 0.5, a
        // 1000x750 result.
        boolean swap = degree == 90 || degree == 270;
        int w = swap ? bitmap.getHeight() : bitmap.getWidth();
        int h = swap ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.min(1f, Math.min(maxWidth / (float) w, maxHeight / (float) h));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // Scale and rotation are applied together into a new bitmap, and the filter flag smooths
        // the scaled pixels.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named after the current millisecond, with the extension matching the chosen
        // format.
        File out = new File(dir, System.currentTimeMillis() + (keepPng ? ".png" : ".jpg"));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Quality 80 only affects JPEG; PNG is lossless and ignores it.
            result.compress(keepPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. A missing tag, a mirrored orientation or
     * an unreadable file all give 0, so no rotation is applied.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
