/*
 * Job fair screen with four tabs over a ViewPager and a search bar that opens
 * SearchJobFairActivity. initViewsAndEvents hides the right icon and prepares the tab strip. It
 * then builds the pager and links pager and tab strip so each follows the other. Each page is a
 * JobFairFragment created with a type argument chosen by position. onResume and onPause report the
 * start and end of the page to Umeng analytics under one shared name.
 */
package info.belmeza.novice.business.liverecruitment.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.business.liverecruitment.fragment.JobFairFragment;
import info.belmeza.novice.util.XiaobaiHelper;

public class JobFairActivity extends BaseCommonActivity {

	@Bind(R.id.search_root) RelativeLayout searchLayout;
	@Bind(R.id.rightIv) ImageView rightIv;
	@Bind(R.id.view_pager) ViewPager mViewPager;
	@Bind(R.id.toolbar_tab) TabLayout toolbar_tab;

	PagerAdapter mPagerAdapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, JobFairActivity.class);
		// SINGLE_TOP reuses an instance already on top of the task instead of stacking a second
		// copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected String getTitleText() {
		return "直播招聘";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.app_activity_job_fair;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		rightIv.setVisibility(View.INVISIBLE);
		XiaobaiHelper.reflex(toolbar_tab, 20);
		initFragment();
		setListener();
	}

	private void initFragment() {
		// With four pages, a limit of 4 covers the farthest distance of three, so every tab's
		// fragment stays alive once created and swiping back does not rebuild it.
		mViewPager.setOffscreenPageLimit(4);
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		// Together with the next line this makes the link two-way: swiping the pager moves the tab
		// selection, and tapping a tab scrolls the pager.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
		toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
	}

	private void setListener() {
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				MyApplication.statisticsEvent(mContext, "search_company_live");
				readyGo(SearchJobFairActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		// This start pairs with the onPageEnd in onPause, and both must use the same page name for
		// the session to be counted.
		MobclickAgent.onPageStart("job_fair");
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("job_fair");
		super.onPause();
	}

	/**
	 * ViewPager的适配器
	 */
	public class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 1 to 3 pass their own number as the fragment argument, and position 0
			// passes an empty string. For example, the third tab (position 2) gets
			// newInstance("2"). Any position above 3 would also get "".
			return (position == 0) ? JobFairFragment.newInstance("")
					: ((position == 1) ? JobFairFragment.newInstance("1")
					: ((position == 2) ? JobFairFragment.newInstance("2")
					: ((position == 3) ? JobFairFragment.newInstance("3") : JobFairFragment.newInstance(""))));
		}

		@Override
		public int getCount() {
			// Fixed at four pages, which matches the positions getItem maps and the offscreen
			// limit of 4.
			return 4;
		}
	}
}
