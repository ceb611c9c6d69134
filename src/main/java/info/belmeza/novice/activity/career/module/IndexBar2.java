/*
 * Tab switcher with two text tabs that recolor on selection and a 2dp-high bar that slides beneath
 * them. initView sizes the bar for a 220dp inset and places it under index 0. Taps call startAni
 * from the current index before updating it, then notify the listener. setIndex changes the tab
 * without notifying the listener.
 */
package info.belmeza.novice.activity.career.module;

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

/**
 * 标签切换控件
 */
public class IndexBar2 extends LinearLayout {
    private TextView newTv;
    private TextView hotTv;
    private View buttomBar;
    private int barWidth;
    /**
     * Space left on each side of the bar within a half, 5% of the screen width.
     */
    private int MARGIN;
    private final int ANI_DURATION = 200;
    /**
     * Always true here; if it were false, the default zero duration would make the bar move
     * without sliding.
     */
    private boolean isAniEnable = true;
    /**
     * Start point for startAni; it must still hold the old tab while startAni runs.
     */
    private int curIndex = 0;
    private OnChooseListener listener;

    public interface OnChooseListener {
        void onClickNew();
        void onClickHot();
    }

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public IndexBar2(Context context) {
        super(context);
        init();
    }

    public IndexBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.career_index_bar, this, true);
        hotTv = (TextView) view.findViewById(R.id.hot_tv);
        newTv = (TextView) view.findViewById(R.id.new_tv);
        buttomBar = view.findViewById(R.id.select);
        changeTextColor(curIndex);

        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.05);
        // The half width is (screen width minus 220dp) / 2, less 2 * MARGIN for the bar. Example:
        // a 1080px screen where 220dp is 660px gives MARGIN 54 and barWidth 210 - 108 = 102.
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 220)) / 2 - 2 * MARGIN;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 2));
        // curIndex is still 0 here, so this sets a left margin of MARGIN and the bar starts under
        // the first tab; animation offsets are measured from this spot.
        params.setMargins(MARGIN + curIndex * 2 * MARGIN + curIndex * barWidth, 0, 0, 0);
        buttomBar.setLayoutParams(params);
    }

    public void startAni(int destIndex) {
        int fromXDelta = getLocation(curIndex);
        int toXDelta = getLocation(destIndex);

        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);

        if (isAniEnable) {
            ta.setDuration(ANI_DURATION);
        }
        changeTextColor(destIndex);

        // Without fill-after, the bar would return to the first tab as soon as the slide ends.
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
        // One half width (2 * MARGIN + barWidth) per index from the first tab. In the example,
        // index 1 gives 108 + 102 = 210.
        return MARGIN * 2 * index + barWidth * index;
    }

    private void changeTextColor(int index) {
        // Any index other than 0 or 1 leaves the colors as they were.
        switch (index) {
            case 0:
                newTv.setTextColor(Color.parseColor("#353535"));
                hotTv.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            case 1:
                hotTv.setTextColor(Color.parseColor("#353535"));
                newTv.setTextColor(Color.parseColor("#8f8f8f"));
                break;
        }
    }

    public void setIndex(int index) {
        this.curIndex = index;
        startAni(curIndex);
    }

    private void initListener() {
        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curIndex != 0) {
                    // Animating before the assignment lets getLocation(curIndex) still give the
                    // old tab's offset as the slide start.
                    startAni(0);
                    curIndex = 0;
                    if (listener != null) {
                        listener.onClickNew();
                    }
                }
            }
        });
        hotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the current tab is ignored and the listener is not called.
                if (curIndex != 1) {
                    startAni(1);
                    curIndex = 1;
                    if (listener != null) {
                        listener.onClickHot();
                    }
                }
            }
        });
    }
}
