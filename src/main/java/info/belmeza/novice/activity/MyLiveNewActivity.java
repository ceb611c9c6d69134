/*
 * Three-page tabbed screen of teacher lives, job-fair lives and quality courses the user joined,
 * built on BaseIndicatorActivity. getAdapter supplies the page titles, and MyAdapter creates one
 * fragment per page, each given the user account and a type code. Teacher accounts also get a
 * title-bar button that opens their published lives. After the base setup, the indicator's scroll
 * bar is replaced with a custom ColorBar.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.TeacherLiveIssueActivity;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.fragment.LiveJoinNewFragment;
import info.belmeza.novice.fragment.MyJoinQualityCourseFragment;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class MyLiveNewActivity extends BaseIndicatorActivity {

    /**
     * Type codes passed to the fragments. Page 0 gets "2", page 1 gets "1" and page 2 gets "3", so
     * the order differs from the declaration order.
     */
    final static String JOBFAIL = "1";
    final static String TEACHERLIVE = "2";
    final static String COURSES = "3";


    @Override
    protected String getTitleText() {
        return "我参加的";
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyLiveNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_mylive;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        List<String> list = new ArrayList<>();
        // Titles are matched to getFragmentForPage by index, so reordering them needs the switch
        // reordered too.
        list.add("顾问直播");
        list.add(" 招聘会直播 ");
        list.add(" 精品课程 ");

        return new MyAdapter(getSupportFragmentManager(), mContext, list);
    }

    @Override
    protected int getOffscreenPageLimit() {
        // A limit of 3 with three pages keeps every page's fragment in memory once created.
        return 3;
    }

    @Override
    protected int getColorBarWidth() {
        return 100;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Only teacher accounts get the right-hand button.
        if (MyApplication.getApp().isTeacherCode()) {
            setOnClickRightTv("我发布的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherLiveIssueActivity.start(mContext);
                }
            });
        }
        // Dark opaque gray bar, 9 in height, set to width 90. It replaces whatever scroll bar the
        // base setup placed on moretabIndicator.
        ColorBar colorBar = new ColorBar(mContext, 0xff333333, 9);
        colorBar.setWidth(90);
        moretabIndicator.setScrollBar(colorBar);
    }

    private class MyAdapter extends BaseIndicatorViewpagerAdapter {

        MyAdapter(FragmentManager fragmentManager, Context mContext, List<String> names) {
            super(fragmentManager, mContext, names);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = LiveJoinNewFragment.newInstance(Preferences.getUserAccount(), TEACHERLIVE);
                    break;
                case 1:
                    fragment = LiveJoinNewFragment.newInstance(Preferences.getUserAccount(), JOBFAIL);
                    break;
                case 2:
                    fragment = MyJoinQualityCourseFragment.newInstance(Preferences.getUserAccount(), COURSES);
                    break;
                // Any position beyond 2 falls back to the same fragment as page 0.
                default:
                    fragment = LiveJoinNewFragment.newInstance(Preferences.getUserAccount(), TEACHERLIVE);
                    break;
            }
            return fragment;
        }
    }

}
