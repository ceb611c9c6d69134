/*
 * Draws a two-tab bar (chat and interview) with a thin indicator under the selected tab and a
 * count badge beside each label. Construction inflates the layout, sizes the indicator from the
 * screen width and wires the tab clicks. A click slides the indicator with a translate animation,
 * recolors the labels, updates curIndex and then notifies the optional listener. curIndex is the
 * only selection state and is the starting point of every animation, so it must change only after
 * startAni has read it.
 */
package info.belmeza.novice.view.career;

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

public class NoticeBarWithNum extends LinearLayout {


    private TextView interviewTv,chatTv,interviewNumTv,chatNumTv;
    private View buttomBar;
    private int  barWidth;
    /**
     * Gap on each side of the indicator, 6% of the screen width; it is computed in initView, so it
     * is not a compile-time constant despite its name.
     */
    private int  MARGIN;
    private final int ANI_DURATION= 200;

    /**
     * When false, no duration is set, so the animation keeps the default of zero and the indicator
     * jumps straight to its target.
     */
    private boolean isAniEnable = true;
    private int curIndex = 0;

    private OnChooseListener listener;

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public NoticeBarWithNum(Context context) {
        super(context);
        init();
    }

    public NoticeBarWithNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeBarWithNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.career_notice_bar, this ,true);
        chatTv = (TextView) view.findViewById(R.id.chat_tv);
        interviewTv = (TextView) view.findViewById(R.id.interview_tv);
        chatNumTv = (TextView) view.findViewById(R.id.chat_number);
        interviewNumTv = (TextView) view.findViewById(R.id.interview_number);
        buttomBar = view.findViewById(R.id.select);
        changeTextColor(curIndex);
        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext())*0.06);
        // Each tab slot is half of what is left after reserving 190dp, less one margin on each
        // side. For example, a 1000px screen where 190dp is 400px gives MARGIN 60 and barWidth
        // (1000-400)/2-120 = 180.
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 190))/2 - MARGIN*2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                barWidth, DisplayUtils.dip2px(getContext(), 3));
        // Places the bar in slot curIndex. With the numbers above, index 0 gets a left margin of
        // 60 and index 1 would get 60+120+180 = 360.
        params.setMargins(MARGIN+curIndex*2 * MARGIN + barWidth * curIndex, DisplayUtils.dip2px(getContext(), 3), 0, 0);
        buttomBar.setLayoutParams(params);
    }

    public void startAni(int destIndex) {
        int fromXDelta = getLocation(curIndex);
        int toXDelta = getLocation(destIndex);
        // Offsets are measured from the position laid out in initView, which is never updated, so
        // the start is the current slot's offset rather than zero.
        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, 0, 0) ;
        if(isAniEnable)
            ta.setDuration(ANI_DURATION);
        changeTextColor(destIndex);
        // Keeps the indicator drawn at its end offset, since its layout params still place it in
        // the original slot.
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
        // The slot pitch is barWidth plus two margins; with the example numbers, index 1 gives
        // 120+180 = 300.
        return MARGIN*2 * index + barWidth * index;
    }

    private void changeTextColor(int index) {
        switch (index) {
            case 0 :
                chatTv.setTextColor(Color.parseColor("#353535"));
                interviewTv.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            case 1 :
                interviewTv.setTextColor(Color.parseColor("#353535"));
                chatTv.setTextColor(Color.parseColor("#8f8f8f"));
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
                // startAni runs before curIndex changes because it reads curIndex as the starting
                // slot. A tap on the tab that is already selected does nothing and sends no
                // callback.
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
     * Zero hides the badge with INVISIBLE, so the label keeps its position; any other value,
     * negatives included, is shown as text.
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
        // A nonzero count shows the interview badge with a single space as its text, not the
        // number.
        if(number!=0){
            interviewNumTv.setVisibility(VISIBLE);
            interviewNumTv.setText(" ");
        }else {
            interviewNumTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hides both badges without resetting their text.
     */
    public void clear(){
        interviewNumTv.setVisibility(INVISIBLE);
        chatNumTv.setVisibility(INVISIBLE);
    }


    public interface OnChooseListener {
        void onClickChat();

        void onClickInterview();
    }

}
