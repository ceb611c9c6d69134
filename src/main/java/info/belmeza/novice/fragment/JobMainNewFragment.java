/*
 * Job home screen that holds three JobMainFragment tabs and decides whether to show them. For a
 * logged-in user it loads the resume list and keeps the first resume. If that resume passes
 * isPerfectResume, the tabs are shown, each child gets the resume code and REFRESH_CHIL_JOB is
 * broadcast. Otherwise a no-data layout with a match button is shown. A one-time hint image fades
 * in and out, and page visits are reported to analytics.
 */
package info.belmeza.novice.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.activity.resume.FillBasicInfoActivity;
import info.belmeza.novice.base.BaseIndicatorFragment;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobMainNewFragment extends BaseIndicatorFragment {

    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.hint)
    ImageView hintIv;
    @Bind(R.id.fragemnt_layout)
    LinearLayout fragemntLayoutLl;
    @Bind(R.id.match)
    TextView matchTv;
    @Bind(R.id.nodata_layout)
    RelativeLayout nodataLayoutRl;

    /**
     * Tab titles in display order. A tab's index becomes the type of the child fragment on that
     * page.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Created in initViewsAndEvents. setView uses it to push the resume code to the children.
     */
    private MyAdapter myAdapter;
    // 简历code
    private String resumeId = "";
    /**
     * First resume from the last successful reply. The match button uses it, and so does every
     * child page created after it is set.
     */
    private ResumeInfoData data;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_fragment_job_main;
    }

    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        // Returns null because initViewsAndEvents sets MyAdapter on indicatorViewPager directly.
        return null;
    }

    @Override
    protected int getOffscreenPageLimit() {
        return 3;
    }

    @Override
    protected int getColorBarWidth() {
        return 80;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        names.add("综合推荐");
        names.add(" 按专业 ");
        names.add(" 按意向 ");

        // The adapter exists before the resume request returns. Pages created before then get null
        // data and wait for setResumeCode.
        myAdapter = new MyAdapter(getChildFragmentManager(), mContext, names);
        indicatorViewPager.setAdapter(myAdapter);

        // A logged-out user, or an empty stored account, gets the no-data layout and no request.
        if (!MyApplication.getApp().isLogin() || TextUtils.isEmpty(Preferences.getUserAccount())) {
            nodataLayoutRl.setVisibility(View.VISIBLE);
            fragemntLayoutLl.setVisibility(View.GONE);
        } else {
            requestData(true);
        }

        // The hint plays on every visit until the flag is saved. The flag is saved only when the
        // fade-out starts, so leaving the screen earlier shows the hint again next time.
        if (!Preferences.getBoolean("first_time_show_job_hint")) {
            showFadeInAnimation();
        }

        setListener();
    }

    private void setListener() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAllActivity.start(mContext);
            }
        });

        matchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in but no resume has loaded yet, the click does nothing.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else if (data != null) {
                    FillBasicInfoActivity.start(mContext, data.getResumeId(), data, true);
                }
            }
        });
    }

    @Override
    protected void requestData(final boolean showLoading) {
        super.requestData(showLoading);

        RetrofitClient.getApiForPublic().getResumeCodeObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.<ResumeInfo>io_main_life(this))
                .subscribe(new BaseObserver<ResumeInfo>() {
                    @Override
                    public void onNext(ResumeInfo response) {

                        // The loading view is hidden on any reply, whether or not it succeeds.
                        toggleShowLoading(false);

                        // Only the first resume is used. A failed reply, null data or an empty
                        // list all go to onFailure and leave data unchanged.
                        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
                            data = response.getData().get(0);
                            setView();
                        } else {
                            onFailure(showLoading);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading);
                    }
                });
    }

    private void setView() {
        // An incomplete resume shows the no-data layout, so the match button can send the user to
        // fill it in.
        if (isPerfectResume()) {
            nodataLayoutRl.setVisibility(View.GONE);
            fragemntLayoutLl.setVisibility(View.VISIBLE);
            resumeId = data.getResumeId();
            // Only pages created so far receive the code. Pages created later get data through
            // newInstance instead.
            if (myAdapter != null) {
                myAdapter.setResumeCode(resumeId);
                EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_CHIL_JOB));
            }
        } else {
            nodataLayoutRl.setVisibility(View.VISIBLE);
            fragemntLayoutLl.setVisibility(View.GONE);
        }
    }

    /**
     * 简历完整度判断
     */
    private boolean isPerfectResume() {
        // The resume counts as complete only if it has a phone or an email, at least one education
        // entry, and at least one of career, industry, region or salary expectation. For example,
        // a phone, one education entry and only a salary expectation pass, while the same resume
        // with no education entries fails.
        return data != null
                && (!TextUtils.isEmpty(data.getContactPhone()) || !TextUtils.isEmpty(data.getContactEmail()))
                && (data.getResumeEdus() != null && data.getResumeEdus().size() != 0)
                && (!TextUtils.isEmpty(data.getExpectCareer()) || !TextUtils.isEmpty(data.getExpectIndustry())
                || !TextUtils.isEmpty(data.getExpectRegion()) || !TextUtils.isEmpty(data.getExpectSalary()));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Reloads only when logged in. Unlike initViewsAndEvents, this path does not check for an
        // empty stored account.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_MAIN_JOB) {
            if (MyApplication.getApp().isLogin()) {
                requestData(true);
            } else {
                nodataLayoutRl.setVisibility(View.VISIBLE);
                fragemntLayoutLl.setVisibility(View.GONE);
            }
        }
    }

    private void showFadeInAnimation() {
        // Timeline: the fade-in starts after 1 s and lasts 1 s. Its end schedules the fade-out 5 s
        // later, which also lasts 1 s, so the hint is gone about 8 s after the first call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // hintIv is null once the views are unbound, which can happen during the delay.
                if (hintIv == null) {
                    return;
                }
                YoYo.with(Techniques.FadeIn)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                hintIv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showFadeOutAnimation();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .duration(1000)
                        .playOn(hintIv);
            }
        }, 1000);
    }

    private void showFadeOutAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hintIv == null) {
                    return;
                }
                // The flag is set when the fade-out begins, not when it finishes.
                Preferences.saveBoolean("first_time_show_job_hint", true);
                YoYo.with(Techniques.FadeOut)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (hintIv != null) {
                                    // INVISIBLE keeps the hint's space in the layout, so the rest
                                    // of the layout does not shift.
                                    hintIv.setVisibility(View.INVISIBLE); // 隐藏该View
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .duration(1000)
                        .playOn(hintIv);
            }
        }, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page start pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("MainJob"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainJob");
    }

    /**
     * Keeps every child fragment it creates so that setResumeCode can reach each of them.
     */
    private class MyAdapter extends BaseIndicatorViewpagerAdapter {

        private List<Fragment> fragmentList = new ArrayList<>();

        public MyAdapter(FragmentManager fragmentManager, Context context, List<String> names) {
            super(fragmentManager, context, names);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The child gets data as it is at creation time, and the page position as its type.
            JobMainFragment fragment = JobMainFragment.newInstance(data, position);
            fragmentList.add(fragment);
            return fragment;
        }

        public void setResumeCode(String resumeCode) {
            for (int i = 0; i < fragmentList.size(); i++) {
                // Only JobMainFragment instances are ever added, so the cast holds.
                JobMainFragment fragment = (JobMainFragment) fragmentList.get(i);
                fragment.setResumeCode(resumeCode);
            }
        }
    }

}
