// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): SmartRefreshLayout, a layout around one content
// view (its child in XML) that refreshes on a pull down and loads more on a pull up or at the end of the content,
// moves its header and footer with the pull, calls its listeners and reports its state. The defaults set through
// setDefaultRefreshInitializer / setDefaultRefreshHeaderCreator apply to every layout made afterwards.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshInitializer sRefreshInitializer;

    /** The pull moves the content by this share of the finger's way. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private final int mTouchSlop;

    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int mHeaderHeight = DensityUtil.dp2px(100);
    private int mFooterHeight = DensityUtil.dp2px(60);
    private boolean mHeaderInitialized;
    private boolean mFooterInitialized;

    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int mSpinner;
    private ValueAnimator mSpinnerAnimator;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenRefreshed = true;
    private boolean mEnableFooterFollowWhenLoadFinished = false;

    private float mTouchX;
    private float mTouchY;
    private boolean mTouching;
    private boolean mDragging;
    private boolean mWasAtTop = true;
    private boolean mWasAtBottom = false;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            onContentScrolled();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sRefreshInitializer != null) {
            sRefreshInitializer.initialize(context, this);
        }
        if (sHeaderCreator != null && mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(context, this));
        }
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshInitializer(@NonNull DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                mContent = child;
                break;
            }
        }
    }

    private boolean isHeaderOrFooter(View view) {
        return (mRefreshHeader != null && mRefreshHeader.getView() == view)
                || (mRefreshFooter != null && mRefreshFooter.getView() == view);
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderInitialized = false;
        addView(header.getView(), 0, headerFooterParams(header.getView()));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterInitialized = false;
        footer.setNoMoreData(mNoMoreData);
        addView(footer.getView(), headerFooterParams(footer.getView()));
        return this;
    }

    private LayoutParams headerFooterParams(View view) {
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
            contentWidth = mContent.getMeasuredWidth();
            contentHeight = mContent.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentWidth + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + verticalPadding, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding), MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.measure(innerWidth, edgeHeightSpec(header));
            if (header.getMeasuredHeight() > 0 && (header.getMeasuredHeight() != mHeaderHeight || !mHeaderInitialized)) {
                mHeaderHeight = header.getMeasuredHeight();
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.measure(innerWidth, edgeHeightSpec(footer));
            if (footer.getMeasuredHeight() > 0 && (footer.getMeasuredHeight() != mFooterHeight || !mFooterInitialized)) {
                mFooterHeight = footer.getMeasuredHeight();
                mFooterInitialized = true;
                mRefreshFooter.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
            }
        }
    }

    private static int edgeHeightSpec(View view) {
        LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private static int maxDrag(int height) {
        return height * 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
            contentBottom = top + mContent.getMeasuredHeight();
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    // ---- the spinner (how far the content is moved) ----

    private void applySpinner() {
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(mSpinner);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(mSpinner);
        }
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (spinner <= 0 && mRefreshFooter != null) {
            mRefreshFooter.onMoving(isDragging, -spinner / (float) mFooterHeight, -spinner, mFooterHeight, maxDrag(mFooterHeight));
        }
    }

    private void animateSpinner(int to) {
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
            mSpinnerAnimator = null;
        }
        if (mSpinner == to) {
            return;
        }
        mSpinnerAnimator = ValueAnimator.ofInt(mSpinner, to);
        mSpinnerAnimator.setDuration(ANIMATION_DURATION);
        mSpinnerAnimator.setInterpolator(new DecelerateInterpolator());
        mSpinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mSpinnerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mSpinnerAnimator == animation) {
                    mSpinnerAnimator = null;
                }
            }
        });
        mSpinnerAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    // ---- the content's scroll ----

    private View scrollableView() {
        if (mContent == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() == VISIBLE && (view instanceof AbsListView || view instanceof RecyclerView
                    || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof WebView)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return mContent;
    }

    private boolean contentCanScroll(int direction) {
        View view = scrollableView();
        return view != null && view.canScrollVertically(direction);
    }

    private void scrollContentBy(View view, int dy) {
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(dy);
        } else if (view != null) {
            view.scrollBy(0, dy);
        }
    }

    private void scrollContentToStart() {
        View view = scrollableView();
        if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view != null) {
            view.scrollTo(view.getScrollX(), 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
            mSpinnerAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /** Loads more when the content reaches its end by itself; springs a little when a fling hits an edge. */
    private void onContentScrolled() {
        if (!isShown() || mDragging) {
            return;
        }
        boolean atTop = !contentCanScroll(-1);
        boolean atBottom = !contentCanScroll(1);
        if (mState == RefreshState.None && mEnableAutoLoadMore && canLoadMore() && atBottom && !mWasAtBottom && !atTop) {
            autoLoadMore();
        } else if (mState == RefreshState.None && mEnableOverScrollBounce && !mTouching && mSpinner == 0) {
            // The bounce is a fixed 16dp here, whereas the library sizes it from the fling's
            // speed.
            int bounce = DensityUtil.dp2px(16);
            if (atTop && !mWasAtTop) {
                bounce(bounce);
            } else if (atBottom && !mWasAtBottom && !atTop) {
                bounce(-bounce);
            }
        }
        mWasAtTop = atTop;
        mWasAtBottom = atBottom;
    }

    private void bounce(final int to) {
        animateSpinner(to);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && !mDragging && mSpinner == to) {
                    animateSpinner(0);
                }
            }
        }, ANIMATION_DURATION);
    }

    // ---- touch ----

    private boolean canRefresh() {
        return mEnableRefresh && (mRefreshHeader != null || mRefreshListener != null);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mDragging = false;
                mTouchX = e.getX();
                mTouchY = e.getY();
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mTouchY;
                float dx = e.getX() - mTouchX;
                if (!mDragging && mState == RefreshState.None && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean down = dy > 0 && !contentCanScroll(-1) && (canRefresh() || mEnableOverScrollDrag);
                    boolean up = dy < 0 && !contentCanScroll(1) && (mEnableOverScrollDrag
                            || (canLoadMore() && (mEnableLoadMoreWhenContentNotFull || contentCanScroll(-1)))
                            || (mNoMoreData && mEnableFooterFollowWhenLoadFinished));
                    if (down || up) {
                        mDragging = true;
                        if (mSpinnerAnimator != null) {
                            mSpinnerAnimator.cancel();
                            mSpinnerAnimator = null;
                        }
                        mTouchY = e.getY() - (dy > 0 ? mTouchSlop : -mTouchSlop) - mSpinner / DRAG_RATE;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    onDrag(e.getY() - mTouchY, e.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void onDrag(float distance, float x) {
        // The pull follows the finger in a straight line here, at half its way and cut off at
        // maxDrag, whereas the library damps the pull along a curve that nears its limit the
        // further the finger goes.
        int spinner = (int) (distance * DRAG_RATE);
        if (spinner > 0) {
            spinner = Math.min(spinner, maxDrag(mHeaderHeight));
            if (canRefresh()) {
                setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
            if (mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                mRefreshHeader.onHorizontalDrag(x / getWidth(), (int) x, getWidth());
            }
        } else if (spinner < 0) {
            spinner = Math.max(spinner, -maxDrag(mFooterHeight));
            if (canLoadMore()) {
                setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
            if (mRefreshFooter != null && mRefreshFooter.isSupportHorizontalDrag() && getWidth() > 0) {
                mRefreshFooter.onHorizontalDrag(x / getWidth(), (int) x, getWidth());
            }
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad
                || mState == RefreshState.ReleaseToRefresh || mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.None);
        }
        moveSpinner(spinner, true);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                setState(RefreshState.None);
            }
            if (mNoMoreData && mEnableFooterFollowWhenLoadFinished && mSpinner < 0 && mRefreshFooter != null) {
                animateSpinner(-mFooterHeight);
            } else {
                animateSpinner(0);
            }
        }
    }

    // ---- refresh ----

    private void startRefresh() {
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        animateSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        // The finish starts at once here, whereas the library's finishRefresh() waits until the
        // refresh has been shown for at least 300 ms.
        setState(RefreshState.RefreshFinish);
        int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.RefreshFinish) {
                    return;
                }
                setState(RefreshState.None);
                animateSpinner(0);
                if (mEnableScrollContentWhenRefreshed) {
                    scrollContentToStart();
                }
            }
        }, Math.max(delay, 0));
        return this;
    }

    // ---- load more ----

    private void startLoadMore() {
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        mRefreshFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
        animateSpinner(-mFooterHeight);
        setState(RefreshState.Loading);
        mRefreshFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !canLoadMore()) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        setState(RefreshState.ReleaseToLoad);
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The finish starts at once here, whereas the library's finishLoadMore(boolean) with
        // success waits until loading has been shown for at least 300 ms.
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                    return;
                }
                setState(RefreshState.LoadFinish);
                int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                if (noMoreData) {
                    setNoMoreData(true);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState != RefreshState.LoadFinish) {
                            return;
                        }
                        setState(RefreshState.None);
                        int shown = -mSpinner;
                        if (mNoMoreData && mEnableFooterFollowWhenLoadFinished) {
                            animateSpinner(-mFooterHeight);
                            return;
                        }
                        animateSpinner(0);
                        if (success && shown > 0) {
                            // the rows that came in move up into the place the footer leaves
                            scrollContentBy(scrollableView(), shown);
                        }
                    }
                }, Math.max(delay, 0));
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        if (!noMoreData && mState == RefreshState.None && mSpinner < 0 && !mDragging) {
            animateSpinner(0);
        }
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    // ---- state and settings ----

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** Whether load-more has been told there is no more data (until resetNoMoreData). */
    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A null listener turns load-more off here. The library only turns load-more on when it
        // gets a listener, and leaves it on when given null.
        mEnableLoadMore = listener != null;
        if (mEnableLoadMore && mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }
}
