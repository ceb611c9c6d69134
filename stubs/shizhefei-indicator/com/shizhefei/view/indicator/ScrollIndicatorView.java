// Stands in for shizhefei's ViewPagerIndicator (com.shizhefei.view.indicator): ScrollIndicatorView, a sideways
// scrolling row of the adapter's tabs (spread over the width when they fit) with a bar under the current tab; the
// bar and the tab text follow page scrolls, and a tap on a tab selects it and is reported.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout mTabContainer;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> mTabViews = new ArrayList<>();
    private IndicatorAdapter mAdapter;
    private ColorBar mScrollBar;
    private OnTransitionListener mOnTransitionListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    private int mSelectedIndex;
    private int mScrollPosition;
    private float mScrollOffset;

    private final IndicatorAdapter.DataSetObserver mObserver = new IndicatorAdapter.DataSetObserver() {
        @Override
        public void onChange() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(mObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        List<View> old = new ArrayList<>(mTabViews);
        mTabContainer.removeAllViews();
        mTabViews.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            if (convertView != null && convertView.getParent() instanceof ViewGroup) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }
            final View tab = mAdapter.getView(i, convertView, mTabContainer);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            // The holder takes the taps; the tab itself stays as the adapter made it.
            FrameLayout holder = new FrameLayout(getContext());
            holder.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = mSelectedIndex;
                    setCurrentItem(position, true);
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(tab, position, pre);
                    }
                }
            });
            mTabContainer.addView(holder, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTabViews.add(tab);
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(0, count - 1);
        }
        mScrollPosition = mSelectedIndex;
        mScrollOffset = 0;
        applyTransitions();
        requestLayout();
        invalidate();
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        mOnTransitionListener = onTransitionListener;
        applyTransitions();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = mTabViews.size();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        mSelectedIndex = item;
        mScrollPosition = item;
        mScrollOffset = 0;
        for (int i = 0; i < count; i++) {
            mTabViews.get(i).setSelected(i == item);
        }
        applyTransitions();
        scrollToTab(item, 0, anim);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        applyTransitions();
        scrollToTab(position, positionOffset, false);
        invalidate();
    }

    private float selectPercent(int index) {
        if (index == mScrollPosition) {
            return 1 - mScrollOffset;
        }
        if (index == mScrollPosition + 1) {
            return mScrollOffset;
        }
        return 0;
    }

    private void applyTransitions() {
        if (mOnTransitionListener == null) {
            return;
        }
        for (int i = 0; i < mTabViews.size(); i++) {
            mOnTransitionListener.onTransition(mTabViews.get(i), i, selectPercent(i));
        }
    }

    private void scrollToTab(int position, float offset, boolean smooth) {
        if (position < 0 || position >= mTabContainer.getChildCount() || getWidth() == 0) {
            return;
        }
        View current = mTabContainer.getChildAt(position);
        View next = position + 1 < mTabContainer.getChildCount() ? mTabContainer.getChildAt(position + 1) : current;
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        int x = (int) (currentCenter + (nextCenter - currentCenter) * offset - getWidth() / 2f);
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs that fit share the width equally; otherwise each keeps its own width and the row scrolls.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View holder = mTabContainer.getChildAt(i);
            holder.measure(unspecified, unspecified);
            total += holder.getMeasuredWidth();
        }
        boolean split = mode != MeasureSpec.UNSPECIFIED && total <= available;
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabContainer.getChildAt(i).getLayoutParams();
            lp.width = split ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = split ? 1 : 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToTab(mScrollPosition, mScrollOffset, false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBar == null || mTabContainer.getChildCount() == 0) {
            return;
        }
        int last = mTabContainer.getChildCount() - 1;
        View current = mTabContainer.getChildAt(Math.max(0, Math.min(mScrollPosition, last)));
        View next = mTabContainer.getChildAt(Math.max(0, Math.min(mScrollPosition + 1, last)));
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = mTabContainer.getLeft() + currentCenter + (nextCenter - currentCenter) * mScrollOffset;
        float tabWidth = current.getWidth() + (next.getWidth() - current.getWidth()) * mScrollOffset;
        float barWidth = mScrollBar.getWidth((int) tabWidth);
        float bottom = getHeight() - getPaddingBottom();
        mBarPaint.setColor(mScrollBar.getColor());
        canvas.drawRect(center - barWidth / 2, bottom - mScrollBar.getHeight(), center + barWidth / 2, bottom, mBarPaint);
    }
}
