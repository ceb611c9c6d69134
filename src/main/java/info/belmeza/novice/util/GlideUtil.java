/*
 * Builds Glide RequestOptions for four image styles, each with a placeholder and an error
 * drawable, plus two custom BitmapTransformations used by them. CircleStroke crops the image to a
 * circle and paints a ring on it. HalfCrop keeps the centre half of the image and center-crops it
 * to the target size. Glide keys its caches on a transformation's equals, hashCode and
 * updateDiskCacheKey, so these three must agree and must change whenever a field that alters the
 * output changes.
 */
package info.belmeza.novice.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 4 的加载选项
 */
public class GlideUtil {

    /**
     * 普通图片：加载中和失败时显示默认图
     */
    public static RequestOptions getDefaultOption() {
        return new RequestOptions()
                .placeholder(R.drawable.p0b_default_image)
                .error(R.drawable.p0b_default_image);
    }

    /**
     * 圆形头像
     */
    public static RequestOptions getCircleCropOption() {
        return new RequestOptions()
                .transform(new CircleCrop())
                .placeholder(R.drawable.p0b_default_head)
                .error(R.drawable.p0b_default_head);
    }

    /**
     * 圆形头像，外加 strokeWidthDp 宽、strokeColor 色的描边
     */
    public static RequestOptions getCircleStrokeOption(int strokeWidthDp, int strokeColor) {
        // The dp width is converted to pixels with the application's display density; for example,
        // 2dp at density 3 becomes a 6px stroke.
        float density = MyApplication.getApp().getResources().getDisplayMetrics().density;
        return new RequestOptions()
                .transform(new CircleStroke(strokeWidthDp * density, strokeColor))
                .placeholder(R.drawable.p0b_default_head)
                .error(R.drawable.p0b_default_head);
    }

    /**
     * 取图片中间的一半（宽高各一半）铺满，用作头部背景
     */
    public static RequestOptions getHalfCropOption() {
        return new RequestOptions()
                .transform(new HalfCrop())
                .placeholder(R.drawable.p0b_default_image)
                .error(R.drawable.p0b_default_image);
    }

    private static class CircleStroke extends BitmapTransformation {
        /**
         * Prefix of the cache key; combined with the width and colour, it keeps cached results of
         * different strokes apart.
         */
        private static final String ID = "info.belmeza.novice.util.GlideUtil.CircleStroke";
        private final float strokeWidth;
        private final int strokeColor;

        CircleStroke(float strokeWidth, int strokeColor) {
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            // A stroke is centred on its path, so drawing at the radius minus half the width keeps
            // the whole ring inside the bitmap. A 100px circle with a 6px stroke is drawn at
            // radius 47 and covers 44 to 50.
            canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - strokeWidth / 2f, paint);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // Equal width and colour mean identical output, which lets Glide reuse a cached
            // result.
            return o instanceof CircleStroke && ((CircleStroke) o).strokeWidth == strokeWidth
                    && ((CircleStroke) o).strokeColor == strokeColor;
        }

        @Override
        public int hashCode() {
            return (ID + strokeWidth + strokeColor).hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The disk cache key is built from the same three values as hashCode, so files cached
            // for a different stroke are not reused.
            messageDigest.update((ID + strokeWidth + strokeColor).getBytes(Charset.forName("UTF-8")));
        }
    }

    private static class HalfCrop extends BitmapTransformation {
        private static final String ID = "info.belmeza.novice.util.GlideUtil.HalfCrop";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            // The centre rectangle starts a quarter of the way in and spans half of each side; for
            // 400x200 it is (100,50)-(300,150). Math.max keeps it at least one pixel wide and high
            // when a side is under 2.
            Rect src = new Rect(w / 4, h / 4, w / 4 + Math.max(1, w / 2), h / 4 + Math.max(1, h / 2));
            // The bitmap is taken from Glide's pool to reuse memory, and the copied region fills
            // it completely.
            Bitmap half = pool.get(src.width(), src.height(), Bitmap.Config.ARGB_8888);
            new Canvas(half).drawBitmap(toTransform, src, new Rect(0, 0, src.width(), src.height()), null);
            // The copied half is then scaled and cropped to the requested output size.
            return TransformationUtils.centerCrop(pool, half, outWidth, outHeight);
        }

        @Override
        public boolean equals(Object o) {
            // HalfCrop has no fields, so all instances produce the same output and compare equal.
            return o instanceof HalfCrop;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }
}
