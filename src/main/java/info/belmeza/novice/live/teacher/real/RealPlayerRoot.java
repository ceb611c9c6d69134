/*
 * A RelativeLayout that notifies a listener when a touch starts in the middle band of the screen,
 * while still passing every touch on to normal dispatch.
 */
package info.belmeza.novice.live.teacher.real;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.DisplayUtils;

public class RealPlayerRoot extends RelativeLayout {

    public RealPlayerRoot(Context context) {
        super(context);
    }

    public RealPlayerRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealPlayerRoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean vertical = true;

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();

                // Only ACTION_DOWN is checked. The band excludes the top 55 dp and the bottom 60
                // dp of the screen height. For example, on a 1920 px screen at density 3, y must
                // be greater than 165 and less than 1740.
                if (ev.getY() > DisplayUtils.dip2px(MyApplication.getApp(), 55) && ev.getY() < DisplayUtils.getScreenHeight(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(), 60)
                        ) {
                    if (listener != null) {
                        listener.onPressPlayerRoot();
                    }
                }
                break;
        }
        // The event always continues to the children, so the listener is a side notification and
        // never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    public interface RealPlayerRootLintener {
        void onPressPlayerRoot();
    }

    private RealPlayerRootLintener listener;

    public void setListener(RealPlayerRootLintener listener) {
        this.listener = listener;
    }
}
