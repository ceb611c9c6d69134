// Stands in for the app's local MagicIndicator module (magicindicator.*): CircleNavigator2, a row of filled page
// dots, faint for the other pages and solid for the current one, fading from one to the next as the pager scrolls.
package magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import magicindicator.abs.IPagerNavigator;

public class CircleNavigator2 extends View implements IPagerNavigator {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final float FAINT = 0.35f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mCircleSpacing;
    private int mCircleColor = 0xff000000;
    private int mCircleCount;
    private int mCurrentIndex;
    private int mScrollPosition;
    private float mScrollOffset;
    private int mScrollState = SCROLL_STATE_IDLE;

    public CircleNavigator2(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mCircleSpacing = 8 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        if (mCurrentIndex >= circleCount) {
            mCurrentIndex = Math.max(0, circleCount - 1);
        }
        mScrollPosition = mCurrentIndex;
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    private float contentWidth() {
        if (mCircleCount == 0) {
            return 0;
        }
        return mCircleCount * 2 * mRadius + (mCircleCount - 1) * mCircleSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** How solid dot index is: 1 on the current page, FAINT elsewhere, in between while scrolling. */
    private float weight(int index) {
        if (index == mScrollPosition) {
            return 1 - mScrollOffset;
        }
        if (index == mScrollPosition + 1) {
            return mScrollOffset;
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = (getWidth() - contentWidth()) / 2f + mRadius;
        int baseAlpha = Color.alpha(mCircleColor);
        for (int i = 0; i < mCircleCount; i++) {
            float alpha = FAINT + (1 - FAINT) * weight(i);
            mPaint.setColor(mCircleColor);
            mPaint.setAlpha((int) (baseAlpha * alpha));
            canvas.drawCircle(x, cy, mRadius, mPaint);
            x += 2 * mRadius + mCircleSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mScrollState == SCROLL_STATE_IDLE) {
            mScrollPosition = position;
            mScrollOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            mScrollPosition = mCurrentIndex;
            mScrollOffset = 0;
            invalidate();
        }
    }
}
