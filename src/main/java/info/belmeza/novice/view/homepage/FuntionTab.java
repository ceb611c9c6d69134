/*
 * Builds a row of four tappable tiles from the view_homepage_tab layout and spaces them evenly
 * across the screen width when the view is constructed. initView measures the first tile, treats
 * that width as the width of every tile, and splits the leftover width into left margins for the
 * second, third and fourth tiles. A click on a tile calls one method of the FuntionTabListener set
 * through setListener. Until a listener is set, clicks do nothing.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.nostra13.universalimageloader.utils.L;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

public class FuntionTab extends LinearLayout {

    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;
    private RelativeLayout forthLayout;
    private ImageView forthIv;
    private FuntionTabListener listener;


    /**
     * The click handlers read this field at the moment of the click, so the listener can be set or
     * replaced at any time after construction.
     */
    public void setListener(FuntionTabListener listener) {
        this.listener = listener;
    }

    public interface FuntionTabListener {
        void onClickCompanyLive();//企业直播
        void onClickLive();//直播试听课
        void onClickAppraisal();//会测评
        void onClickAutumnRecruit();//秋季招聘
        void onClickSimTest();//招聘模拟考
    }

    public FuntionTab(Context context) {
        super(context);
        initView();
    }

    public FuntionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_tab, this, true);
        firstLayout = view.findViewById(R.id.career_layout);
        secondLayout = view.findViewById(R.id.teacher_layout);
        thirdLayout = view.findViewById(R.id.live_layout);
        forthLayout = view.findViewById(R.id.stuff_layout);
        forthIv = view.findViewById(R.id.ganhuo_iv);
        // A zero-size UNSPECIFIED spec lets the first tile report its natural wrap-content width
        // before any layout pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        firstLayout.measure(w, h);
        int widthFirst = firstLayout.getMeasuredWidth();
        // The leftover width is the screen width minus 32dp of side space and four tiles of the
        // first tile's width. For example, a 1080px screen at density 3 with a 200px tile gives
        // 1080 - 96 - 800 = 184px, so each gap is 184 / 3 = 61px. If the tiles are wider than the
        // screen, this value and the margins become negative.
        int widthRoot = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 32) - widthFirst * 4;
        int marginWitdh = widthRoot / 3;
        L.d("widthRoot==" + widthRoot);
        L.d("marginWitdh==" + marginWitdh);

        // The second and third tiles share this one params object, so a change to it affects both.
        // The first tile keeps the margins from its layout.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginWitdh, 0, 0, 0);
        secondLayout.setLayoutParams(layoutParams);
        thirdLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fourth tile's margin is 5px smaller than the computed gap, for example 56px when the
        // gap is 61px.
        layoutParams2.setMargins(marginWitdh - 5, 0, 0, 0);
        forthLayout.setLayoutParams(layoutParams2);

        // A new RelativeLayout.LayoutParams sets the fourth tile's image to 52dp square and drops
        // any positioning rules it had in the layout XML.
        forthIv.setLayoutParams(new RelativeLayout.LayoutParams(SizeUtils.dp2px(52), SizeUtils.dp2px(52)));

        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClickCompanyLive();
                }
            }
        });

        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickLive();
                }
            }
        });

        thirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickAppraisal();
                }
            }
        });

        forthLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickSimTest();
                }
            }
        });
    }
}
