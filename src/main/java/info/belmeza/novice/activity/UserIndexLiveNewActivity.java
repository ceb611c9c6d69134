/*
 * Shows three tabs of what one teacher took part in, each a fragment built for the teacher code
 * from the intent. getAdapter supplies the tab titles and a pager adapter. Its getFragmentForPage
 * picks the fragment class and type constant for each tab. initViewsAndEvents reads the extras
 * and, only when isTeacher is set, adds a title-bar action that opens UserIndexLiveIssueActivity
 * with the same code and flag.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.fragment.LiveJoinNewFragment;
import info.belmeza.novice.fragment.MyJoinQualityCourseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserIndexLiveNewActivity extends BaseIndicatorActivity {
    String teacherCode;
    boolean isTeacher;
    /**
     * These are the type codes sent with the requests. The tabs use all three, in the order
     * TEACHERLIVE, JOBFAIL, COURSES.
     */
    static final String JOBFAIL = "1";
    static final String TEACHERLIVE = "2";
    static final String COURSES = "3";

    @Override
    protected String getTitleText() {
        return "TA参加的";
    }

    public static void start(Context mContext, String teacherCode, boolean is) {
        Intent intent = new Intent(mContext, UserIndexLiveNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("teacherCode", teacherCode);
        intent.putExtra("isTeacher", is);
        mContext.startActivity(intent);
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
        // The title order must match the positions in getFragmentForPage, where 0, 1 and 2 map to
        // the first, second and third title.
        List<String> list = new ArrayList<>();
        list.add("顾问直播");
        list.add(" 招聘会直播 ");
        list.add(" 精品课程 ");
        return new MyAdapter(getSupportFragmentManager(), mContext, list);
    }

    @Override
    protected int getOffscreenPageLimit() {
        // The value 3 equals the number of tabs built in getAdapter.
        return 3;
    }

    @Override
    protected int getColorBarWidth() {
        return 100;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        teacherCode = getIntent().getStringExtra("teacherCode");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        if (isTeacher) {
            // The action label reuses the issue screen's title text.
            setOnClickRightTv("TA发布的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIndexLiveIssueActivity.start(mContext, teacherCode, isTeacher);
                }
            });
        }
    }


    private class MyAdapter extends BaseIndicatorViewpagerAdapter {

        MyAdapter(FragmentManager fm, Context mContext, List<String> mList) {
            super(fm, mContext, mList);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BaseListFragment fragment;
            // Positions outside 0 to 2 fall back to the first tab's fragment, the TEACHERLIVE
            // list.
            switch (position) {
                case 0:
                    fragment = LiveJoinNewFragment.newInstance(teacherCode, TEACHERLIVE);
                    break;
                case 1:
                    fragment = LiveJoinNewFragment.newInstance(teacherCode, JOBFAIL);
                    break;
                case 2:
                    // Only the third tab uses MyJoinQualityCourseFragment; the others share
                    // LiveJoinNewFragment with different type codes.
                    fragment = MyJoinQualityCourseFragment.newInstance(teacherCode, COURSES);
                    break;
                default:
                    fragment = LiveJoinNewFragment.newInstance(teacherCode, TEACHERLIVE);
                    break;
            }
            return fragment;
        }
    }
}
