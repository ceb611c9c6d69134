/*
 * A three-tab bar for the company page: clicking a label highlights it, slides an underline
 * beneath it and tells the listener which tab was chosen. curIndex is the shared state that
 * decides the highlighted label, the slide's starting point and whether a click is ignored. Each
 * path that moves the slider calls startAni before updating curIndex, because startAni reads the
 * old index as its start.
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

/**
 * 公司页下部跟踪选择栏
 */
public class CompanyBlowNavigationBar extends LinearLayout {
    private View buttomBar;
    private TextView tvLabelOne;
    private TextView tvLabelTwo;
    private TextView tvLabelThree;
    private OnChooseListener listener;

    public interface OnChooseListener{
        void onClickPosition();
        void onClickJob();
        void onClickAbout();
    }

    /**
     * Gap on each side of the slider inside one tab slot, set to 2% of the screen width.
     */
    private int MARGIN;
    private final int ANI_DURATION=200;
    private int barWidth;
    private boolean isAniEnable=true;  //是否播放动画
    private int curIndex=0;

    public void setListener(OnChooseListener listener){
        this.listener=listener;
    }


    public CompanyBlowNavigationBar(Context context) {
        super(context);
        init();
    }
    public CompanyBlowNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CompanyBlowNavigationBar(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init();

    }
    /**
     * 初始化函数
     */
    public void init(){
        initView();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.blow_navigation_bar_company,this,true);
        tvLabelOne=(TextView)view.findViewById(R.id.about);
        tvLabelTwo=(TextView)view.findViewById(R.id.live);
        tvLabelThree=(TextView)view.findViewById(R.id.comment);
        buttomBar= view.findViewById(R.id.select);
        changeTextColor(curIndex);//起始状态设置
        MARGIN=(int)(DisplayUtils.getScreenWidth(getContext())*0.02);

        //设置滑块长度
        barWidth=(DisplayUtils.getScreenWidth(getContext())-DisplayUtils.dip2px(getContext(),110))/3-MARGIN*2;
        // Each slot is a third of the width left after 110 dp, less a MARGIN on each side. On a
        // 1080 px screen where dip2px(110) gives 330, MARGIN is 21 and barWidth is (1080 - 330) /
        // 3 - 42 = 208, with a 2 dp height.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(barWidth,
                DisplayUtils.dip2px(getContext(),2));
        // Places the slider at its slot: MARGIN plus one full slot (2 * MARGIN + barWidth) per
        // index, giving 21 px for index 0 in the example above.
        params.setMargins(MARGIN+curIndex*2*MARGIN+barWidth*curIndex, 0,0,0);
        buttomBar.setLayoutParams(params);
    }

    public void startAni(final int destIndex){
        //获取滑块位移起始位置
        int fromXDelata=getLocation(curIndex);
        //获取滑块位移结束位置，即索引为destIndex的标签的位置
        int toXDelata=getLocation(destIndex);
        // Offsets are relative to the laid-out position, which is index 0's slot; with the example
        // numbers, moving from index 0 to 2 translates from 0 to 500 px.
        TranslateAnimation ta = new TranslateAnimation(fromXDelata, toXDelata, 0, 0);
        // isAniEnable is never set false in this class; with no duration the animation's duration
        // stays 0 and the slider jumps.
        if(isAniEnable){
            ta.setDuration(ANI_DURATION);
        }
        changeTextColor(destIndex);
        // Keeps the slider at the end position, because a view animation otherwise snaps back to
        // the layout position.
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
        // Pixel offset of slot index from slot 0, e.g. 250 for index 1 with MARGIN 21 and barWidth
        // 208.
        return MARGIN*2*index+barWidth*index;
    }

    private void changeTextColor(int index){
        // The selected label gets the darker color and the other two the lighter one; an index
        // outside 0 to 2 changes nothing.
        switch (index){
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
        }
    }

    /**
     * 设置选中标记
     * @param index 选中索引
     */
    public void setIndex(int index){
        // Unlike a click, this animates even when index equals curIndex and does not notify the
        // listener.
        startAni(index);
        curIndex=index;
    }

    /**
     * 初始化监听
     */
    private void initListener(){

        // Labels map to callbacks as one to onClickAbout, two to onClickPosition and three to
        // onClickJob; a click on the tab already selected is ignored.
        tvLabelOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex!=0) {
                    startAni(0);
                    curIndex = 0;
                    if(listener!=null)
                        listener.onClickAbout();
                }
            }
        });
        tvLabelTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curIndex!=1) {
                    startAni(1);
                    curIndex = 1;
                    if(listener!=null)
                        listener.onClickPosition();
                }
            }
        });
        tvLabelThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(curIndex!=2) {
                    startAni(2);
                    curIndex = 2;
                    if(listener!=null)
                        listener.onClickJob();
                }
            }
        });
    }
}
