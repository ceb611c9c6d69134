/*
 * Shows an image through an image matrix that first holds a fit-to-view transform and then
 * collects the user's pinch zooms and one-finger pans. fitImage sets the fit whenever the drawable
 * or the view size changes, resetting the zoom factor to 1. The scale gesture detector and
 * onTouchEvent both edit the same matrix, and after each edit keepInside shifts it so the image is
 * centred on any axis where it is smaller than the view and leaves no gap where it is larger.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放（1 到 4 倍）和拖动查看的图片；图片先按比例居中放入控件
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * Holds the whole displayed transform: the fit from fitImage followed by every zoom and pan.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    /**
     * Zoom relative to the fitted image, kept between MIN_SCALE and MAX_SCALE; 1 means just
     * fitted.
     */
    private float scale = 1f;
    private boolean fitted;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is recomputed from the clamped target so the matrix ends exactly at
                // the limit. Example: scale 3.5, factor 1.3 gives 4.55, clamped to 4, so the
                // applied factor is 4/3.5 ≈ 1.143.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                // Scales about the point between the fingers, so that point stays under them.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix == null) {
            // 父类构造时（布局里的 src）还没有初始化
            return;
        }
        // A new image drops any zoom and is fitted again.
        fitted = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also re-fits, discarding the current zoom and pan.
        fitted = false;
        fitImage();
    }

    /**
     * 图片按比例缩放到控件内并居中
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // Fitting waits until the view has a size and the drawable an intrinsic size; a drawable
        // without one, such as a plain colour, is never fitted.
        if (fitted || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1000x500 image in a 500x800 view scales by 0.5 to 500x250 and is shifted down
        // by 275 to sit in the middle.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
        fitted = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, not during a pinch, and only when zoomed in; at scale
                // 1 keepInside would centre it again anyway.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > MIN_SCALE) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                    setImageMatrix(matrix);
                }
                // Updated on every move, even without a pan, so the next pan starts from where the
                // finger is now.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer is excluded: if index 0 lifts, index 1 becomes the anchor,
                // otherwise index 0, so panning resumes without a jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            default:
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Gives the image's on-screen rectangle under the current matrix.
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // Example: image 300 wide in a 500 view with left at 50 gives dx = 100 - 50 = 50,
            // moving it to left 100.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // Larger than the view: an edge pulled inward is pushed back to the view's edge.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
