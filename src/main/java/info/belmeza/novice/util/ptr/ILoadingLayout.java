/*
 * Declares the setters a refresh loading layout offers for its drawable, its pull, refreshing and
 * release labels, its typeface and its last-updated label.
 */
package info.belmeza.novice.util.ptr;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 刷新布局方法
 */
public interface ILoadingLayout {
    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setTextTypeface(Typeface tf);

    void setLastUpdatedLabel(CharSequence label);
}
