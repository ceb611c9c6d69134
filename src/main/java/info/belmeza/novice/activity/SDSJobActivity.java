/*
 * Screen listing jobs suggested for the current user. On setup it fetches the list for the stored
 * user account and shows either the list or an empty-state layout. Tapping a row opens the job
 * detail by position code, and each scroll state change calls goneCloseView(-1) on the adapter.
 * The right-hand action starts the main screen and, 100 ms later, posts a JUMP_TO_JOB_MAIN event
 * on the default EventBus.
 */
package info.belmeza.novice.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.SDSJobListAdapter;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 可能适合的职位列表
 */
public class SDSJobActivity extends BaseCommonActivity {

    @Bind(R.id.mian)
    RelativeLayout mainLayout;

    @Bind(R.id.list)
    ListView listView;

    @Bind(R.id.no_more)
    RelativeLayout no_moreRl;

    @Override
    protected String getTitleText() {
        return "这些职位可能适合你";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sds_job;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        initData();

        setOnClickRightTv("更多职位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted from a new Handler 100 ms after the start call rather than
                // inside this click, so it goes out after the main screen has been asked to start.
                MainNewActivity.start(mContext,false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.JUMP_TO_JOB_MAIN));
                    }
                }, 100);
            }
        });

    }

    private void initData() {
        toggleShowLoading(true);
        // The user account from preferences is the only request parameter, and the call is kept in
        // the request field inherited from the base class.
        String userCode = Preferences.getUserAccount();
        request = HttpService.publicApi.getSDSJobList(userCode);
        request.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                // Loading is switched off before the body is checked, so it ends on every
                // response, including null bodies and statuses other than 1.
                toggleShowLoading(false);
                JobListInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.getStatus() == 1) {
                    // Each branch sets the visibility of both the list and the no-more layout, so
                    // exactly one of them is shown.
                    if (response.getData().size() == 0) {
                        listView.setVisibility(View.GONE);
                        no_moreRl.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        no_moreRl.setVisibility(View.GONE);
                        // The listeners below capture this adapter, so click positions are
                        // resolved against the same data the list shows.
                        final SDSJobListAdapter adapter = new SDSJobListAdapter(response.getData(), mContext, true, R.layout.item_job_sds);
                        listView.setAdapter(adapter);

                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                // Runs on every change of scroll state, including idle, touch
                                // scrolling and flinging.
                                adapter.goneCloseView(-1);
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            }
                        });

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked row's position code selects which job detail opens.
                                RecruitInfoActivity.start(mContext, adapter.getData(position).getPosCode());
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                // A failed call shows the error state with a retry that reruns initData from the
                // start, including its loading state.
                toggleShowError(true, new View.OnClickListener() {
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
    }

}
