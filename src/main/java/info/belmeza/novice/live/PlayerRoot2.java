/*
 * Works like PlayerRoot, but with a taller portrait band, 40dp to 185dp, and a second landscape
 * callback. In landscape, a press inside the vertical band calls onPressPlayerRoot. If that press
 * also lies left of a 230dp strip at the screen's right edge, onDismissJobListView is called
 * straight after, so one press can fire both. The event then goes to the superclass in every case,
 * so children still receive it.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;

public class PlayerRoot2 extends RelativeLayout{

    /**
     * Chooses which band dispatchTouchEvent tests; the owner must switch it on rotation.
     */
    private boolean vertical = true;//默认竖屏

    private PlayerRootLintener listener;

    public PlayerRoot2(Context context) {
        super(context);
    }

    public PlayerRoot2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerRoot2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVertical(boolean vertical){
        this.vertical = vertical;
    }

    public void setListener(PlayerRootLintener listener){
        this.listener = listener;
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Unmasked, so only the first pointer's down is examined; every other action passes
        // straight through.
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                if (vertical){
                    L.d("竖屏");
                    L.d("event.getX() --- >" + event.getX());
                    L.d("event.getY() --- >" + event.getY());
                    L.d("DisplayUtils.dip2px(MyApplication.getApp(),40) --- >"+
                            DisplayUtils.dip2px(MyApplication.getApp(),40));
                    L.d("DisplayUtils.dip2px(MyApplication.getApp(),175) --- >"+
                            DisplayUtils.dip2px(MyApplication.getApp(),185));
                    // The upper limit is 185dp here, not 175dp as in PlayerRoot.
                    if (event.getY() > DisplayUtils.dip2px(MyApplication.getApp(),40) &&
                            event.getY() < DisplayUtils.dip2px(MyApplication.getApp(),185)){
                        if (listener!=null){
                            listener.onPressPlayerRoot();
                        }
                    }
                }else {
                    L.d("横屏");
                    L.d("event.getX() --- >" + event.getX());
                    L.d("event.getY() --- >" + event.getY());
                    L.d("DisplayUtils.dip2px(MyApplication.getApp(),40) --- >"+
                            DisplayUtils.dip2px(MyApplication.getApp(),40));
                    L.d("(DisplayUtils.getScreenWidth(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(),40)) --- >"+
                            (DisplayUtils.getScreenWidth(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(),40)));
                    // This is the same landscape band as PlayerRoot, from 40dp down to 40dp above
                    // the screen height.
                    if (event.getY() > DisplayUtils.dip2px(MyApplication.getApp(),40) &&
                            (event.getY() < DisplayUtils.getScreenHeight(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(),40))
                            ){
                        if (listener!=null){
                            listener.onPressPlayerRoot();
                        }

                    }
                    // 按在右侧 230dp 之外的区域时收起职位列表
                    if (event.getY() > DisplayUtils.dip2px(MyApplication.getApp(),40) &&
                            (event.getY() < DisplayUtils.getScreenHeight(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(),40))
                            && event.getX()<DisplayUtils.getScreenWidth(MyApplication.getApp())-DisplayUtils.dip2px(MyApplication.getApp(),230)){
                        // Fires after onPressPlayerRoot for the same press. On a 1920px-wide
                        // screen where 230dp converts to 460px, a press in the band at x=1000
                        // fires both callbacks, and one at x=1600 fires only the first.
                        if (listener!=null){
                            listener.onDismissJobListView();
                        }

                    }
                }
                break;
        }
        // Always delegates, so neither callback stops children from getting the press.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Implementers must handle both callbacks, and may receive both for a single landscape press.
     */
    public interface PlayerRootLintener{
        public void onPressPlayerRoot();
        public void onDismissJobListView();
    }

}
