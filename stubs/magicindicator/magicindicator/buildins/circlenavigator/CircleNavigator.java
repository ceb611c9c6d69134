// Stands in for the app's local MagicIndicator module (magicindicator.*): CircleNavigator, a row of hollow page
// dots with a filled dot that follows the pager's scroll to the current page.
package magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import magicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {

    private static final int SCROLL_STATE_IDLE = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mCircleSpacing;
    private final float mStrokeWidth;
    private int mCircleColor = 0xff000000;
    private int mCircleCount;
    private int mCurrentIndex;
    private float mIndicatorOffset;
    private int mScrollState = SCROLL_STATE_IDLE;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3.5f * density;
        mCircleSpacing = 8 * density;
        mStrokeWidth = 1 * density;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        if (mCurrentIndex >= circleCount) {
            mCurrentIndex = Math.max(0, circleCount - 1);
            mIndicatorOffset = mCurrentIndex;
        }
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
        return mCircleCount * 2 * mRadius + (mCircleCount - 1) * mCircleSpacing + 2 * mStrokeWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius + 2 * mStrokeWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The centre x of dot index (index may be fractional while scrolling). */
    private float centerX(float index) {
        float start = (getWidth() - contentWidth()) / 2f + mStrokeWidth + mRadius;
        return start + index * (2 * mRadius + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleCount == 0) {
            return;
        }
        float cy = getHeight() / 2f;
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(centerX(i), cy, mRadius, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX(mIndicatorOffset), cy, mRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount == 0) {
            return;
        }
        mIndicatorOffset = Math.min(position + positionOffset, mCircleCount - 1);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mScrollState == SCROLL_STATE_IDLE) {
            mIndicatorOffset = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            mIndicatorOffset = mCurrentIndex;
            invalidate();
        }
    }
}
