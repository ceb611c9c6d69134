/*
 * Provides a RelativeLayout that watches first-finger presses and calls its listener when a press
 * lands inside a horizontal band. Each press is then passed on unchanged, so children handle it as
 * usual. setVertical picks the band: 40dp to 175dp from the top in portrait, and 40dp to 40dp
 * above the screen height in landscape.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;

/**
 * 直播播放容器，按下时若落在指定区域内则通知监听器
 */

public class PlayerRoot extends RelativeLayout{

    /**
     * Chooses which band dispatchTouchEvent tests; the caller must update it when the orientation
     * changes, since nothing in this class tracks rotation.
     */
    private boolean vertical = true;//默认竖屏

    private PlayerRootLintener listener;

    public PlayerRoot(Context context) {
        super(context);
    }

    public PlayerRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVertical(boolean vertical){
        this.vertical = vertical;
    }

    public void setListener(PlayerRootLintener listener){
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction() is compared without masking, so only the first pointer's ACTION_DOWN
        // matches; moves, ups and extra fingers go straight to super.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (vertical){
                    L.d("竖屏");
                    L.d("event.getX() --- >" + event.getX());
                    L.d("event.getY() --- >" + event.getY());
                    L.d("DisplayUtils.dip2px(MyApplication.getApp(),40) --- >"+
                            DisplayUtils.dip2px(MyApplication.getApp(),40));
                    L.d("DisplayUtils.dip2px(MyApplication.getApp(),175) --- >"+
                            DisplayUtils.dip2px(MyApplication.getApp(),175));
                    // getY() is measured from this view's top. If 40dp converts to 80px and 175dp
                    // to 350px, a press at y=200 notifies, and presses at y=60 or y=400 do not.
                    if (event.getY() > DisplayUtils.dip2px(MyApplication.getApp(),40) &&
                            event.getY() < DisplayUtils.dip2px(MyApplication.getApp(),175)){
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
                    // The upper bound comes from the full screen height minus 40dp, so the band
                    // follows the display size rather than this view's height.
                    if (event.getY() > DisplayUtils.dip2px(MyApplication.getApp(),40) &&
                            (event.getY() < DisplayUtils.getScreenHeight(MyApplication.getApp()) - DisplayUtils.dip2px(MyApplication.getApp(),40))
                            ){
                        if (listener!=null){
                            listener.onPressPlayerRoot();
                        }

                    }
                }
                break;
        }
        // Always delegates, whatever the listener did, so a press is never consumed here.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Implemented by the owner of the player area to react to presses inside the band.
     */
    public interface PlayerRootLintener{
        public void onPressPlayerRoot();
    }

}
