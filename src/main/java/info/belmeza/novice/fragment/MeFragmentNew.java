/*
 * Shows the signed-in user's header, resume completeness and job-application dots, and refreshes
 * them from three network requests and from EventBus events. getUserInfo caches the profile and
 * calls showLayout. getResumeInfo writes the completeness label and saves job-intention values to
 * Preferences. getJob merges the server's application list into the local JobApply table, and
 * showDots then reads that table back. A logged-in user gets all three requests on first
 * visibility, and REFRESH_ME reruns the first two; dao is created in initViewsAndEvents, so getJob
 * and showDots depend on that having run first.
 */
package info.belmeza.novice.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.CheckTeacherStatusEnum;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.db.bean.JobApply;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFragmentNew extends MeFragmentBase {
    /**
     * Local store of job applications, created in initViewsAndEvents; getJob writes to it and
     * showDots reads from it.
     */
    private JobApplyDao dao;

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Each event code is tested in its own if, so an event runs only the branch matching its
        // code. When logged out, REFRESH_ME makes no requests; it shows completeness as "0" and
        // redraws the header as the login layout.
        if (EventCenter.REFRESH_ME == eventCenter.getEventCode()) {
            if (isLogin()) {
                getUserInfo();
                getResumeInfo();
            } else {
                setCompleteTv("0");
                showLayout();
            }
        }
        if (EventCenter.SHOW_FRAGMENT_DOTS == eventCenter.getEventCode()) {
            showDots();
        }
        if (EventCenter.NEW_JOB_HINTS == eventCenter.getEventCode()) {
            getJob();
        }
        if (EventCenter.REFRESH_RESUME_MAIN == eventCenter.getEventCode()) {
        }

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        dao = new JobApplyDao(mContext);
        // showLayout runs 100 ms later on this thread's looper. By then the fragment may be gone,
        // which is why showLayout begins with its detached/finishing guard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLayout();
            }
        }, 100);

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // A logged-out user gets only the "0" completeness label here; the header itself is left
        // to the delayed showLayout.
        if (isLogin()) {
            getUserInfo();
            getResumeInfo();
            getJob();
        } else {
            setCompleteTv("0");
        }
    }


    private void showLayout() {
        // Returns early when the fragment or its activity is going away, because this runs from a
        // delayed post and from network callbacks that can arrive after the view is gone.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) return;
        if (isDetached()) return;
        // Login state picks which of the two header layouts is visible. Avatar and nickname are
        // read from Preferences, so they show whatever was last saved there.
        if (isLogin()) {
            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            MyApplication.getApp().displayImage(mContext, userAvatarIv, Preferences.getString("user_head"));
            userNameTv.setText(Preferences.getString("user_nikename"));


        } else {
            loginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
        }
        // Only a verified teacher status hides the apply-teacher image and shows the fans and
        // comment layouts; every other status does the reverse.
        if (MyApplication.getApp().getTeacherStatus() == CheckTeacherStatusEnum.verified) {
            applyTeacherIv.setVisibility(View.GONE);
            fansLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);

        } else {
            applyTeacherIv.setVisibility(View.VISIBLE);
            fansLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
        // Posted on every call, whichever branches ran.
        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_STUFF));
    }


    private void getUserInfo() {
        Call<MyInfo> call = HttpService.publicApi.getMytInfo(Preferences.getUserAccount());
        call.enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> res) {
                MyInfo response = res.body();
                // A null body, a false success flag or an empty data list leaves the header
                // untouched. Only the first data item is cached before showLayout redraws;
                // failures are ignored.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        MyInfoData data = response.getData().get(0);
                        XiaobaiHelper.cacheInfo(data);
                        showLayout();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Holds the most recent resume request so onDestroyView can cancel it; each getResumeInfo call
     * replaces it.
     */
    Call<ResumeInfo> ResumeInfoCall;

    private void getResumeInfo() {
        ResumeInfoCall = HttpService.publicApi.getResume(Preferences.getUserAccount());
        ResumeInfoCall.enqueue(new Callback<ResumeInfo>() {
            @Override
            public void onResponse(Call<ResumeInfo> call, Response<ResumeInfo> res) {
                ResumeInfo response = res.body();
                if (response != null && response.isSuccess() && response.getData() != null && response.getData().size() > 0) {

                    L.d(response.getData().get(0).toString());
                    // The completeness text comes from calculateResume on the first resume item
                    // and is shown as returned; no percent sign is added here.
                    String completePrecent = response.getData().get(0).calculateResume();
                    setCompleteTv(completePrecent);

                    /* 这里更新求职意向 */
                    ResumeInfoData data = response.getData().get(0);
                    Preferences.saveString("expectcareer", data.getExpectCareer());
                    Preferences.saveString("ifattachment", data.getIfAttachment());
                    // Industry is saved only when its name is non-empty, as name and sub-name
                    // joined by one space, e.g. "IT" and "Web" become "IT Web". The other
                    // intention fields are saved without a check.
                    if (!TextUtils.isEmpty(data.getIndustryName())) {
                        Preferences.saveString("expectindustry", data.getIndustryName() + " " + data.getIndustrySubName());
                    }
                    Preferences.saveString("expectregion", data.getExpectRegion());
                    //期望薪资
                    Preferences.saveString("expectsalary", data.getExpectSalary());
                }
            }

            @Override
            public void onFailure(Call<ResumeInfo> call, Throwable t) {

            }
        });
    }

    private void setCompleteTv(String completePrecent) {
        // The label is four characters, so spans 0–4 style it at 13 dip in #868686, and spans 4 to
        // 4+length style the value at 13 dip in #ffd50c; for "0" the text has 5 characters and the
        // value span is 4–5. completePrecent must be non-null, since its length is read.
        SpannableString ss = new SpannableString("完善度：" + completePrecent);
        ss.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(13, true), 4, completePrecent.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 4, completePrecent.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resumeCompleteTv.setText(ss);
    }


    private void getJob() {
        Call<MyJobInfo> call = HttpService.api.getMyJob(Preferences.getUserAccount(), "1");
        call.enqueue(new Callback<MyJobInfo>() {
            @Override
            public void onResponse(Call<MyJobInfo> call, Response<MyJobInfo> res) {
                MyJobInfo response = res.body();
                if (response != null && response.isSuccess() && response.getData() != null) {
                    List<MyJobInfoData> dataList = response.getData();
                    List<JobApply> newData = new ArrayList<>();
                    for (MyJobInfoData data : dataList) {
                        JobApply jobApply = new JobApply();
                        // The local id is the last eight characters of the resume code parsed as
                        // an int, so the code must end in at least eight digits; e.g. a code
                        // ending in "00012345" gives jid 12345.
                        jobApply.setJid(Integer.parseInt(data.getResumeCode().substring(data.getResumeCode().length() - 8)));
                        jobApply.setJobstatus(XiaobaiHelper.getJobApplyStatus(data.getResumeStatus()));
                        newData.add(jobApply);
                    }

                    // On the first successful fetch the marker key is empty, so every entry is
                    // stored with checkedByUser 2 and the marker is set. Later fetches store only
                    // entries that do not match a local row.
                    if (TextUtils.isEmpty(Preferences.getString("first_time_get_job_data"))) {
                        Preferences.saveString("first_time_get_job_data", "1");
                        for (JobApply bean : newData) {
                            bean.setCheckedByUser(2);
                            dao.sava(bean);
                        }
                    } else {
                        List<JobApply> tempLocalJobApplies = MeFragmentNew.this.dao.findAll();
                        for (JobApply bean : tempLocalJobApplies) {
                            L.d(bean.toString());
                        }
                        // Drops entries equal to a stored row, where equality is whatever
                        // JobApply.equals decides. Each remaining entry gets checkedByUser 0 and
                        // is updated if its jid already exists, otherwise inserted.
                        newData.removeAll(tempLocalJobApplies);

                        if (newData.size() > 0) {
                            for (JobApply bean : newData) {
                                bean.setCheckedByUser(0);
                                if (dao.idExists(bean.getJid())) {
                                    dao.update(bean);
                                } else {
                                    dao.sava(bean);
                                }
                            }

                        }

                    }
                    // Runs after either branch, so the dots reflect the table just written.
                    showDots();

                }
            }

            @Override
            public void onFailure(Call<MyJobInfo> call, Throwable t) {

            }
        });
    }

    private void showDots() {
        boolean showDot1 = false;
        boolean showDot2 = false;
        List<JobApply> localJobApplies = MeFragmentNew.this.dao.findAll();
        for (JobApply bean : localJobApplies) {
            // Only applications with a non-zero status count. One not checked inside lights this
            // fragment's job dot; one not checked outside makes showDots post
            // SHOW_NEW_APPLY_ARRIVE. The job dot is hidden when none qualify, and nothing is
            // posted in that case.
            if (!bean.isCheckedByInside() && bean.getJobstatus() != 0) {
                showDot1 = true;
            }
            if (!bean.isCheckedByOutside() && bean.getJobstatus() != 0) {
                showDot2 = true;
            }
        }
        jobDotTv.setVisibility(showDot1 ? View.VISIBLE : View.GONE);
        if (showDot2) {
            EventBus.getDefault().post(new EventCenter<>(EventCenter.SHOW_NEW_APPLY_ARRIVE));
        }


    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // This pair reports the "me" page, while onResume/onPause separately report "MainMe".
        MobclickAgent.onPageStart("me");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        MobclickAgent.onPageEnd("me");

    }

    private boolean isZhixiashi(String province) {
        // Exact match against six fixed names; province must be non-null.
        return province.equals("北京市") || province.equals("天津市") || province.equals("重庆市") ||
                province.equals("上海市") || province.equals("香港") || province.equals("澳门");
    }

    @Override
    public void onDestroyView() {
        // Only the pending resume request is cancelled. Retrofit reports the cancellation to the
        // empty onFailure, so setCompleteTv is not reached after the view is gone.
        if (null != ResumeInfoCall) {
            ResumeInfoCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainMe");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMe");
    }
}
