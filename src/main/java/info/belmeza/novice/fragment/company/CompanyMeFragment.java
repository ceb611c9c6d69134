/*
 * Shows the company account's own page: its logo, name and industry, rows that open other screens,
 * and a dot that flags job applications. On setup it creates the local job-record DAO and wires
 * the click rows. It then draws the company fields already cached in Preferences, and starts two
 * server requests. The company-data reply is written into Preferences and then redrawn. The
 * job-list reply is merged into the local DAO, after which showDots scans the stored records to
 * toggle the dot and broadcast a show or hide event. Incoming events can rerun either request, or
 * force a logout when the login account has changed.
 */
package info.belmeza.novice.fragment.company;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.CompanyIndexActivity;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.MenuAcitivity;
import info.belmeza.novice.activity.WelcomeActivity;
import info.belmeza.novice.activity.company.CompanyInfoActivity;
import info.belmeza.novice.activity.company.CompanyJobNewActivity;
import info.belmeza.novice.activity.company.MyPositionActivity;
import info.belmeza.novice.activity.company.TalentLibActivity;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.bean.company.CompanyInfo;
import info.belmeza.novice.bean.company.CompanyInfoData;
import info.belmeza.novice.db.bean.JobResume;
import info.belmeza.novice.db.dao.JobResumeDao;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.SingleDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyMeFragment extends BaseCommonFragment {

    @Bind(R.id.myinfo)
    RelativeLayout profileLayout;
    @Bind(R.id.set)
    RelativeLayout setLayout;
    @Bind(R.id.me)
    RelativeLayout homePageLayout;

    @Bind(R.id.company)
    TextView industryTv;
    @Bind(R.id.company_logo)
    ImageView logoIv;
    @Bind(R.id.namey)
    TextView companyNameTv;

    @Bind(R.id.job_num)
    TextView jobDot;

    @Bind(R.id.myjob)
    RelativeLayout jobLayout;
    @Bind(R.id.myprofession)
    RelativeLayout positionManageLayout;
    @Bind(R.id.talent)
    RelativeLayout talentLayout;

    private JobResumeDao dao;

    @Override
    protected void initViewsAndEvents() {

        // The DAO must exist before either request's callback runs, because showDots and the job
        // sync both read it.
        dao = new JobResumeDao(mContext);
        setListener();
        loadData();
        // Draws the cached Preferences values at once, so the page is filled before the network
        // replies. loadData's callback calls this again after refreshing the cache.
        showData();
        getJob();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private void setListener() {
        //进入企业首页
        homePageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyIndexActivity.start(mContext, Preferences.getUserAccount());
            }
        });
        //企业信息
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyInfoActivity.start(mContext);
            }
        });

        //发布职位
        jobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyJobNewActivity.start(mContext, "");
            }
        });
        //职位管理
        positionManageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(MyPositionActivity.class);
            }
        });
        //人才库
        talentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalentLibActivity.start(mContext);
            }
        });
        //系统设置
        setLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuAcitivity.start(mContext);
            }
        });
    }

    private void loadData() {
        // The request is keyed by the stored user account. Retrofit's enqueue runs the call
        // asynchronously and delivers onResponse or onFailure back on the Android main thread.
        Call<CompanyInfo> call = HttpService.companyApi.getCompanyData(Preferences.getUserAccount());
        call.enqueue(new Callback<CompanyInfo>() {
            @Override
            public void onResponse(Call<CompanyInfo> call, Response<CompanyInfo> res) {

                CompanyInfo response = res.body();
                // Retrofit's body() is null for unsuccessful HTTP responses, so the user gets the
                // same error toast as on a transport failure.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }
                if (response.isSuccess()) {
                    List<CompanyInfoData> companyInfoDataList = response.getData();
                    // Only the first element is used. A null or empty list leaves the cached
                    // values and the dot unchanged.
                    if (companyInfoDataList != null && companyInfoDataList.size() != 0) {
                        CompanyInfoData data = companyInfoDataList.get(0);
                        // The order matters: cacheData must run before showData, because showData
                        // reads only from Preferences.
                        cacheData(data);
                        showData();
                        showDots();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyInfo> call, Throwable t) {
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_company;
    }

    private void showData() {
        ImageLoader.getInstance().displayImage(Preferences.getString("company_logo"), logoIv, ImageUtil.initBYDisplayImageOptions());
        companyNameTv.setText(Preferences.getString("company_name"));
        industryTv.setText(Preferences.getString("company_industry"));
    }

    private void cacheData(CompanyInfoData data) {
        // The logo URL is stored under both user_head and company_logo. showData reads
        // company_logo.
        Preferences.saveString("user_head", data.getComLogo());
        Preferences.saveString("company_name", data.getComName());
        Preferences.saveString("company_number", data.getScaleNum());
        Preferences.saveString("company_industry", data.getIndustryName());
        Preferences.saveString("company_website", data.getOfficialWebsite());
        Preferences.saveString("company_address", data.getComAddress());
        Preferences.saveString("company_phone", data.getComPhone());
        Preferences.saveString("company_email", data.getComEmail());
        Preferences.saveString("company_introduce", data.getComIntroduce());
        Preferences.saveString("company_logo", data.getComLogo());
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (EventCenter.COMPANY_ME == eventCenter.getEventCode()) {
            loadData();
        }
        if (EventCenter.REFRESH_JOB_DOT == eventCenter.getEventCode()) {
            getJob();
        }
        // Shows a one-button dialog telling the user that the login email has changed. Confirming
        // it ends the session and sends the user back to the welcome screen.
        if (EventCenter.COMPANY_CHANGE == eventCenter.getEventCode()) {
            SingleDialog dialog = new SingleDialog();
            dialog.setListener(new SingleDialog.OnChooseClickListener() {
                @Override
                public void onPositiveClick() {
                    // Marks the app as logged out, logs out, clears the cache, removes the main
                    // activity, then starts the welcome screen using the application context.
                    MyApplication.getApp().setIsLogin(false);
                    MyApplication.getApp().logout();
                    MyApplication.getApp().clearCache();
                    BaseAppManager.getInstance().removeActivity(MainNewActivity.class);
                    WelcomeActivity.start(MyApplication.getApp());
                }
            });
            dialog.setTitleText("使用新账号登录");
            dialog.setString("确定", "登录账号已发生变更，请使用新的邮箱账号登录");
            // The dialog is shown through a new transaction with a close transition and an empty
            // tag.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            dialog.show(ft, "");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private void getJob() {
        Call<MyJobInfo> call = HttpService.companyApi.getMyJob(Preferences.getUserAccount(), "1");
        call.enqueue(new Callback<MyJobInfo>() {
            @Override
            public void onResponse(Call<MyJobInfo> call, Response<MyJobInfo> res) {

                MyJobInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                    return;
                }
                if (response.isSuccess()) {
                    List<MyJobInfoData> list = response.getData();
                    // A null list is treated as empty, so the sync still completes and showDots
                    // still updates the dot.
                    if (list == null) {
                        list = new ArrayList<MyJobInfoData>();
                    }
                    List<JobResume> newData = new ArrayList<JobResume>();
                    for (MyJobInfoData jobData : list) {
                        JobResume jobApply = new JobResume();
                        // The jid is the last 8 characters of the resume code parsed as an int.
                        // For example, "AB12345678" gives "12345678", which becomes 12345678. A
                        // code shorter than 8 characters makes substring throw, and a non-digit
                        // tail makes parseInt throw.
                        jobApply.setJid(Integer.parseInt(jobData.getResumeCode().substring(jobData.getResumeCode().length() - 8)));
                        jobApply.setJobstatus(XiaobaiHelper.getJobApplyStatus(jobData.getResumeStatus()));
                        newData.add(jobApply);
                    }
                    // 第一次获取服务器投递的职位
                    if (TextUtils.isEmpty(Preferences.getString("first_time_get_job_data"))) {
                        Preferences.saveString("first_time_get_job_data", "1");
                        // 首次同步的记录都视为已查看
                        for (JobResume jobApply : newData) {
                            jobApply.setCheckedByUser(1);
                            dao.sava(jobApply);
                        }
                    } else {//不是第一次
                        // removeAll drops every server entry that JobResume.equals finds equal to
                        // a stored record. The remaining entries are marked unchecked (0), then
                        // updated if their jid already exists or saved as new otherwise.
                        List<JobResume> tempLocalJobApplies = dao.findAll();
                        newData.removeAll(tempLocalJobApplies);
                        if (newData.size() > 0) {
                            for (JobResume jobApply : newData) {
                                jobApply.setCheckedByUser(0);
                                if (dao.idExists(jobApply.getJid())) {
                                    dao.update(jobApply);
                                } else {
                                    dao.sava(jobApply);
                                }
                            }
                        }
                    }
                    // Runs after every successful reply, including an empty list, so the dot
                    // always reflects the stored records.
                    showDots();
                }
            }

            @Override
            public void onFailure(Call<MyJobInfo> call, Throwable t) {

            }
        });
    }

    private void showDots() {
        List<JobResume> localJobApplies = dao.findAll();
        boolean showDot = false;
        for (JobResume jobApply : localJobApplies) {
            // The dot is shown if at least one stored record has isCheckedByInside false and a job
            // status of 0. The loop keeps going after a match, but the result is the same.
            if (!jobApply.isCheckedByInside() && jobApply.getJobstatus() == 0) {
                showDot = true;
            }
        }
        // Beyond this fragment's own dot, other EventBus subscribers are told to show or hide
        // their red dot, so the two stay in step.
        jobDot.setVisibility(showDot ? View.VISIBLE : View.GONE);
        if (showDot) {
            EventBus.getDefault().post(new EventCenter(EventCenter.SHOW_RED_DOT));
        } else {
            EventBus.getDefault().post(new EventCenter(EventCenter.HIDE_RED_DOT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking under the name MainCompanyMe. onPause ends it with the same
        // name, so the two calls stay paired.
        MobclickAgent.onPageStart("MainCompanyMe");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainCompanyMe");
    }
}
