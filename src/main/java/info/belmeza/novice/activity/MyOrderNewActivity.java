/*
 * Consultations screen with a tab header over a ViewPager. The first page always lists the user's
 * own consultations. Teacher accounts also get a second page for the consultations they provide,
 * plus a visible tab indicator. Tab clicks move the pager, and pager swipes move the indicator
 * back. The tab texts, colour and layout are supplied to BaseTabActivity through the overrides.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.MyOrderFragment;
import info.belmeza.novice.fragment.teacher.TeacherOrderFragment;

import java.util.ArrayList;

public class MyOrderNewActivity extends BaseTabActivity {

    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;

    MyOrderFragment myOrderFragment;
    TeacherOrderFragment teacherOrderFragment;

    /**
     * Index of the last page the pager selected.
     */
    private int loadingFlag;

    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderNewActivity.class);
        // SINGLE_TOP reuses an instance already at the top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getColor() {
        return "#ffd50c";
    }

    @Override
    protected String getTitleText() {
        return "我的咨询";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_order;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String[] makeTabText() {
        return new String[]{"我咨询的", "我提供的"};
    }

    @Override
    protected void onTabClick(int tabPosition) {
        fragmentViewPager.setCurrentItem(tabPosition);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Keeps both possible pages alive, so switching does not recreate them.
        fragmentViewPager.setOffscreenPageLimit(2);
        // Non-teachers have a single page, so the two-tab header is hidden.
        if(MyApplication.getApp().isTeacherCode()){
            indicator.setVisibility(View.VISIBLE);
        }else {
            indicator.setVisibility(View.GONE);
        }
        init();

    }

    private void init () {
        myOrderFragment= new MyOrderFragment();
        fragmentList.add(myOrderFragment);
        // The second fragment exists only for teacher accounts, so fragmentList holds one or two
        // pages.
        if (MyApplication.getApp().isTeacherCode()) {
            teacherOrderFragment = new TeacherOrderFragment();
            fragmentList.add(teacherOrderFragment);

        }
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                loadingFlag = position;

                // Forwarding the swipe to the indicator and refreshing the navigator keeps the
                // highlighted tab in step with the page.
                indicator.onPageSelected(position);
                commonNavigator.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
