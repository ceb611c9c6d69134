/*
 * Decodes drawable resources with less memory by using RGB_565, which stores two bytes per pixel
 * instead of four and has no alpha channel.
 */
package info.belmeza.novice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 省内存地读取图片资源
 */
public class BitmapUtil {

    /**
     * 按原尺寸解码资源图片（不按屏幕密度缩放）
     */
    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, the decoder resizes by the ratio of the resource folder's density to the
        // screen's; false keeps the file's own pixel size.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * 以 RGB_565 从资源流读取图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            // Closing in finally releases the resource stream even when decoding throws.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
