/*
 * Wraps a ScrollView for PullToRefreshBase. Children declared inside this widget are moved into
 * the inner ScrollView, and the edge checks compare its scroll offset with the height of its only
 * child.
 */
package info.belmeza.novice.util.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView：布局里写在它里面的子视图放进内部的 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches a child shorter than the viewport to the viewport's height.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The index is dropped and the child goes into the ScrollView, which accepts only one
        // direct child, so a layout should put a single child here.
        getRefreshableView().addView(child, params);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return true;
        }
        // Ready at the bottom once the scroll offset reaches the child height minus the viewport
        // height; for example, with a child of 1500 and a viewport of 1000, it is ready at scrollY
        // 500 or more.
        return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
