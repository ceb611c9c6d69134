/*
 * Stacks a header bar, the refreshable view and a footer bar vertically. Negative padding hides
 * both bars outside the bounds. Scrolling this container shows them: a negative scrollY reveals
 * the header and a positive one reveals the footer. onInterceptTouchEvent and onTouchEvent decide
 * when a drag starts. pullEvent maps the finger distance to a scroll and moves the state through
 * RESET, PULLING and RELEASE_TO_REFRESH. On release, startRefreshing holds the bar open and calls
 * the listener. onRefreshComplete returns to RESET and animates back to 0. While refreshing, both
 * touch handlers return false, so the child view receives all touches.
 */
package info.belmeza.novice.util.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器：内含可刷新的视图（列表、滚动视图），顶部和底部各有一个提示条。
 * 视图到顶时下拉、到底时上拉，拉过提示条的高度松手即进入刷新并回调监听，
 * 数据回来后调用 {@link #onRefreshComplete()} 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 拉动距离与手指移动距离之比的倒数
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of each animated scroll done by smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 200;

    public enum Mode {
        /**
         * 不能拉动
         */
        DISABLED,
        /**
         * 只能下拉（从头部）
         */
        PULL_FROM_START,
        /**
         * 只能上拉（从底部）
         */
        PULL_FROM_END,
        /**
         * 上下都能拉
         */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 只有一种刷新（下拉）的监听
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 下拉和上拉分开的监听
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Pull states. mState moves RESET → PULLING → RELEASE_TO_REFRESH while dragging, then
     * REFRESHING on release past the threshold, and returns to RESET on a short release or on
     * onRefreshComplete.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * 正在拉动或刷新的一端
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /**
     * The distance a finger must move before checkStartDrag treats it as a drag and not a tap.
     */
    private final int mTouchSlop;
    /**
     * The Y of the down event. pullEvent measures the whole pull from here, including the slop
     * distance.
     */
    private float mInitialMotionY;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 56dp is the height of both bars. pullEvent and startRefreshing fall back to the same
        // value when the header has not been measured yet.
        int loadingHeight = dp(56);
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight));
        // 提示条藏在上下边界之外
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    /**
     * 子类创建可刷新的视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 视图已滚到顶部，可以下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 视图已滚到底部，可以上拉
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * mCurrentMode changes only when no refresh is running, so a running refresh keeps its bar and
     * its callback. BOTH and DISABLED map to PULL_FROM_START.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            if (!isRefreshing()) {
                mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
        }
    }

    /**
     * 是否在视图两侧显示可拉动的指示箭头。本控件不画指示箭头，各页面也都关掉它
     */
    public void setShowIndicator(boolean showIndicator) {
    }

    /**
     * The two listener kinds exclude each other. Setting one clears the other, so startRefreshing
     * calls exactly one of them, or neither if none is set.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * 刷新结束，收起提示条
     */
    public final void onRefreshComplete() {
        // Does nothing in RESET. In any other state, including PULLING, it ends the gesture,
        // restores both bars' pull text and animates the scroll back to 0.
        if (mState != STATE_RESET) {
            mState = STATE_RESET;
            mIsBeingDragged = false;
            mHeaderLayout.reset();
            mFooterLayout.reset();
            smoothScrollTo(0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 可刷新的视图正好占满本控件的可见高度
        LayoutParams lp = (LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // The height is applied in a posted layout pass, not during the current size change. The
        // check on lp.height stops the posts repeating once the heights match.
        if (lp.height != h) {
            lp.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false keeps every touch going to the child while pulling is disabled or a
        // refresh is running.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later move is intercepted, so the gesture is taken from
        // the child.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records where the touch started. The child keeps the gesture until
                // checkStartDrag sees enough movement toward an end that can be pulled.
                mInitialMotionY = mLastMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(event);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * 手指移动超过 touchSlop，且朝向的一端可以拉动时开始拉动
     */
    private void checkStartDrag(MotionEvent event) {
        // Compares with mLastMotionY, which is the down position until a drag starts. Example:
        // with a 16px slop, a 20px move down while the view is at its top and the mode allows the
        // start starts a header pull. A 10px move does nothing yet.
        float dy = event.getY() - mLastMotionY;
        if (Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                // Only mLastMotionY moves here. mInitialMotionY stays at the down position, so the
                // slop distance counts toward the pull.
                mLastMotionY = event.getY();
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mLastMotionY = event.getY();
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_END;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This view takes the gesture only if one end can be pulled right now; otherwise
                // the touch passes back up unhandled.
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    mInitialMotionY = mLastMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    // 可刷新的视图没有接手这次触摸时，由本控件自己判断
                    checkStartDrag(event);
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release past the bar's height starts a refresh. A shorter release resets
                    // the state and springs back to 0.
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        mState = STATE_RESET;
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Uses the measured header height and falls back to 56dp before the first layout. The
        // footer has the same height, so this one value serves both ends.
        int loadingHeight = mHeaderLayout.getHeight() > 0 ? mHeaderLayout.getHeight() : dp(56);
        int newScroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // The clamp keeps the scroll on one side. A footer pull never goes below 0 and a
            // header pull never above 0, so moving the finger back past the start does not reveal
            // the other bar. Dividing by FRICTION moves the content half the finger distance.
            newScroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            // Example at density 2 (bar 112px): a finger 150px below the down point gives -150 / 2
            // = -75, which is PULLING. At 224px it gives -112, which reaches the threshold and
            // becomes RELEASE_TO_REFRESH.
            newScroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        scrollTo(0, newScroll);
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        if (Math.abs(newScroll) >= loadingHeight) {
            // The bar's text is set only when the state changes, not on every move event.
            if (mState != STATE_RELEASE_TO_REFRESH) {
                mState = STATE_RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            }
        } else if (newScroll != 0 && mState != STATE_PULLING) {
            mState = STATE_PULLING;
            layout.pullToRefresh();
        }
    }

    /**
     * The scroll stops exactly one bar height open: negative for the header, positive for the
     * footer. A single OnRefreshListener gets onRefresh for both ends. OnRefreshListener2 is told
     * which end was pulled.
     */
    private void startRefreshing() {
        mState = STATE_REFRESHING;
        int loadingHeight = mHeaderLayout.getHeight() > 0 ? mHeaderLayout.getHeight() : dp(56);
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mFooterLayout.refreshing();
            smoothScrollTo(loadingHeight);
        } else {
            mHeaderLayout.refreshing();
            smoothScrollTo(-loadingHeight);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling first stops an earlier animation from competing with this one over the scroll
        // position.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Nothing to animate when the view is already at the target.
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private int dp(int value) {
        // The pixel result is truncated. For example, 56dp at density 1.5 gives 84px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 顶部/底部的提示条：转圈和一行提示文字
     */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final ProgressBar progressBar;
        private final ImageView imageView;
        private final TextView textView;
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            this.refreshingLabel = refreshingLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(size, size));
            imageView = new ImageView(context);
            imageView.setVisibility(GONE);
            addView(imageView, new LayoutParams(size, size));
            textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#8F8F8F"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setPadding(size / 2, 0, 0, 0);
            addView(textView);
            // Starts in the pull state: spinner hidden and the pull label shown.
            reset();
        }

        /**
         * reset hides the spinner but does not show the image again if refreshing hid it.
         */
        void reset() {
            progressBar.setVisibility(GONE);
            textView.setText(pullLabel);
        }

        void pullToRefresh() {
            textView.setText(pullLabel);
        }

        void releaseToRefresh() {
            textView.setText(releaseLabel);
        }

        void refreshing() {
            progressBar.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            textView.setText(refreshingLabel);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(drawable == null ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            // A new label shows only at the next state change, because the TextView is not updated
            // here.
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            textView.setTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }
    }
}
