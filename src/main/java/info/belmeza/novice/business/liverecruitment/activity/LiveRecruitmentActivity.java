/*
 * Live recruitment screen built on the indicator base activity. It supplies four tab names and an
 * adapter that maps each tab to a JobFairFragment, replaces the indicator's scroll bar with a dark
 * bar, and turns the right icon into a search button. The overrides here provide the adapter,
 * offscreen limit and bar width to the base. initViewsAndEvents runs the base setup before
 * changing rightIv and moretabIndicator.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.business.liverecruitment.fragment.JobFairFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播招聘 四个 tab
 */
public class LiveRecruitmentActivity extends BaseIndicatorActivity {
	@Bind(R.id.rightIv) ImageView rightIv;

	public static void launchActivity(Context context) {
		Intent intent = new Intent(context,LiveRecruitmentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected String getTitleText() {
		return "直播招聘";
	}

	@Override
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		rightIv.setImageResource(R.drawable.search2);
		rightIv.setVisibility(View.VISIBLE);
		
		// 0xff333333 is an opaque dark grey, drawn 9 thick. setWidth then fixes its width at 75.
		ColorBar colorBar = new ColorBar(mContext, 0xff333333, 9);
		colorBar.setWidth(75);
		moretabIndicator.setScrollBar(colorBar);
	}

	@Override
	protected BaseIndicatorViewpagerAdapter getAdapter() {
		List<String> tabNameList = new ArrayList<String>();

		// The tab order must match getFragmentForPage: index 0 gets argument "", and indexes 1 to
		// 3 get "1" to "3".
		tabNameList.add("最新");
		
		tabNameList.add("校招");
		tabNameList.add("社招");
		tabNameList.add("实习招聘");
		return new LiveRecruitmentAdapter(getSupportFragmentManager(), this,
				tabNameList);
	}

	@Override
	protected int getOffscreenPageLimit() {
		// Four equals the tab count, so every page stays loaded once it has been created.
		return 4;
	}

	@Override
	protected int getColorBarWidth() {
		return 80;
	}

	@OnClick(R.id.rightIv) public void onViewClick(View view) {
		MyApplication.statisticsEvent(mContext, "search_company_live");
		readyGo(SearchLiveRecruActivity.class);
	}

	private class LiveRecruitmentAdapter extends BaseIndicatorViewpagerAdapter {

		public LiveRecruitmentAdapter(FragmentManager fragmentManager,
				Context mContext, List<String> names) {
			super(fragmentManager, mContext, names);
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Same position-to-argument mapping as the job fair screen, but positions above 3 fall
			// back to the base adapter's own fragment.
			return (position == 0) ? JobFairFragment.newInstance("")
					: ((position == 1) ? JobFairFragment.newInstance("1")
					: ((position == 2) ? JobFairFragment.newInstance("2")
					: ((position == 3) ? JobFairFragment.newInstance("3") : super.getFragmentForPage(position))));
		}
	}

	@Override
	protected void onResume() {
		// Pairs with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("live_recruitment");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("live_recruitment");
		super.onPause();
	};
}
