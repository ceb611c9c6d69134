/*
 * Tab bar of three text labels with an underline view that slides under the selected one and
 * reports taps to a listener. Layout is computed once at construction: the screen width minus
 * 180dp is split into three slots, and the underline gets a fixed width and a left margin that
 * places it under slot curIndex. Taps and setIndex animate the underline with a TranslateAnimation
 * whose offsets are measured from slot 0, and they recolor the labels. The listener is optional
 * and is called only on taps that change the tab.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

public class LiveNavigationBar extends LinearLayout{

    private TextView aboutTv, questionTv,discussTv;
    private View buttomBar;
    /**
     * Gap in pixels on each side of the underline inside a slot, 5% of the screen width.
     */
    private int MARGIN ;
    /**
     * Underline width in pixels: one slot's width minus a MARGIN on each side.
     */
    private int barWidth;
    private OnChooseListener listener;

    private final int ANI_DURATION=200;
    private boolean isAniEnable=true;
    /**
     * Selected tab, 0 to 2; startAni reads it as the animation's start, so it must still hold the
     * old tab when startAni runs.
     */
    private int curIndex=0;

    public LiveNavigationBar(Context context) {
        super(context);
        init();
    }

    public LiveNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }
    public  void  init()
    {
        initView();
        initListener();
    }

    private void initView() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.live_navigation_bar,this,true);
        aboutTv=(TextView)view.findViewById(R.id.info_tv);
        questionTv=(TextView)view.findViewById(R.id.question_tv);
        discussTv=(TextView)view.findViewById(R.id.discuss_tv);
        buttomBar=view.findViewById(R.id.select);
        changeTextColor(curIndex);
        // Example on a 1080px-wide screen where 180dp is 540px: MARGIN is 54 and barWidth is (1080
        // - 540) / 3 - 108 = 72.
        MARGIN= (int) (0.05*DisplayUtils.getScreenWidth(getContext()));
        barWidth=(DisplayUtils.getScreenWidth(getContext()) -DisplayUtils.dip2px(getContext(),180))/3-MARGIN*2;
        LayoutParams params=new LayoutParams(barWidth, DisplayUtils.dip2px(getContext(),2));
        // Puts the underline MARGIN into slot curIndex, which at construction is slot 0; later
        // moves are done only by animation, never by changing this margin.
        params.setMargins(MARGIN+curIndex * 2*MARGIN+barWidth*curIndex,0,0,0);
        buttomBar.setLayoutParams(params);

    }

    public void  startAni(int destIndex)
    {
        // Offsets are relative to where the underline was laid out (slot 0), so both ends come
        // from getLocation rather than from the bar's current visual position.
        int fromXDelta=getLocation(curIndex);
        int toXDelta=getLocation(destIndex);

        TranslateAnimation ta = new TranslateAnimation(fromXDelta,toXDelta, 0, 0);
        // With isAniEnable false the duration stays at zero and the bar jumps straight to the
        // target.
        if (isAniEnable)
        {
            ta.setDuration(ANI_DURATION);
        }

        changeTextColor(destIndex);
        // Keeps the bar at the end offset; without it the bar would snap back to its laid-out slot
        // 0 position when the animation ends, because its margin never changes.
        ta.setFillAfter(true);

        ta.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        buttomBar.startAnimation(ta);

    }


    private int getLocation(int index)
    {
        // Slot stride is barWidth plus two margins; with MARGIN 54 and barWidth 72, index 2 gives
        // 108*2 + 72*2 = 360.
        return  MARGIN*2*index+barWidth*index;
    }

    private void changeTextColor(int index)
    {
        // Only indices 0 to 2 are handled; any other value leaves the label colors unchanged.
        switch (index)
        {
            case 0:
                aboutTv.setTextColor(Color.BLACK);
                questionTv.setTextColor(Color.parseColor("#ff999999"));
                discussTv.setTextColor(Color.parseColor("#ff999999"));
                break;
            case 1:
                aboutTv.setTextColor(Color.parseColor("#ff999999"));
                questionTv.setTextColor(Color.BLACK);
                discussTv.setTextColor(Color.parseColor("#ff999999"));
                break;
            case 2:
                aboutTv.setTextColor(Color.parseColor("#ff999999"));
                questionTv.setTextColor(Color.parseColor("#ff999999"));
                discussTv.setTextColor(Color.BLACK);

                break;
        }
    }

    public void setIndex(int index){
        curIndex = index;
        startAni(curIndex);
    }



    private void initListener() {
        aboutTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the current tab are ignored; startAni runs before curIndex changes so
                // the animation starts from the old slot.
                if (curIndex!=0) {
                    startAni(0);
                    curIndex=0;
                    if (listener!=null){
                        listener.onClickAbout();
                    }
                }
            }
        });
        questionTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curIndex!=1){
                    startAni(1);
                    curIndex=1;
                    if (listener!=null){
                        listener.onClickQuestion();
                    }
                }
            }
        });
        discussTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curIndex!=2) {
                    startAni(2);
                    curIndex=2;
                    if (listener != null) {

                        listener.onClickDiscuss();
                    }
                }
            }
        });

    }

    public  interface  OnChooseListener
    {
        void  onClickAbout();
        void  onClickQuestion();
        void  onClickDiscuss();
    }

}
