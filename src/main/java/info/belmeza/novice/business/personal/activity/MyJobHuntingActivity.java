/*
 * Shows the user's job applications as four tabbed pages, one JobHuntingFragment per label key,
 * each tab using a custom view with a title, a selection indicator and a red dot. initView builds
 * the pager and tabs, then getApplicationData loads the records and sets the response on a view
 * model obtained for this activity. Callers report unread state through showRedDot, which maps a
 * label key to a tab index. A right-hand title action opens the full record list, and onDestroy
 * posts an event on the default EventBus.
 */
package info.belmeza.novice.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belmeza.novice.commonbase.viewmodel.ViewModelHelper;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.business.personal.INoticeShowRedDot;
import info.belmeza.novice.business.personal.fragment.JobHuntingFragment;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 功能简介：我的应聘（求职记录）
 */


public class MyJobHuntingActivity extends BaseCommonActivity implements INoticeShowRedDot {

    @Bind(R.id.ll_application)
    LinearLayout llApplication;
    @Bind(R.id.tl_application_lable)
    TabLayout tlApplicationLable;
    @Bind(R.id.vp_application)
    ViewPager vpApplication;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyJobHuntingActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "我的应聘";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_job_hunting;
    }

    @Override
    protected View getLoadingTargetView() {
        return llApplication;
    }

    @Override
    protected void initViewsAndEvents() {
        // The right title action opens AllMyJobHuntingActivity with the full record list.
        setOnClickRightTv("全部记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyJobHuntingActivity.this, AllMyJobHuntingActivity.class));
            }
        });
        initView();
        getApplicationData();
    }

    private void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The label keys must match the cases in showRedDot, and their order must match tabTitles,
        // since tab i gets title i and red dot index i.
        fragmentList.add(JobHuntingFragment.newInstance("lable_waiting"));
        fragmentList.add(JobHuntingFragment.newInstance("lable_interviewing"));
        fragmentList.add(JobHuntingFragment.newInstance("lable_pass_interview"));
        fragmentList.add(JobHuntingFragment.newInstance("lable_interview_failure"));
        JobHuntingPagerAdapter pagerAdapter = new JobHuntingPagerAdapter(getSupportFragmentManager(), fragmentList, this);
        vpApplication.setAdapter(pagerAdapter);
        // With four pages, an offscreen limit of 3 keeps every page alive instead of recreating
        // fragments while swiping.
        vpApplication.setOffscreenPageLimit(3);
        tlApplicationLable.setupWithViewPager(vpApplication);
        // 设置自定义tabItem
        for (int i = 0; i < tlApplicationLable.getTabCount(); i++) {
            TabLayout.Tab tab = tlApplicationLable.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabItenView(i));
            if (i == 0) {
                setSelectedState(tab, true);
            }
        }

        tlApplicationLable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with tab taps and updates the custom view's title and
                // indicator.
                vpApplication.setCurrentItem(tab.getPosition());
                setSelectedState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setSelectedState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The tab must carry the custom view from getTabItenView; the indicator becomes INVISIBLE
     * rather than GONE, so the tab keeps its size.
     */
    private void setSelectedState(TabLayout.Tab tab, boolean isSelected) {
        TextView tvTbaName = (TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_tab_name);
        tvTbaName.setSelected(isSelected);
        tab.getCustomView().findViewById(R.id.cust_indicator).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    private void getApplicationData() {
        toggleShowLoading(true);
        // Loading is shown before the request and hidden in onCompleted. The response is set on
        // the LiveData of the view model that ViewModelHelper returns for this activity; nothing
        // in this class reads it back.
        RetrofitClient.getApiForPublic().getMyJob(Preferences.getUserAccount(),"1")
                .compose(SchedulersUtil.<MyJobInfo>io_main_life(this))
                .subscribe(new BaseObserver<MyJobInfo>() {
                    @Override
                    public void onNext(MyJobInfo myJobInfo) {
                        ViewModelHelper<MyJobInfo> viewModelHelper = new ViewModelHelper<>();
                        viewModelHelper.getViewModel(MyJobHuntingActivity.this).getLiveData().setValue(myJobInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        toggleShowLoading(false);
                    }
                });
    }

    @Override
    public void showRedDot(String fragLable, boolean isShow) {
        // Only the interviewing, passed and failed labels map to tabs 1 to 3; "lable_waiting" and
        // any unknown label fall to the default case and change nothing.
        switch (fragLable) {
            case "lable_interviewing":
                displayRedDot(isShow, 1);
                break;
            case "lable_pass_interview":
                displayRedDot(isShow, 2);
                break;
            case "lable_interview_failure":
                displayRedDot(isShow, 3);
                break;
            default:
                break;
        }
    }

    private void displayRedDot(boolean isShow, int i) {
        // Index i must be a tab whose custom view holds the red dot image.
        Objects.requireNonNull(tlApplicationLable.getTabAt(i).getCustomView()).findViewById(R.id.iv_tab_red_dot).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Supplies the fixed fragment list and titles. getTabItenView inflates the custom tab layout
     * without a parent and sets the title for the position, so positions must stay within the four
     * titles.
     */
    private class JobHuntingPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        private Context mContext;

        String[] tabTitles = new String[]{"待沟通", "面试中", "面试通过", "不合适"};

        public JobHuntingPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
            super(fm);
            mFragments = fragments;
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        public View getTabItenView(int position) {
            View tabItemView = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_my_job_hunting, null);
            TextView tvTabName = (TextView) tabItemView.findViewById(R.id.tv_tab_name);
            tvTabName.setText(tabTitles[position]);
            return tabItemView;
        }
    }

    @Override
    protected void onDestroy() {
        // Posts a SHOW_FRAGMENT_DOTS event on the default EventBus before the base onDestroy runs.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.SHOW_FRAGMENT_DOTS));
        super.onDestroy();
    }
}
