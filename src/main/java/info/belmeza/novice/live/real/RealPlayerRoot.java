/*
 * Root layout of the live player that reports a press in the middle band of the screen to a
 * listener, while still passing every touch on to its children.
 */
package info.belmeza.novice.live.real;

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

    public RealPlayerRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RealPlayerRootLintener listener;

    public void setListener(RealPlayerRootLintener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one press reports once however it moves. getY is
        // relative to this view while the lower bound uses the screen height, so the band lines up
        // only when the view starts at the top of the screen.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only presses between the top bar and the bottom bar count
                if (ev.getY() > DisplayUtils.dip2px(MyApplication.getApp(), 55) && ev.getY() < DisplayUtils.getScreenHeight(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(), 60)) {
                    if (listener != null) {
                        listener.onPressPlayerRoot();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface RealPlayerRootLintener {
        public void onPressPlayerRoot();
    }
}
