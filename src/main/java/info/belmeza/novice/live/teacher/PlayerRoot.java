/*
 * A layout that watches the taps passing through it and reports them to a listener without
 * consuming any touch, since every event still goes to super. A tap is an up event within 10
 * pixels of the last down on both axes. It must also land in a vertical band whose limits depend
 * on the flag set by setVertical.
 */
package info.belmeza.novice.live.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.DisplayUtils;

public class PlayerRoot extends RelativeLayout {
    private float lastX;
    private float lastY;
    private PlayerRootLintener listener;
    /**
     * True selects the band from 40dp to 175dp below the top; false selects the band from 40dp
     * below the top to 40dp above the screen bottom.
     */
    private boolean vertical = true;

    public PlayerRoot(Context context) {
        super(context);

    }

    public PlayerRoot(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PlayerRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public interface PlayerRootLintener {
        public void onPressPlayerRoot();
    }

    public void setListener(PlayerRootLintener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only down and up events are tracked; the down position is the reference the up
                // event is compared against.
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:

                if (vertical) {
                    if (ev.getY() > DisplayUtils.dip2px(MyApplication.getApp(), 40) && ev.getY() < DisplayUtils.dip2px(MyApplication.getApp(), 175)) {
                        // The limit of 10 is in raw pixels, not dp. A down at (100, 200) and an up
                        // at (106, 207) count as a tap; an up at (100, 211) does not.
                        if (Math.abs(ev.getY() - lastY) < 10 && Math.abs(ev.getX() - lastX) < 10) {
                            if (listener != null) {
                                listener.onPressPlayerRoot();
                            }
                        }
                    }
                } else {
                    // Here the band's lower edge is the screen height minus 40dp, compared with
                    // the event's y within this view.
                    if (ev.getY() > DisplayUtils.dip2px(MyApplication.getApp(), 40) && ev.getY() < DisplayUtils.getScreenHeight(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(), 40)) {
                        if (Math.abs(ev.getY() - lastY) < 10 && Math.abs(ev.getX() - lastX) < 10) {
                            if (listener != null) {
                                listener.onPressPlayerRoot();
                            }
                        }
                    }
                }
                break;
        }
        // Passing every event on lets children handle the same touch as usual.
        return super.dispatchTouchEvent(ev);
    }
}
