/*
 * Sets a view's background from a bitmap resource, stores the decoded bitmap in the view's tag,
 * and recycles the bitmap that tag held before.
 */
package info.belmeza.novice.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import info.belmeza.novice.R;

/**
 * Large backgrounds the bases set and recycle (setAndRecycleBackground).
 */
public class BackgroundUtil {

    public static void setAndRecycleBackground(View view, int resId) {
        // The previous bitmap is read before setTag below overwrites it.
        Object old = view.getTag(R.id.background_bitmap);
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        view.setTag(R.id.background_bitmap, bitmap);
        // This runs after the new background is set, so the view never draws a recycled bitmap. On
        // the first call the tag is null, so nothing is recycled.
        if (old instanceof Bitmap && old != bitmap && !((Bitmap) old).isRecycled()) {
            ((Bitmap) old).recycle();
        }
    }
}
