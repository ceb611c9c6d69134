/*
 * Recruiter screen that lists job applications across four tabs. getJob downloads the full list
 * into dataList. doOrm mirrors each entry's status into the local JobResume table and recomputes
 * the red dot on the first tab. doFilter then picks the entries for the tab selected by
 * loadingFlag, and showListView builds a fresh adapter for them. Tab callbacks only change
 * loadingFlag and index and re-filter the cached list, without a network call. A status change
 * goes through showDialog, a confirmation and setResumeStatus, which refetches on success;
 * EventBus events can also trigger a refetch or a dot resync.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.MyJobAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.db.bean.JobResume;
import info.belmeza.novice.db.dao.JobResumeDao;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.job.CompanyJobBarWithDot;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyJobNewActivity extends BaseCommonActivity implements CompanyJobBarWithDot.OnChooseListener {
    @Bind(R.id.navigationBar)
    CompanyJobBarWithDot tabs;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;

    //0:待沟通 1:面试待定 2:面试通过 3:全部
    private final static int LOADING_NOT_START = 0;
    private final static int LOADING_INTERVIEW_GOING_ON = 1;
    private final static int LOADING_PASS = 2;
    private final static int LOADING_ALL = 3;

    /**
     * Defaults to tab 0, matching index's default of 0, so the first list shown is the status 0/1
     * group.
     */
    private int loadingFlag = LOADING_NOT_START;
    /**
     * Holds the unfiltered server list. It is replaced on each successful fetch and is never null
     * afterwards, so tab switches can re-filter it.
     */
    private List<MyJobInfoData> dataList = new ArrayList<>();
    private boolean showDot;
    private MyJobAdapter adapter;
    /**
     * When set, the list is fetched by this code instead of by the logged-in account.
     */
    private String liveCode;
    private JobResumeDao dao;
    /**
     * Selected tab position (0–3). The tab callbacks keep it in step with loadingFlag, and showDot
     * uses it to restart the tab bar animation on the current tab.
     */
    int index;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myjob_new;
    }

    @Override
    protected String getTitleText() {
        return "我的招聘";
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    public static void start(Context context, String liveCode) {
        Intent intent = new Intent(context, CompanyJobNewActivity.class);
        // With SINGLE_TOP, an instance already at the top of the stack is reused instead of a
        // second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("liveCode", liveCode);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        dao = new JobResumeDao(mContext);
        // A missing extra yields null, which getJob treats the same as an empty code.
        liveCode = getIntent().getStringExtra("liveCode");
        tabs.setListener(this);
        getJob();
    }

    private void getJob() {
        toggleShowLoading(true);
        // An empty liveCode fetches the user's own jobs by account; otherwise the list is fetched
        // by liveCode.
        if (TextUtils.isEmpty(liveCode)) {
            request = HttpService.companyApi.getMyJob(Preferences.getUserAccount(), "1");
        } else {
            request = HttpService.companyApi.getMyJob2(liveCode, "1");
        }
        request.enqueue(new Callback<MyJobInfo>() {
            @Override
            public void onResponse(Call<MyJobInfo> call, Response<MyJobInfo> res) {
                MyJobInfo response = res.body();
                // A null or unsuccessful reply switches to the error view, and clicking it retries
                // the same fetch.
                if (response == null || !response.isSuccess()) {
                    ToastUtil.show(getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getJob();
                        }
                    });
                    return;
                }
                if (response.isSuccess()) {
                    toggleShowLoading(false);
                    dataList = response.getData();
                    // A null list becomes empty, so filtering and display show the empty
                    // placeholder instead of failing.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // The local sync and dot update are skipped for an empty list, so the dot
                    // keeps its previous state.
                    if (dataList.size() > 0) {
                        doOrm();
                    }
                    // Re-filtering with the current loadingFlag keeps the user on the tab they had
                    // open after a refetch.
                    showListView(doFilter());
                }
            }

            @Override
            public void onFailure(Call<MyJobInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getJob();
                    }
                });
            }
        });
    }


    /**
     * Syncs dataList into the local table, keyed by jid. Every resume code must have at least 8
     * characters and end in 8 digits; for example, "AB12345678" gives jid 12345678.
     */
    private void doOrm() {
        List<JobResume> newData = new ArrayList<>();
        //先转换为orm的bean
        for (MyJobInfoData jobData : dataList) {
            JobResume jobApply = new JobResume();
            //jid为简历码的后8位 按简历状态映射到不同状态下
            jobApply.setJid(Integer.parseInt(jobData.getResumeCode().substring(jobData.getResumeCode().length() - 8)));
            // Stores the status as mapped by XiaobaiHelper; showDot later tests this mapped value
            // for 0 or 1.
            jobApply.setJobstatus(XiaobaiHelper.getJobApplyStatus(jobData.getResumeStatus()));
            newData.add(jobApply);
        }
        //第一次访问此接口后存一个标记，在本地存入全部数据
        if (TextUtils.isEmpty(Preferences.getString("first_time_get_job_data"))) {
            // The flag is written before the loop, so this branch runs only while the preference
            // is unset. Every row is saved as checked (1), so existing applications raise no dot,
            // and showDot is not called on this path.
            Preferences.saveString("first_time_get_job_data", "1");
            //存入所有数据
            for (JobResume jobApply : newData) {
                jobApply.setCheckedByUser(1);
                dao.sava(jobApply);
            }
        } else {
            List<JobResume> tempLocalJobApplies = dao.findAll();
            // removeAll keeps only entries with no equal stored row, as decided by JobResume's
            // equals; these are new applications or ones whose stored copy differs.
            newData.removeAll(tempLocalJobApplies);
            if (newData.size() > 0) {
                for (JobResume jobApply : newData) {
                    // Marking the row unchecked (0) lets the change count as unseen.
                    jobApply.setCheckedByUser(0);
                    // idExists chooses between updating a known jid whose state changed and
                    // inserting a new one, so no jid is stored twice.
                    if (dao.idExists(jobApply.getJid())) {
                        //以前的数据状态有变化
                        dao.update(jobApply);
                    } else {
                        //新加的数据
                        dao.sava(jobApply);
                    }
                }
            }
            showDot();
        }
    }

    private void showDot() {
        // Reads the whole table rather than dataList, so rows stored by earlier fetches still
        // count.
        List<JobResume> localJobApplies = dao.findAll();
        showDot = false;
        for (JobResume jobApply : localJobApplies) {
            //状态0或1且尚未查看时显示红点提示
            showDot = ((jobApply.getJobstatus() == 0 || jobApply.getJobstatus() == 1) && !jobApply.isCheckedByInside()) || showDot;
            L.d(jobApply.toString() + "====" + showDot);
        }
        L.d("index" + index);
        // Only tab 0 carries a dot; startAni(index) then keeps the selection indicator on the
        // current tab.
        tabs.changeDots(0, showDot);
        tabs.startAni(index);
    }

    private void showListView(List<MyJobInfoData> data) {
        if (data.size() == 0) {
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // A new adapter is built on every call. It receives loadingFlag so rows can render per
            // tab, along with the dao and two item layouts.
            adapter = new MyJobAdapter(data, mContext, loadingFlag, dao, R.layout.item_myjob, R.layout.item_myjob2);
            listview.setAdapter(adapter);
        }
    }

    private List<MyJobInfoData> doFilter() {
        List<MyJobInfoData> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MyJobInfoData data = dataList.get(i);
            // The status string must be numeric for this parse.
            int state = Integer.parseInt(data.getResumeStatus());

            // Tab 3 takes everything, tab 0 takes statuses 0 and 1, tab 1 takes 3 and 6, and tab 2
            // takes 4. Other statuses, such as 2 or 5, appear only under tab 3. For example,
            // statuses [0, 3, 5] on tab 1 yield only the entry with status 3.
            if (loadingFlag == LOADING_ALL) {
                list.add(data);
                continue;
                //不开始聊天
            } else if (loadingFlag == LOADING_NOT_START) {
                if (state == 0 || state == 1) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_INTERVIEW_GOING_ON) {
                if (state == 3 || state == 6) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_PASS) {
                if (state == 4) {
                    list.add(data);
                }
            }

        }
        return list;
    }


    /**
     * Offers pass or eliminate for a resume pending interview; nothing is sent until the follow-up
     * alert is confirmed.
     */
    public void showDialog(final String resumeCode) {
        ArrayList<String> stringlist = new ArrayList<>();
        stringlist.add("面试通过");
        stringlist.add("淘汰");
        showChooseDialog("面试待定", stringlist, -1, new ListBottomDialog.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int position, String title) {
                String text = "";
                String type = "";
                // Position 0 sends status "4", which doFilter places under tab 2. Position 1 sends
                // "5", which afterwards appears only under tab 3.
                if (position == 0) {
                    text = "确定修改简历状态为面试通过吗？";
                    type = "4";
                } else if (position == 1) {
                    text = "确定修改简历状态为淘汰吗？";
                    type = "5";

                }

                // Copied to a final local so the anonymous listener can capture it.
                final String finalType = type;
                showAlertDialog(text, "确定", "取消", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        setResumeStatus(resumeCode, finalType);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        });
    }

    private void setResumeStatus(String resumeCode, String type) {
        showLoading(true);
        Call<BaseResponse> call = HttpService.api.updateResumeStatus(resumeCode, type);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                // The loading view is dismissed in both callbacks. On success the whole list is
                // refetched so tabs and the dot reflect the new status; an unsuccessful reply body
                // shows no message.
                dismissLoading();
                BaseResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    getJob();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows when the screen returns to the foreground; adapter stays null until a
        // non-empty list has been shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers this activity with EventBus so that onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The two checks are independent. REFRESH_JOB refetches, which also resyncs through doOrm
        // when data is returned. REFRESH_JOB_DOT calls tabs.clear() and resyncs from the cached
        // dataList without a request.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_JOB) {
            getJob();
        }
        if (eventCenter.getEventCode() == EventCenter.REFRESH_JOB_DOT) {
            tabs.clear();
            doOrm();
        }
    }

    /**
     * Each tab callback sets index and loadingFlag to the same position, then re-filters the
     * cached dataList without a request.
     */
    @Override
    public void onClickNotTalk() {
        index = 0;
        loadingFlag = LOADING_NOT_START;
        showListView(doFilter());
    }

    @Override
    public void onClickInterview() {
        index = 1;
        loadingFlag = LOADING_INTERVIEW_GOING_ON;
        showListView(doFilter());
    }

    @Override
    public void onClickPass() {
        index = 2;
        loadingFlag = LOADING_PASS;
        showListView(doFilter());
    }

    @Override
    public void onClickAll() {
        index = 3;
        loadingFlag = LOADING_ALL;
        showListView(doFilter());
    }
}
