/*
 * A four-tab strip whose labels select a tab, recolour the labels and slide a thin indicator bar
 * under the chosen one. initView inflates the layout, sizes the bar from the screen width and
 * places it under tab curIndex. Clicks and setIndex then go through startAni, which animates the
 * bar from the old slot to the new one; only after that is curIndex updated. A click on the tab
 * that is already selected does nothing, while other clicks also notify an optional
 * OnChooseListener. changeDots toggles a per-tab marker independently of selection.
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

/**
 * 工作bar标记有新内容的bar
 */
public class JobBarWithDot extends LinearLayout {

	//动画时长
	private final int ANI_DURATION = 200;
	//是否启用动画时长
	private boolean isAniEnable = true;
	//记录当前选中
	private int curIndex = 0;
	//底部指示条
	private View buttomBar;
	//bar长度
	private int barWidth;
	//bar间距
	private int MARGIN;
	//未沟通
	private TextViewWithDot notTalkTv;
	//面试中
	private TextViewWithDot interviewIngTv;
	//已通过
	private TextViewWithDot passTv;
	//未通过
	private TextViewWithDot notPassTv;

	public JobBarWithDot(Context context) {
		super(context);
		init();
	}
	
	public JobBarWithDot(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public JobBarWithDot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Optional; while null, clicks still move the indicator and recolour labels but notify nobody.
	 */
	private OnChooseListener listener;

	public void setListener(OnChooseListener listener) {
		this.listener = listener;
	}

	
	/**
	 * 初始化
	 */
	public void init() {
		// initView must run first, because initListener attaches click handlers to the label views
		// that initView looks up.
		initView();
		initListener();
	}
	
	/**
	 * 加载布局
	 */
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.job_bar, this, true);
		
		notTalkTv = (TextViewWithDot) view.findViewById(R.id.not_talk);
		interviewIngTv = (TextViewWithDot) view.findViewById(R.id.interview_ing);
		passTv = (TextViewWithDot) view.findViewById(R.id.pass);
		notPassTv = (TextViewWithDot) view.findViewById(R.id.not_pass);
		buttomBar = view.findViewById(R.id.select);

		// curIndex is always 0 here since init runs from the constructors, so the first label
		// starts highlighted.
		changeTextColor(curIndex);
		// Each tab slot is a quarter of the screen, and the bar fills it minus MARGIN on both
		// sides; for example a width of 1080 gives MARGIN 54 and barWidth 270 - 108 = 162.
		MARGIN = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.05);
		barWidth = DisplayUtils.getScreenWidth(getContext()) / 4 - MARGIN * 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, DisplayUtils.dip2px(getContext(), 2.0F));
		// The left margin puts the bar MARGIN inside slot curIndex, which is just MARGIN at init;
		// later moves are animation offsets from this position, and the margin is never changed
		// again.
		params.setMargins(MARGIN + curIndex * 2 * MARGIN + barWidth * curIndex, 0, 0, 0);
		buttomBar.setLayoutParams(params);
		
		
	}
	
	/**
	 * 开始动画
	 *
	 */

	public void startAni(int destIndex) {
		// Offsets are measured from the bar's laid-out position under slot 0, so both ends are
		// absolute slot offsets rather than a difference between slots.
		int fromXDelta = getLocation(curIndex);
		int toXDelta = getLocation(destIndex);
		TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
		// The duration is only set while isAniEnable is true; otherwise it is left at the
		// animation's default.
		if(isAniEnable)
			ta.setDuration(ANI_DURATION);
		changeTextColor(destIndex);
		// fillAfter keeps the bar drawn at the end offset, since its layout params stay at slot 0.
		ta.setFillAfter(true);
		ta.setAnimationListener(new Animation.AnimationListener() {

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
	
	
	/**
	 * 获得位置
	 * @param index
	 */
	private int getLocation(int index) {
		// Distance from slot 0 to slot index, one full slot (barWidth plus two margins) per step;
		// with the example numbers index 2 gives 54*2*2 + 162*2 = 540, half the screen.
		return MARGIN * 2 * index + barWidth * index;
	}
	
	
	/**
	 * 更改tv文字颜色
	 */
	private void changeTextColor(int index) {
		// Indices outside 0 to 3 match no case and leave all colours as they were; the selected
		// label gets one colour, the other three a second.
		switch (index) {
		case 0:
			notTalkTv.setTextColor(Color.parseColor("#353535"));
			interviewIngTv.setTextColor(Color.parseColor("#8f8f8f"));
			passTv.setTextColor(Color.parseColor("#8f8f8f"));
			notPassTv.setTextColor(Color.parseColor("#8f8f8f"));
			break;
		case 1:
			interviewIngTv.setTextColor(Color.parseColor("#353535"));
			notTalkTv.setTextColor(Color.parseColor("#8f8f8f"));
			passTv.setTextColor(Color.parseColor("#8f8f8f"));
			notPassTv.setTextColor(Color.parseColor("#8f8f8f"));
			break;
		case 2:
			passTv.setTextColor(Color.parseColor("#353535"));
			notTalkTv.setTextColor(Color.parseColor("#8f8f8f"));
			interviewIngTv.setTextColor(Color.parseColor("#8f8f8f"));
			notPassTv.setTextColor(Color.parseColor("#8f8f8f"));
			break;
		case 3:
			passTv.setTextColor(Color.parseColor("#8f8f8f"));
			notTalkTv.setTextColor(Color.parseColor("#8f8f8f"));
			interviewIngTv.setTextColor(Color.parseColor("#8f8f8f"));
			notPassTv.setTextColor(Color.parseColor("#353535"));
			break;
		}
		
	}
	
	/**
	 * 外部调用更改指示器位置
	 * @param index
	 */
	public void setIndex(int index) {
		// The animation must start from the old curIndex, so curIndex is updated only afterwards;
		// unlike the click handlers this runs even when index equals curIndex.
		startAni(index);
		this.curIndex = index;
	}
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		notTalkTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already selected neither animates nor calls the
				// listener.
				if (curIndex != 0) {
					startAni(0);
					curIndex = 0;
					if(listener!= null){
						listener.onClickNotTalk();
					}
				}
			}
		});
		
		interviewIngTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (curIndex != 1) {
					startAni(1);
					curIndex = 1;
					if(listener!= null){
						listener.onClickInterview();
					}
				}
			}
		});
		
		passTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (curIndex != 2) {
					startAni(2);
					curIndex = 2;
					if(listener!= null){
						listener.onClickPass();
					}
				}
			}
		});
		
		notPassTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (curIndex != 3) {
					startAni(3);
					curIndex = 3;
					if(listener!= null){
						listener.onClickNotPass();
					}
				}
			}
		});
	}

	/**
	 * Marks or unmarks one tab by passing the flag to that label's setShowDot; selection and
	 * colours are untouched, and indices outside 0 to 3 are ignored.
	 */
	public void changeDots(int index,boolean visiable) {
		switch (index) {
		case 0:
			notTalkTv.setShowDot(visiable);
			break;
		case 1:
			interviewIngTv.setShowDot(visiable);
			break;
		case 2:
			passTv.setShowDot(visiable);
			break;
		case 3:
			notPassTv.setShowDot(visiable);
			break;
		}
	}

	/**
	 * These callbacks fire only on a user click that changes the tab, never from setIndex.
	 */
	public interface OnChooseListener{
		/**
		 * 选中未沟通回调
		 */
		void onClickNotTalk();
		/**
		 * 选中面试回调
		 */
		void onClickInterview();
		/**
		 * 选中通过回调
		 */
		void onClickPass();

		/**
		 * 选中未通过回调
		 */
		void onClickNotPass();
	}
}
