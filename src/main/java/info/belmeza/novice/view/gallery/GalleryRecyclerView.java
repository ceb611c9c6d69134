/*
 * A RecyclerView set up for a card gallery. Configuration is chained setters that only store
 * values; setUp then attaches a PagerSnapHelper, a left-margin decoration, a scroll listener that
 * rescales cards, per-card click listeners, and an adapter observer that moves once to the start
 * card. Auto-play is a self-reposting Runnable that scrolls to the next card, wrapping to the
 * first; it starts in setUp or on attach and stops on detach.
 */
package info.belmeza.novice.view.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal gallery of cards: a fling moves one card at a time (at most initFlingSpeed px/s),
 * cards away from the middle shrink by the anim factor, it can move on by itself every interval,
 * and a tap on a card reports its adapter position. Configure with the chained setters, then call
 * setUp() once the adapter is set.
 */
public class GalleryRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Default MAX_VALUE leaves flings unclamped until initFlingSpeed is called.
     */
    private int flingSpeed = Integer.MAX_VALUE;
    /**
     * Both page values are kept in dp and converted where used.
     */
    private int pageMargin;
    private int leftPageVisibleWidth;
    /**
     * Zero turns card scaling off.
     */
    private float animFactor;
    private boolean autoPlay;
    /**
     * Milliseconds between automatic moves.
     */
    private int intervalTime = 3000;
    private int initPosition;
    /**
     * Set once the start position has been applied, so later data changes do not jump back.
     */
    private boolean positioned;
    private OnItemClickListener onItemClickListener;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Wraps from the last card to the first: with 5 items and current 4, it goes to
                // (4+1) % 5 = 0.
                smoothScrollToPosition((currentPosition() + 1) % adapter.getItemCount());
            }
            // Reposts even with fewer than two items, so auto-play starts moving once data
            // arrives.
            postDelayed(this, intervalTime);
        }
    };

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param speed the highest fling velocity, in px per second
     */
    public GalleryRecyclerView initFlingSpeed(int speed) {
        flingSpeed = speed;
        return this;
    }

    /**
     * @param pageMargin           the gap between two cards, in dp
     * @param leftPageVisibleWidth how much of the card before the first shown one stays visible,
     *                             in dp
     */
    public GalleryRecyclerView initPageParams(int pageMargin, int leftPageVisibleWidth) {
        this.pageMargin = pageMargin;
        this.leftPageVisibleWidth = leftPageVisibleWidth;
        return this;
    }

    /**
     * @param factor how much a card one card-width away from the middle shrinks (0.1 = to 90%)
     */
    public GalleryRecyclerView setAnimFactor(float factor) {
        animFactor = factor;
        return this;
    }

    public GalleryRecyclerView autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * @param millis the time between two automatic moves
     */
    public GalleryRecyclerView intervalTime(int millis) {
        intervalTime = millis;
        return this;
    }

    /**
     * @param position the card shown first once the adapter has it
     */
    public GalleryRecyclerView initPosition(int position) {
        initPosition = position;
        return this;
    }

    public GalleryRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Call once, after setting the adapter: a second call throws from
     * PagerSnapHelper.attachToRecyclerView because a fling listener is already set.
     */
    public void setUp() {
        new PagerSnapHelper().attachToRecyclerView(this);
        // Converted once here, so a later initPageParams does not change the gap.
        final int margin = dp(pageMargin);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Every card but the first gets the gap on its left.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = margin;
                }
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Cards are scaled only when a scroll happens, not before the first one.
                scaleCards();
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                // Replaces any click listener the adapter put on the card's root view, and is
                // cleared again on detach.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up at click time so it stays right after recycling; NO_POSITION
                        // means the card is being removed.
                        int position = getChildAdapterPosition(v);
                        if (onItemClickListener != null && position != NO_POSITION) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
        // Without an adapter at this point no observer is registered and the start position is
        // never applied.
        if (getAdapter() != null) {
            getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Retries when data arrives after setUp.
                    moveToInitPosition();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    moveToInitPosition();
                }
            });
            moveToInitPosition();
        }
        if (autoPlay) {
            // Clears any pending run so auto-play never runs twice in parallel.
            removeCallbacks(playNext);
            postDelayed(playNext, intervalTime);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clamps each axis, e.g. limit 3000 turns -8000 into -3000.
        velocityX = Math.max(-flingSpeed, Math.min(flingSpeed, velocityX));
        velocityY = Math.max(-flingSpeed, Math.min(flingSpeed, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops auto-play while off screen.
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-play after a reattach, since detaching removed it.
        if (autoPlay) {
            removeCallbacks(playNext);
            postDelayed(playNext, intervalTime);
        }
    }

    private void moveToInitPosition() {
        // Waits until the adapter holds the start card, e.g. start 2 with only 2 items waits for
        // more.
        if (positioned || getAdapter() == null || getAdapter().getItemCount() <= initPosition) {
            return;
        }
        positioned = true;
        // For a later card, it is placed dp(leftPageVisibleWidth + pageMargin) from the left, e.g.
        // 20 + 10 = 30dp, leaving the previous card visible; position 0 or another layout manager
        // uses a plain scroll.
        if (getLayoutManager() instanceof LinearLayoutManager && initPosition > 0) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(initPosition,
                    dp(leftPageVisibleWidth + pageMargin));
        } else {
            scrollToPosition(initPosition);
        }
    }

    private int currentPosition() {
        // The card under the view's centre is current; with none, or one without an adapter
        // position, it falls back to 0.
        int center = getWidth() / 2;
        View child = findChildViewUnder(center, getHeight() / 2);
        return child == null ? 0 : Math.max(0, getChildAdapterPosition(child));
    }

    private void scaleCards() {
        if (animFactor == 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            // Example: factor 0.1, a 300px card 150px from centre gives 1 - 0.1 × 0.5 = 0.95; from
            // one card width on the scale stays 0.9.
            float scale = 1 - animFactor * Math.min(1f, distance / child.getWidth());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * Converts dp to pixels and truncates the fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
