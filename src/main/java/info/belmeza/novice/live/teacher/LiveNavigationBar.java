/*
 * Three-tab header bar whose tabs select index 0, 1 or 2, with a thin bar drawn under the chosen
 * tab. initView sizes that bar from the screen width and places it under tab curIndex. startAni
 * slides it with a translate animation and recolors the labels. Tab clicks run startAni, update
 * curIndex and call the matching listener method, and clicking the tab already chosen does
 * nothing. showDot toggles a dot on the question tab.
 */
package info.belmeza.novice.live.teacher;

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
import info.belmeza.novice.view.job.TextViewWithDot;

public class LiveNavigationBar extends LinearLayout {

    private final int ANI_DURATION = 200;
    private TextViewWithDot aboutTv;
    private TextViewWithDot questionTv;
    private TextViewWithDot discussTv;
    /**
     * Gap in pixels on each side of the bar inside one tab slot, 5% of the screen width.
     */
    private int MARGIN;
    private int barWidth;
    private boolean isAniEnable = true;
    private View buttomBar;
    private int curIndex = 0;
    private OnChooseListener listener;

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public static interface OnChooseListener{
        public void onClickAbout();
        public void onClickQuestion();
        public void onClickDiscuss();
    }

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

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_navigation_bar, this,true);

        aboutTv = (TextViewWithDot) view.findViewById(R.id.info_tv);
        questionTv = (TextViewWithDot) view.findViewById(R.id.question_tv);
        discussTv = (TextViewWithDot) view.findViewById(R.id.discuss_tv);
        buttomBar = view.findViewById(R.id.select);

        changeTextColor(curIndex);

        // 动态设置位置
        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.05);
        // Each of three slots gets a third of the screen width less 180 dp, and the bar is that
        // slot minus a margin on both sides; e.g. a 1080 px screen with dip2px(180) = 540 gives
        // MARGIN 54 and barWidth (1080 - 540) / 3 - 108 = 72.
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(),180))/3 - 2 * MARGIN;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 2));
        // The left margin puts the bar under slot curIndex; at construction curIndex is 0, so the
        // bar starts at MARGIN.
        lp.setMargins(MARGIN + curIndex * 2 * MARGIN + curIndex * barWidth, 0, 0, 0);
        buttomBar.setLayoutParams(lp);
    }

    public void startAni(int destIndex){
        // from and to are offsets from the slot-0 position where the layout put the bar, not from
        // where it is currently drawn.
        int from = getLocation(curIndex);
        int to = getLocation(destIndex);

        // 当View执行动画的时候，这个View的位置就一直保持不变，尽管它的位置已经改变了，
        // 详情请看补间动画的ToXDelta这个属性就知道了。注册在动画的末尾设置setFillAfter
        TranslateAnimation ta = new TranslateAnimation(from, to, 0, 0);
        // With isAniEnable false the duration is left unset, so the bar jumps straight to the
        // target.
        if(isAniEnable){
            ta.setDuration(ANI_DURATION);
        }

        changeTextColor(destIndex);

        // setFillAfter keeps the bar drawn at the end offset, since a tween animation does not
        // move the view's layout position.
        ta.setFillAfter(true);
        //动画的监听
        ta.setAnimationListener(new Animation.AnimationListener() {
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
        // 将动画应用到视图上
        buttomBar.startAnimation(ta);
    }

    private int getLocation(int index){
        // Slot stride is 2 * MARGIN + barWidth; with the numbers above, index 1 gives 108 + 72 =
        // 180 px and index 2 gives 360 px.
        return MARGIN*2*index + barWidth*index;
    }

    private void changeTextColor(int index){
        // An index outside 0 to 2 matches no case and leaves all three colors as they were.
        switch (index){
            case 0:
                aboutTv.setTextColor(Color.parseColor("#484949"));
                questionTv.setTextColor(Color.parseColor("#c1c1c1"));
                discussTv.setTextColor(Color.parseColor("#c1c1c1"));
                break;
            case 1:
                aboutTv.setTextColor(Color.parseColor("#c1c1c1"));
                questionTv.setTextColor(Color.parseColor("#484949"));
                discussTv.setTextColor(Color.parseColor("#c1c1c1"));
                break;
            case 2:
                aboutTv.setTextColor(Color.parseColor("#c1c1c1"));
                questionTv.setTextColor(Color.parseColor("#c1c1c1"));
                discussTv.setTextColor(Color.parseColor("#484949"));
                break;
        }
    }

    public void setIndex(int index){
        // curIndex is set before startAni, so from and to are equal and the bar is placed at that
        // slot's offset without a visible slide.
        curIndex = index;
        startAni(curIndex);
    }

    private void initListener() {
        aboutTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // startAni reads the old curIndex as the start, so it has to run before curIndex
                // is updated; the listener is called last, after the bar and colors have changed.
                if(curIndex != 0) {
                    startAni(0);
                    curIndex = 0;
                    if(listener != null){
                        listener.onClickAbout();
                    }
                }
            }
        });

        questionTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex != 1) {
                    startAni(1);
                    curIndex = 1;
                    if(listener != null){
                        listener.onClickQuestion();
                    }
                }
            }
        });
        discussTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex != 2) {
                    startAni(2);
                    curIndex = 2;
                    if(listener != null){
                        listener.onClickDiscuss();
                    }
                }
            }
        });
    }

    /**
     * Only the question tab carries a dot.
     */
    public void showDot(boolean show){
            questionTv.setShowDot(show);
    }
}
