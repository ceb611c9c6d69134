/*
 * Supplies Universal-Image-Loader DisplayImageOptions for avatars, covers, large images and
 * rounded pictures. Each option starts from cached(), which turns on memory and disk caching,
 * EXIF-based rotation and RGB_565 decoding. Each then adds placeholders and a displayer, and a
 * later builder call overrides the same setting made in cached().
 */
package info.belmeza.novice.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import info.belmeza.novice.R;

/**
 * Universal-Image-Loader 的显示选项；都缓存到内存和磁盘
 */
public class ImageUtil {

    /**
     * 圆角的半径（像素）
     */
    private static final int CORNER_RADIUS = 12;

    /**
     * RGB_565 halves pixel memory compared with ARGB_8888 but has no alpha, so transparent images
     * lose their transparency under these options.
     */
    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 圆形头像
     */
    public static DisplayImageOptions initYDisplayImageOptions() {
        // CircleBitmapDisplayer clips the loaded bitmap to a circle when it is displayed.
        return cached()
                .showImageOnLoading(R.drawable.p0b_default_head)
                .showImageForEmptyUri(R.drawable.p0b_default_head)
                .showImageOnFail(R.drawable.p0b_default_head)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 普通图片（封面等）
     */
    public static DisplayImageOptions initDisplayImageOptions() {
        // EXACTLY decodes the image down to the target view's size, which saves memory for covers.
        return cached()
                .showImageOnLoading(R.drawable.p0b_default_image)
                .showImageForEmptyUri(R.drawable.p0b_default_image)
                .showImageOnFail(R.drawable.p0b_default_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * 大图：原图比例，不缩小，渐显
     */
    public static DisplayImageOptions initDisplayImageOptions2() {
        // No loading placeholder is set. bitmapConfig here replaces the RGB_565 from cached() with
        // ARGB_8888 for full colour depth, and the fade-in lasts 200 milliseconds.
        return cached()
                .showImageForEmptyUri(R.drawable.p0b_default_image)
                .showImageOnFail(R.drawable.p0b_default_image)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }

    /**
     * 圆角的普通图片
     */
    public static DisplayImageOptions initBYDisplayImageOptions() {
        // CORNER_RADIUS is passed to RoundedBitmapDisplayer as a pixel count, not converted from
        // dp.
        return cached()
                .showImageOnLoading(R.drawable.p0b_default_image)
                .showImageForEmptyUri(R.drawable.p0b_default_image)
                .showImageOnFail(R.drawable.p0b_default_image)
                .displayer(new RoundedBitmapDisplayer(CORNER_RADIUS))
                .build();
    }

    public static DisplayImageOptions getDefaultOption() {
        // Square corners: delegates with round set to false.
        return getDefaultOption(false);
    }

    /**
     * round 为 true 时显示为圆角（标志、话题图）
     */
    public static DisplayImageOptions getDefaultOption(boolean round) {
        DisplayImageOptions.Builder builder = cached()
                .showImageOnLoading(R.drawable.p0b_default_image)
                .showImageForEmptyUri(R.drawable.p0b_default_image)
                .showImageOnFail(R.drawable.p0b_default_image);
        // Without a displayer call, the builder keeps its default plain display.
        if (round) {
            builder.displayer(new RoundedBitmapDisplayer(CORNER_RADIUS));
        }
        return builder.build();
    }

    /**
     * 加载过程中不显示占位图（保留原来的图）
     */
    public static DisplayImageOptions getWithoutLoadingDefaultOption() {
        // With false, the view keeps showing its current image until the new one is ready.
        return cached()
                .resetViewBeforeLoading(false)
                .showImageForEmptyUri(R.drawable.p0b_default_image)
                .showImageOnFail(R.drawable.p0b_default_image)
                .build();
    }

    /**
     * 没有占位图的默认选项
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        // Only the settings from cached(): no placeholder, failure image or displayer is added.
        return cached().build();
    }
}
