/*
 * A three-tab bar with a sliding underline: tapping a label highlights it, slides the underline
 * beneath it and calls the matching OnChooseListener method. curIndex holds the selected tab and
 * is shared by the click handlers, setIndex and startAni, which reads it as the start point. The
 * click handlers update curIndex after startAni, so the underline slides from the old tab.
 * setIndex sets curIndex first, so the underline moves to the new tab without sliding. The
 * underline's width and margins are derived from the screen width.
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

public class BlowNavigationBar extends LinearLayout {

    private TextView tvLabelOne;
    private TextView tvLabelTwo;
    private TextView tvLabelThree;
    private View buttomBar;
    private OnChooseListener listener;
    /**
     * Slide duration in milliseconds, applied only while isAniEnable is true.
     */
    private final int ANI_DURATION = 200;
    /**
     * When this is false the animation keeps its default duration of zero, so the underline jumps
     * instead of sliding.
     */
    private boolean isAniEnable = true;

    private int barWidth;
    /**
     * Space left and right of the underline inside each tab slot, set to 5% of the screen width.
     */
    private int MARGIN;
    private int curIndex = 0;

    public BlowNavigationBar(Context context) {
        super(context);
        init();
    }

    public BlowNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlowNavigationBar(Context context, AttributeSet attrs, int defStyle) {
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.blow_navigation_bar, this, true);
        tvLabelOne = (TextView) view.findViewById(R.id.about);
        tvLabelTwo = (TextView) view.findViewById(R.id.live);
        tvLabelThree = (TextView) view.findViewById(R.id.comment);
        buttomBar = view.findViewById(R.id.select);

        // Highlights the initial tab, index 0, before any click.
        changeTextColor(curIndex);

        MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.05);
        // Each of the three slots is (screen width - 110 dp) / 3 wide, and the underline is that
        // less one MARGIN on each side, using integer division. For example, a 1080 px screen
        // where 110 dp is 330 px gives MARGIN 54 and barWidth 750 / 3 - 108 = 142.
        barWidth = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 110)) / 3 - MARGIN * 2;

        LayoutParams params = new LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 2));
        // The left margin places the underline under curIndex's slot. At index 0 it is just
        // MARGIN, the origin from which getLocation offsets are measured.
        params.setMargins(MARGIN + curIndex * 2 * MARGIN + barWidth * curIndex, 0, 0, 0);
        buttomBar.setLayoutParams(params);
    }

    public void startAni(int destIndex) {
        int fromXDelta = getLocation(curIndex);
        int toXDelta = getLocation(destIndex);
        // The deltas are relative to the underline's laid-out position under tab 0. With the
        // numbers above, moving from tab 0 to tab 2 goes from 0 to 2 * (108 + 142) = 500 px.
        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        if (isAniEnable) {
            ta.setDuration(ANI_DURATION);
        }
        changeTextColor(destIndex);

        // fillAfter keeps the underline at its end position after the animation, since its layout
        // params never change.
        ta.setFillAfter(true);
        ta.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        buttomBar.startAnimation(ta);
    }

    private int getLocation(int index) {
        return MARGIN * 2 * index + barWidth * index;
    }

    private void changeTextColor(int index) {
        // An index outside 0 to 2 leaves all the colours unchanged.
        switch (index) {
            case 0:
                tvLabelOne.setTextColor(Color.parseColor("#353535"));
                tvLabelTwo.setTextColor(Color.parseColor("#8f8f8f"));
                tvLabelThree.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            case 1:
                tvLabelTwo.setTextColor(Color.parseColor("#353535"));
                tvLabelOne.setTextColor(Color.parseColor("#8f8f8f"));
                tvLabelThree.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            case 2:
                tvLabelThree.setTextColor(Color.parseColor("#353535"));
                tvLabelOne.setTextColor(Color.parseColor("#8f8f8f"));
                tvLabelTwo.setTextColor(Color.parseColor("#8f8f8f"));
                break;
            default:
                break;
        }
    }

    public void setIndex(int index) {
        // curIndex is set before startAni, so the from and to positions match and the underline is
        // placed at the new tab without sliding.
        curIndex = index;
        startAni(curIndex);
    }

    private void initListener() {
        tvLabelOne.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the tab that is already selected does nothing. Otherwise the slide
                // starts from the old index before curIndex changes, and then the listener is
                // told.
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
            public void onClick(View arg0) {
                if (curIndex != 1) {
                    startAni(1);
                    curIndex = 1;
                    if (listener != null) {
                        listener.onClickLive();
                    }
                }
            }
        });

        tvLabelThree.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (curIndex != 2) {
                    startAni(2);
                    curIndex = 2;
                    if (listener != null) {
                        listener.onClickComment();
                    }
                }
            }
        });
    }

    public interface OnChooseListener {
        void onClickAbout();

        void onClickLive();

        void onClickComment();
    }
}
