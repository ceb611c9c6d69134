/*
 * A custom view draws a circular progress spinner: a gray ring, a yellow arc growing clockwise
 * from the top, and an orange dot at the arc's end. startDraw runs a background thread that adds
 * one to progress every 25 ms and requests a redraw, and onDraw turns progress into the arc angle
 * and the dot position. Progress wraps at max, so one full turn takes about 360 × 25 ms = 9 s.
 * quit stops the running thread through the shared volatile flag.
 */
package info.belmeza.novice.view.quickanswer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 答题倒计时获取答案的ProgressBar
 */
public class QuickAnswerBar extends View {
    private int strokeWidth = 15; // 圆形线的宽度
    private int centerX;
    private int centerY;
    private int radius;
    private int progressBarBgColor = 0xffe5e5e5; // 圆圈底色
    private int progressColor = 0xffffd50c; // 圆弧颜色
    private Paint paint1;
    private Paint paint2;
    private Paint paint3;
    /**
     * With max at 360, each progress step is exactly one degree.
     */
    private int max = 360;
    private int progress = 0;
    /**
     * The field is volatile because it is written on the UI thread and read by the drawing thread.
     */
    private volatile boolean isRunning = true;
    /**
     * This field marks the current drawing thread, and any older thread that sees a different
     * value ends its loop.
     */
    private volatile Thread drawThread;


    public QuickAnswerBar(Context context) {
        this(context, null);
    }

    public QuickAnswerBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAnswerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(progressBarBgColor);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(strokeWidth);

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(progressColor);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidth);

        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setColor(Color.parseColor("#fc9153"));
        paint3.setStyle(Paint.Style.FILL);
        paint3.setStrokeWidth(30);
    }


    /**
     * Each call starts another thread; earlier threads stop once a newer one replaces them or quit()
     * is called.
     */
    public void startDraw() {
        progress = 0;
        isRunning = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                while (isRunning && drawThread == this) {
                    try {
                        sleep(25);
                        // The check after sleeping stops a replaced thread from also advancing the
                        // progress now owned by the newer thread.
                        if (drawThread != this) break;
                        progress++;
                        if (progress >= max) {
                            progress = 0;
                        }
                        // postInvalidate is needed because this runs off the UI thread. onDraw
                        // then runs on the UI thread with the new progress.
                        postInvalidate();
                    } catch (InterruptedException e) {
                        // An interrupt clears the shared flag, which also stops any newer thread
                        // until startDraw sets the flag again.
                        isRunning = false;
                    }
                }
            }
        };
        drawThread = thread;
        thread.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius comes from the width only, minus half the stroke and a 20-pixel margin. For
        // example, a width of 200 gives a centerX of 100 and a radius of 100 − 7 − 20 = 73.
        radius = centerX - strokeWidth / 2 - 20;

        canvas.drawCircle(centerX, centerY, radius, paint1);

        //画一个小圆点，改动圆点的position
        float x = (float) (centerX + Math.sin(Math.toRadians(progress * 360 / max)) * radius);
        // Adding sin to x and subtracting cos from y puts angle 0 at the top and moves clockwise
        // in screen coordinates. For example, a progress of 90 places the dot at (centerX +
        // radius, centerY), on the right side.
        float y = (float) (centerY - Math.cos(Math.toRadians(progress * 360 / max)) * radius);
        //画弧
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // A start angle of −90 is the top of the circle, and the sweep equals the same angle as
        // the dot, so the arc always ends under the dot.
        canvas.drawArc(oval, -90, progress * 360 / max, false, paint2);
        canvas.drawCircle(x, y, 15, paint3);
    }

    public void quit() {
        // This only clears the flag, so the thread ends after its current sleep of at most 25 ms,
        // and a later startDraw sets the flag again.
        isRunning = false;
    }
}
