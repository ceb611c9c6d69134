/*
 * Provides a four-tab selector bar, each tab a text with a toggleable dot, plus a thin underline
 * that slides under the selected tab. curIndex holds the selected tab. Tapping a different tab
 * animates the underline from curIndex, recolors the texts, updates curIndex and then calls the
 * matching OnChooseListener method. The screen width is split into four equal slots, each holding
 * the bar with a margin of 5% of the screen width on both sides. setIndex changes the selection
 * from code without notifying the listener, and changeDots and clear control the dots.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

public class CompanyJobBarWithDot extends LinearLayout {

    private TextViewWithDot notTalkTv, interviewIngTv, passTv, allTv;
    private int curIndex = 0;

    /**
     * When false, no duration is set on the TranslateAnimation, so it uses its default duration
     * instead of ANI_DURATION milliseconds.
     */
    private boolean isAniEnable=true;   //动画是否可用
    private final int ANI_DURATION=200;

    private View buttomBar;      //下边的小块
    /**
     * Computed in initView as 5% of the screen width, and used on both sides of the bar in every
     * slot.
     */
    private int MARGIN;                 //间距
    private int barWidth;               //小横条的宽度


    private OnChooseListener listener;

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public CompanyJobBarWithDot(Context context) {
        super(context);

        init();
    }
    public CompanyJobBarWithDot(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
    public CompanyJobBarWithDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);

        init();
    }
    /**
     * initView must run before initListener, because the listeners attach to the text views that
     * initView looks up.
     */
    public void init() {
        initView();
        initListener();
    }


    /**
     * 初始化控件
     */
    private void initView(){
        // With attachToRoot set to true, the returned view is this LinearLayout, so the lookups
        // below search its newly inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.teacher_job_bar,this,true);

        notTalkTv = view.findViewById(R.id.not_talk);
        interviewIngTv = view.findViewById(R.id.interview_ing);
        passTv = view.findViewById(R.id.pass);
        allTv = view.findViewById(R.id.all);

        buttomBar = view.findViewById(R.id.select);
        // 改变所有文字的颜色
        changeTextColor(curIndex);

        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        MARGIN = (int) (screenWidth*0.05);
        // For a 1080 px screen, MARGIN is 54 and barWidth is 270 - 108 = 162, so bar plus both
        // margins fill one 270 px slot. Integer division and truncation can leave a few pixels
        // over.
        barWidth = screenWidth/4 - MARGIN*2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth,
                DisplayUtils.dip2px(getContext(), 2));
        // curIndex is still 0 here, so the bar is laid out under the first tab with a left margin
        // of MARGIN. Every animation offset is measured from this laid-out position.
        params.setMargins(MARGIN+curIndex*2*MARGIN+curIndex*barWidth,0,0,0);
        buttomBar.setLayoutParams(params);
    }

    /**
     * 开始动画
     */
    public void startAni(int destIndex){
        // TranslateAnimation deltas are relative to the laid-out position under tab 0, so both
        // ends are slot offsets. On a 1080 px screen, moving from tab 1 to tab 3 slides from 270
        // to 810 px.
        int fromXDelta = getLocation(curIndex);
        int toXDelta = getLocation(destIndex);
        TranslateAnimation ta=new TranslateAnimation(fromXDelta,toXDelta,0,0);
        if(isAniEnable) {
            ta.setDuration(ANI_DURATION);
        }
        // The text colors switch at once, before the slide starts.
        changeTextColor(destIndex);
        // The layout params are never changed, so fill-after is what keeps the bar drawn under the
        // new tab once the animation ends.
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

    /**
     * 根据index 获取相应的位置
     */
    private int getLocation(int index){

        // Gives slot index's distance from slot 0: index times (barWidth + 2 * MARGIN), which is
        // roughly index quarters of the screen width.
        return MARGIN*2*index+barWidth*index;
    }

    /**
     * 设置选中时的颜色
     */
    private void changeTextColor(int index){
       // The selected tab gets the dark color and the other three get grey. An index outside 0 to
       // 3 leaves every color unchanged.
       switch (index){
           case 0:
               notTalkTv.setTextColor(Color.parseColor("#353535"));
               interviewIngTv.setTextColor(Color.parseColor("#8f8f8f"));
               passTv.setTextColor(Color.parseColor("#8f8f8f"));
               allTv.setTextColor(Color.parseColor("#8f8f8f"));
               break;
           case 1:
               interviewIngTv.setTextColor(Color.parseColor("#353535"));
               notTalkTv.setTextColor(Color.parseColor("#8f8f8f"));
               passTv.setTextColor(Color.parseColor("#8f8f8f"));
               allTv.setTextColor(Color.parseColor("#8f8f8f"));
               break;
           case 2:
               passTv.setTextColor(Color.parseColor("#353535"));
               notTalkTv.setTextColor(Color.parseColor("#8f8f8f"));
               interviewIngTv.setTextColor(Color.parseColor("#8f8f8f"));
               allTv.setTextColor(Color.parseColor("#8f8f8f"));
               break;
           case 3:
               passTv.setTextColor(Color.parseColor("#8f8f8f"));
               notTalkTv.setTextColor(Color.parseColor("#8f8f8f"));
               interviewIngTv.setTextColor(Color.parseColor("#8f8f8f"));
               allTv.setTextColor(Color.parseColor("#353535"));
               break;
           default:
               break;
       }
    }

    /**
     * 设置index
     */
    public void setIndex(int index){
        // startAni runs before curIndex changes, so the underline slides from the old tab. This
        // does not notify the listener.
        startAni(index);
        curIndex=index;

    }

    /**
     * 设置按键的监听器
     */
    private void initListener() {
        // Each tab follows the same order. Tapping the already selected tab does nothing.
        // Otherwise startAni runs while curIndex still holds the old tab, curIndex is updated, and
        // the listener is called last.
        notTalkTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex != 0){
                    startAni(0);
                    curIndex=0;
                    if (listener != null) {
                        listener.onClickNotTalk();
                    }
                }
            }
        });
        interviewIngTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex!=1){
                    startAni(1);
                    curIndex=1;
                    if (listener != null) {
                        listener.onClickInterview();
                    }
                }
            }
        });
        passTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex != 2){
                    startAni(2);
                    curIndex=2;
                    if (listener != null) {
                        listener.onClickPass();
                    }
                }
            }
        });
        allTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex != 3){
                    startAni(3);
                    curIndex=3;
                    if (listener != null) {
                        listener.onClickAll();
                    }
                }
            }
        });
    }

    /**
     * 控制每个textview 的红点有无
     * @param showDot
     */
    public void changeDots(int index, boolean showDot){
        // Only the dot of the given tab changes. An index outside 0 to 3 is ignored.
        switch (index){
            case 0:
                notTalkTv.setShowDot(showDot);
                break;
            case 1:
                interviewIngTv.setShowDot(showDot);
                break;
            case 2:
                passTv.setShowDot(showDot);
                break;
            case 3:
                allTv.setShowDot(showDot);
                break;
            default:
                break;
        }
    }



    /**
     * 清除所有的小红点
     */
    public void clear(){
        // Hides the dots on all four tabs and leaves the selection and colors as they are.
        notTalkTv.setShowDot(false);
        interviewIngTv.setShowDot(false);
        passTv.setShowDot(false);
        allTv.setShowDot(false);
    }

    /**
     * One callback per tab. They fire only on user taps that change the selection, never from
     * setIndex.
     */
    public interface OnChooseListener {
        void onClickNotTalk();
        void onClickInterview();
        void onClickPass();
        void onClickAll();
    }
}
