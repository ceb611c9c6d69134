/*
 * Two-tab version of the header bar: tabs 0 and 1 each select an index, with a thin bar drawn
 * under the chosen one. initView sizes and places the bar from the screen width, and startAni
 * slides it and recolors the two labels. A click on the other tab runs startAni, updates curIndex
 * and calls the listener, while clicking the chosen tab does nothing.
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

public class LiveNavigationBar2 extends LinearLayout {

    private final int ANI_DURATION = 200;
    private TextViewWithDot aboutTv;
    private TextViewWithDot questionTv;
    /**
     * Gap in pixels on each side of the bar inside one slot, 7% of the screen width.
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
    }

    public LiveNavigationBar2(Context context) {
        super(context);
        init();
    }

    public LiveNavigationBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveNavigationBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_navigation_bar2, this,true);

        aboutTv = (TextViewWithDot) view.findViewById(R.id.info_tv);
        questionTv = (TextViewWithDot) view.findViewById(R.id.question_tv);
        buttomBar = view.findViewById(R.id.select);

        changeTextColor(curIndex);

        // 动态设置位置
        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.07);
        // Two slots share the screen width less 220 dp; e.g. a 1080 px screen with dip2px(220) =
        // 660 gives MARGIN (int) 75.6 = 75 and barWidth (1080 - 660) / 2 - 150 = 60.
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(),220))/2 - 2 * MARGIN;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 2));
        // The left margin puts the bar under slot curIndex, which is 0 at construction, so the bar
        // starts at MARGIN.
        lp.setMargins(MARGIN + curIndex * 2 * MARGIN + curIndex * barWidth, 0, 0, 0);
        buttomBar.setLayoutParams(lp);
    }

    public void startAni(int destIndex){
        // Both offsets are measured from the slot-0 position set in initView, not from where the
        // bar is currently drawn.
        int from = getLocation(curIndex);
        int to = getLocation(destIndex);

        // 当View执行动画的时候，这个View的位置就一直保持不变，尽管它的位置已经改变了，
        // 详情请看补间动画的ToXDelta这个属性就知道了。注册在动画的末尾设置setFillAfter
        TranslateAnimation ta = new TranslateAnimation(from, to, 0, 0);
        if(isAniEnable){
            ta.setDuration(ANI_DURATION);
        }

        changeTextColor(destIndex);

        // setFillAfter keeps the bar drawn at the end offset, because the tween does not change
        // the view's layout position.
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
        // Stride is 2 * MARGIN + barWidth; with the numbers above, index 1 sits at 150 + 60 = 210
        // px.
        return MARGIN*2*index + barWidth*index;
    }

    private void changeTextColor(int index){
        // Any index other than 0 or 1 leaves both colors unchanged.
        switch (index){
            case 0:
                aboutTv.setTextColor(Color.parseColor("#484949"));
                questionTv.setTextColor(Color.parseColor("#c1c1c1"));
                break;
            case 1:
                aboutTv.setTextColor(Color.parseColor("#c1c1c1"));
                questionTv.setTextColor(Color.parseColor("#484949"));
                break;
        }
    }

    public void setIndex(int index){
        // Because curIndex is updated first, startAni gets equal from and to offsets and places
        // the bar at that slot without a slide.
        curIndex = index;
        startAni(curIndex);
    }

    private void initListener() {
        aboutTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // startAni must run before curIndex changes, since it reads the old index as the
                // start; the listener is told last.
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
    }

    public void showDot(boolean show){
        questionTv.setShowDot(show);
    }
}
