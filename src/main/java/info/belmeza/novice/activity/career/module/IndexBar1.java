/*
 * Two-tab switcher: the selected tab's text turns dark, the other turns grey, and a thin bar
 * underneath slides between the two halves. initView sizes the bar from the screen width and
 * places it under index 0. Tapping the tab that is not selected runs startAni from the old index,
 * then stores the new index and notifies the listener. setIndex selects a tab without a listener
 * call.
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

public class IndexBar1 extends LinearLayout {

    private TextView newTv;
    private TextView hotTv;

    private View buttomBar;

    private int barWidth;
    private int MARGIN;

    private final int ANI_DURATION = 200;
    /**
     * Nothing here sets this to false; if it were false, the animation would keep its default zero
     * duration and the bar would jump.
     */
    private boolean isAniEnable = true;

    public interface OnChooseListener {
        void onClickNew();
        void onClickHot();
    }

    private OnChooseListener listener;

    /**
     * 0 is the new tab and 1 the hot tab; startAni reads this as its start position.
     */
    private int curIndex = 0;

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public IndexBar1(Context context) {
        super(context);
        init();
    }

    public IndexBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar1(Context context, AttributeSet attrs, int defStyle) {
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

        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.175);
        // Each half of the bar is (screen width minus 40dp) / 2 wide, and the bar fills that half
        // less MARGIN on each side. Example: a 1080px screen where 40dp is 120px gives MARGIN 189
        // and barWidth 480 - 378 = 102.
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40)) / 2 - 2 * MARGIN;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 2));
        // curIndex is 0 at this point, so the bar rests under the first tab, and every later
        // translation is measured from there.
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

        // Holds the bar at its end offset after the animation; without this the bar snaps back to
        // its layout position under the first tab.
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
        // Offset from the index-0 spot, one half per index (2 * MARGIN + barWidth). In the 1080px
        // example, index 1 gives 378 + 102 = 480.
        return MARGIN * 2 * index + barWidth * index;
    }

    private void changeTextColor(int index) {
        // Indexes other than 0 and 1 leave both colors unchanged.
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
                    // startAni must run before curIndex changes so the slide starts from the old
                    // tab. In the other order, the bar would animate from the target to itself.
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
                // Tapping the tab that is already selected does nothing and does not call the
                // listener.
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
