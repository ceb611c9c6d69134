package info.belmeza.novice.live;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The slides of a PPT live. While the live goes on the host turns the pages, so swiping can be
 * switched off.
 */
public class PPTViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public PPTViewPager(Context context) {
        super(context);
    }

    public PPTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
