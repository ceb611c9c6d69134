/*
 * Attention list screen with five tabs backed by a pager of five fragments. initViewsAndEvents
 * lets the base tab class build its tab bar, then init fills the fragment list in the same order
 * as makeTabText, attaches it to the pager and opens the first page. Tab clicks move the pager and
 * page swipes move the tab indicator, which keeps the two in step.
 */
package info.belmeza.novice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.MyAttentionCourseFragment;
import info.belmeza.novice.fragment.MyJobFragment;
import info.belmeza.novice.fragment.MyLiveFragment;
import info.belmeza.novice.fragment.MyTeacherFragment;

import java.util.ArrayList;

/**
 * 我的关注列表页
 */

public class MyAttentionActivity extends BaseTabActivity {

    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;

    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();
    /**
     * Only page selection is handled: the indicator moves and the navigator refreshes, so the
     * highlighted tab follows a swipe.
     */
    private ViewPager.OnPageChangeListener fragmentPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            indicator.onPageSelected(position);
            commonNavigator.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    MyJobFragment myJobFragment;
    MyTeacherFragment myTeacherFragment;

    @Override
    protected String getColor(){
        return "#333333";
    }

    @Override
    protected String getTitleText() {
        return "关注";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myattention;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String[] makeTabText() {
        // This order must match the fragment order in init, because the tab index is used directly
        // as the pager index.
        return new String[]{"职位", "招聘会", "顾问直播", "课程", "顾问"};
    }

    @Override
    protected void onTabClick(int tabPosition) {
        fragmentViewPager.setCurrentItem(tabPosition);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // With five pages, a limit of 5 keeps every other page attached to the pager while one is
        // shown.
        fragmentViewPager.setOffscreenPageLimit(5);
        init();
    }

    private void init() {
        myTeacherFragment = new MyTeacherFragment();
        myJobFragment = new MyJobFragment();
        fragmentList.add(myJobFragment);
        // The two live fragments differ only in the argument passed to newInstance, which selects
        // what each one lists.
        fragmentList.add(MyLiveFragment.newInstance("1"));
        fragmentList.add(MyLiveFragment.newInstance("2"));
        fragmentList.add(MyAttentionCourseFragment.newInstance("3"));
        fragmentList.add(myTeacherFragment);
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so this initial selection does not go
        // through it.
        fragmentViewPager.addOnPageChangeListener(fragmentPageChangeListener);
    }

}
