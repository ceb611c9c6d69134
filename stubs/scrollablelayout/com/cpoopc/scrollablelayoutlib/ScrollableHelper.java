package com.cpoopc.scrollablelayoutlib;

import android.view.View;

/**
 * Stand-in for ScrollableLayout's ScrollableHelper (the library is not served): knows the inner
 * scrolling view of the current page, so the layout brings its header back only once that view
 * is scrolled to its top.
 */
public class ScrollableHelper {
    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** Whether the inner view (if any) is at its top. */
    boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
