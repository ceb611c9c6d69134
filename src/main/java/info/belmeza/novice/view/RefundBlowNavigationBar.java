/*
 * A two-tab header with an underline bar that slides under the selected label. The bar size and
 * gaps come from the screen width at inflate time. The slide is a TranslateAnimation with
 * fill-after, so the bar's layout position stays at tab 0's slot while the animation offset moves
 * it. curIndex tracks the selected tab.
 */
package info.belmeza.novice.view;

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

public class RefundBlowNavigationBar extends LinearLayout {
    private TextView tvLabelOne;
    private TextView tvLabelTwo;
    private View buttomBar;
    private OnChooseListener listener;

    /**
     * In milliseconds, and applied only when isAniEnable is true; otherwise the animation keeps
     * its zero default duration and jumps straight to the end.
     */
    private final int ANI_DURATION = 200;

    private boolean isAniEnable = true;
    private int curIndex = 0;  // 0：介绍    1：评论

    private int barWidth;
    private int MARGIN;

    public RefundBlowNavigationBar(Context context) {
        super(context);
        init();
    }

    public RefundBlowNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefundBlowNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.refund_blow_navigation_bar, this, true);
        tvLabelOne = (TextView) view.findViewById(R.id.about);
        tvLabelTwo = (TextView) view.findViewById(R.id.comment);
        buttomBar = view.findViewById(R.id.select);
        changeTextColor(curIndex);

        // Each tab slot is barWidth plus 2*MARGIN wide, with the bar inset by MARGIN. With a
        // screen width of 1080 and dip2px(110) returning 330: MARGIN is 86 and barWidth is
        // (1080-330)/2 - 172 = 203.
        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.08);
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 110)) / 2 - MARGIN * 2;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 3));
        // Places the bar in the slot for curIndex; curIndex is 0 during construction, so the left
        // margin is just MARGIN.
        params.setMargins(MARGIN + curIndex * 2 * MARGIN + barWidth * curIndex,0,0,0);
        buttomBar.setLayoutParams(params);
    }

    public void startAni(int destIndex) {

        // Offsets are relative to the laid-out position, which is slot 0, so tab 1 shifts by 172 +
        // 203 = 375 in the example above.
        int fromXDelta = getLocation(curIndex);
        int toXDelta = getLocation(destIndex);

        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        if (isAniEnable) {
            ta.setDuration(ANI_DURATION);
        }

        changeTextColor(destIndex);

        // Without fill-after the bar would snap back to slot 0 when the animation ends, because
        // its layout params never change.
        ta.setFillAfter(true);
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
        buttomBar.startAnimation(ta);
    }

    private int getLocation(int index) {
        return MARGIN * 2 * index + barWidth * index;
    }

    /**
     * Indices other than 0 and 1 leave both colours unchanged.
     */
    private void changeTextColor(int index) {
        switch (index) {
            case 0:
                tvLabelOne.setTextColor(Color.parseColor("#353535"));
                tvLabelTwo.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            case 1:
                tvLabelTwo.setTextColor(Color.parseColor("#353535"));
                tvLabelOne.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            default:
                break;
        }
    }

    /**
     * curIndex is assigned before startAni, so from and to are the same position and the bar is
     * placed at that tab without a slide.
     */
    public void setIndex(int index) {
        curIndex = index;
        startAni(curIndex);
    }

    private void initListener() {
        tvLabelOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the tab already selected are ignored, so the listener fires only on a
                // change. startAni runs before curIndex is updated so that it reads the old tab as
                // the starting point.
                if (curIndex != 0) {
                    startAni(0);
                    curIndex = 0;
                    if (listener != null) {
                        listener.onClickAbout();
                    }
                }
            }
        });
        tvLabelTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curIndex != 1) {
                    startAni(1);
                    curIndex = 1;
                    if (listener != null) {
                        listener.onClickComment();
                    }
                }
            }
        });
    }

    public interface OnChooseListener {
        /**
         * 点击介绍.
         */
        void onClickAbout();

        /**
         * 点击评论.
         */
        void onClickComment();
    }
}
