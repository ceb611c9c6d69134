/*
 * Implements the same two-tab chat/interview selector, sized from a fixed 130dp span instead of
 * the screen width. The constructors inflate the chat_bar layout, compute the indicator geometry
 * and attach the click handlers. A tab click animates the indicator from the curIndex slot to the
 * target slot, swaps the label colors, stores the new index and calls the listener. Both badges
 * show their number when it is nonzero.
 */
package info.belmeza.novice.view.chat;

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

public class ChatBarWithNum extends LinearLayout {


    private TextView interviewTv,chatTv,interviewNumTv,chatNumTv;
    private View buttomBar;
    private int  barWidth;
    /**
     * Per-side gap around the indicator, 13% of the 130dp span; it is computed at runtime.
     */
    private int  MARGIN;
    private final int ANI_DURATION= 200;

    private boolean isAniEnable = true;
    private int curIndex = 0;

    private OnChooseListener listener;

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public ChatBarWithNum(Context context) {
        super(context);
        init();
    }

    public ChatBarWithNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatBarWithNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_bar, this ,true);
        chatTv = (TextView) view.findViewById(R.id.chat_tv);
        interviewTv = (TextView) view.findViewById(R.id.interview_tv);
        chatNumTv = (TextView) view.findViewById(R.id.chat_number);
        interviewNumTv = (TextView) view.findViewById(R.id.interview_number);
        buttomBar = view.findViewById(R.id.select);
        changeTextColor(curIndex);
        // Example: if 130dp is 390px, MARGIN is (int)50.7 = 50, and barWidth below is 390/2 - 100
        // = 95.
        MARGIN = (int) (DisplayUtils.dip2px(getContext(), 130)*0.13);
        barWidth = (0 + DisplayUtils.dip2px(getContext(), 130))/2 - MARGIN*2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                barWidth, DisplayUtils.dip2px(getContext(), 2));
        // The bar is 2dp tall with a 3dp top margin. The left margin picks the slot: 50 for index
        // 0 in the example, and 50+100+95 = 245 for index 1.
        params.setMargins(MARGIN+curIndex*2 * MARGIN + barWidth * curIndex, DisplayUtils.dip2px(getContext(), 3), 0, 0);
        buttomBar.setLayoutParams(params);
    }

    /**
     * Builds a horizontal-only translation between two slot offsets relative to the original
     * layout position, then recolors the labels immediately rather than when the animation ends.
     */
    public void startAni(int destIndex) {
        int fromXDelta = getLocation(curIndex);
        int toXDelta = getLocation(destIndex);
        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, 0, 0) ;
        if(isAniEnable)
            ta.setDuration(ANI_DURATION);
        changeTextColor(destIndex);
        // The layout params are never moved, so fill-after is what keeps the indicator under the
        // new tab.
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        buttomBar.startAnimation(ta);
    }

    private int getLocation(int index) {
        // With the example numbers, index 1 yields 100+95 = 195, exactly half the 390px span.
        return MARGIN*2 * index + barWidth * index;
    }

    private void changeTextColor(int index) {
        // Only 0 and 1 change colors; any other index leaves both labels as they were.
        switch (index) {
            case 0 :
                chatTv.setTextColor(Color.parseColor("#333333"));
                interviewTv.setTextColor(Color.parseColor("#999999"));
                break;
            case 1 :
                interviewTv.setTextColor(Color.parseColor("#333333"));
                chatTv.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    public void setIndex(int index) {
        curIndex = index;
        startAni(curIndex);
    }

    private void initListener() {
        chatTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The order matters: startAni reads curIndex as its start, so updating curIndex
                // first would animate from the destination to itself.
                if(curIndex != 0) {
                    startAni(0);
                    curIndex = 0;
                    if(listener != null)
                    listener.onClickChat();
                }
            }
        });

        interviewTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(curIndex != 1) {
                    startAni(1);
                    curIndex = 1;
                    if(listener != null)
                    listener.onClickInterview();
                }
            }
        });
    }

    /**
     * Zero hides the badge with INVISIBLE so surrounding views do not shift; other values are
     * shown as text.
     */
    public void setChatNumber(int number){
        if(number!=0){
            chatNumTv.setVisibility(VISIBLE);
            chatNumTv.setText(String.valueOf(number));
        }else {
            chatNumTv.setVisibility(INVISIBLE);
        }
    }

    public void setInterviewNum(int number){
        if(number!=0){
            interviewNumTv.setVisibility(VISIBLE);
            interviewNumTv.setText(String.valueOf(number));
        }else {
            interviewNumTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hides both badges but keeps their last text.
     */
    public void clear(){
        interviewNumTv.setVisibility(INVISIBLE);
        chatNumTv.setVisibility(INVISIBLE);
    }


    /**
     * Called only when the selection actually changes through a tap.
     */
    public interface OnChooseListener {
        void onClickChat();

        void onClickInterview();
    };

}
