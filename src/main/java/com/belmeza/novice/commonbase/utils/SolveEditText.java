/*
 * Watches each global layout of the activity's first content child. Whenever the visible window's
 * bottom changes, it sets that child's height to the visible height while the keyboard takes more
 * than a quarter of the root view, or back to MATCH_PARENT otherwise. The child is read once in
 * the constructor, so assistActivity must run after the content view is set. The instance is kept
 * alive only by its layout listener.
 */
package com.belmeza.novice.commonbase.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏或透明状态栏时 adjustResize 不生效：软键盘弹出后把内容区的高度改为可见高度，输入框不再被挡住
 */
public class SolveEditText {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SolveEditText(activity);
    }

    private SolveEditText(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // With no content child yet, the params stay null and no listener is registered, so the
        // call does nothing.
        if (mChildOfContent == null) {
            frameLayoutParams = null;
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always applies a height. Later
        // passes skip an unchanged bottom, which also stops the requestLayout below from
        // retriggering work.
        if (usableHeightNow != usableHeightPrevious && frameLayoutParams != null) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // For example, with a root of 2000 px and a visible bottom of 1200, the difference of
            // 800 exceeds 500, so the height becomes 1200. With a bottom of 1900, the difference
            // of 100 counts as no keyboard.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
