/*
 * Shows career-guidance notices on a two-tab screen, with a pull-to-refresh list loaded ten items
 * per page. The tab bar reports clicks through OnChooseListener, and isLoadingLeft picks the
 * notice type that loadData requests. Each tab switch reloads from page one. pageNo is shared
 * across calls: a pull-down resets it and replaces the adapter, while a pull-up appends the next
 * page. getLikeCount fills the count badge on the interview tab at startup, and clearLikeCount
 * resets that count on the server when the tab is opened.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.career.NoticeAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.CareerNotice;
import info.belmeza.novice.bean.career.CareerNoticeResponse;
import info.belmeza.novice.bean.career.NoticeNumResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.career.NoticeBarWithNum;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 职业指导的提醒页面
 */
public class NoticeActivity extends BaseCommonActivity implements NoticeBarWithNum.OnChooseListener {
    @Bind(R.id.navigationBar)
    NoticeBarWithNum tab;
    @Bind(R.id.listview)
    PullToRefreshListView ptrListView;

    /**
     * A new adapter is created on each pull-down load. Pull-up loads append to the existing one,
     * so they rely on an earlier successful pull-down having set it.
     */
    private NoticeAdapter adapter;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    /**
     * The list passed to the adapter on the last pull-down. Its size is the insert position when a
     * page is appended.
     */
    private List<CareerNotice> noticeData;
    /**
     * true requests notice type "1" (the chat tab); false requests type "2" (the interview tab).
     */
    private boolean isLoadingLeft = true;
    private int pageNo = 1;
    /**
     * Passed to the API as a string, then parsed back to 10 to decide whether more pages remain.
     */
    private static final String PAGE_SIZE = "10";

    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_career_notice;
    }

    @Override
    protected void initViewsAndEvents() {
        tab.setListener(this);
        // BOTH allows pull-down to refresh and pull-up to load more. loadData narrows this to
        // PULL_FROM_START after a short page.
        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrListView.setShowIndicator(false);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload is posted to run 1000 ms later (500 ms for pull-up). The isFinishing
                // check drops it if the activity has closed in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            loadData(false, true);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            loadData(false, false);
                        }
                    }
                }, 500);
            }
        });

        // 初始化数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true, true);
            }
        }, 250);

        getLikeCount();
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }


    /**
     * pullDown restarts at page 1 and replaces the list; otherwise the current pageNo is requested
     * and appended. For example, a pull-down fetches page 1 and moves pageNo to 2, so the next
     * pull-up asks for page 2 and, if that page has items, moves pageNo to 3.
     */
    private void loadData(boolean showLoading, final boolean pullDown) {
        if (pullDown) {
            pageNo = 1;
        }
        if (showLoading) {
            toggleShowLoading(true);
        }
        // The notice type is read from isLoadingLeft, so a tab switch must set that flag before
        // calling this method.
        Call<CareerNoticeResponse> call = HttpService.publicApi.getCareerNotice(Preferences.getUserAccount(), isLoadingLeft ? "1" : "2", String.valueOf(pageNo), PAGE_SIZE);
        call.enqueue(new Callback<CareerNoticeResponse>() {
            @Override
            public void onResponse(Call<CareerNoticeResponse> call, Response<CareerNoticeResponse> httpResponse) {
                toggleShowLoading(false);
                CareerNoticeResponse response = httpResponse.body();
                // A null body and a reply not marked successful both show the error screen. Its
                // retry reloads page 1 behind the loading view.
                if ((response != null) && (response.isSuccess())) {
                } else {
                    // 数据请求失败，可以是网络原因，也可能是服务器返回错误
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true, true);
                        }
                    });
                    return;
                }
                List<CareerNotice> tempData = response.getData();
                if (!isFinishing()) {
                    if (pullDown) {
                        pageNo++;
                        noticeData = tempData;
                        adapter = new NoticeAdapter(noticeData, mContext, R.layout.view_career_notice);
                        ptrListView.setAdapter(adapter);
                    } else {
                        // An empty page leaves pageNo unchanged, so the next pull-up asks for the
                        // same page again.
                        if (tempData.size() > 0) {
                            pageNo++;
                            adapter.addAll(noticeData.size(), tempData);
                        } else {
                            ToastUtil.show("没有更多了");
                            ptrListView.onRefreshComplete();
                        }
                    }

                    if (ptrListView.isRefreshing()) {
                        ptrListView.onRefreshComplete();
                    }

                    // 如果当前返回数据少于PAGE_SIZE，则不在有上拉刷新功能
                    if (tempData.size() < Integer.parseInt(PAGE_SIZE)) {
                        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }


            }

            @Override
            public void onFailure(Call<CareerNoticeResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true, true);
                    }
                });
            }
        });

    }

    private void getLikeCount() {
        Call<NoticeNumResponse> call = HttpService.publicApi.getLikeCount(Preferences.getUserAccount());
        call.enqueue(new Callback<NoticeNumResponse>() {
            @Override
            public void onResponse(Call<NoticeNumResponse> call, Response<NoticeNumResponse> httpResponse) {
                NoticeNumResponse response = httpResponse.body();
                if ((response != null) && (response.isSuccess())) {
                    // The count is taken from the first element of the returned data. Failures and
                    // unsuccessful replies leave the badge unchanged.
                    int count = response.getData().get(0).getLikeCount();
                    // tab is null once unbind has cleared the binding.
                    if (tab != null) {
                        tab.setInterviewNum(count);
                    }
                }
            }

            @Override
            public void onFailure(Call<NoticeNumResponse> call, Throwable t) {
            }
        });

    }

    private void clearLikeCount() {
        // Both callbacks are empty, so the result of the reset is not checked. The badge itself is
        // zeroed locally in onClickInterview.
        Call<BaseResponse> call = HttpService.publicApi.resetLikeCount(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClickChat() {
        // Clicking the tab that is already selected does nothing. A switch sets the flag before
        // loading, so the request asks for type "1".
        if (!isLoadingLeft) {
            isLoadingLeft = true;
            loadData(true, true);
        }
    }

    @Override
    public void onClickInterview() {
        // The badge is cleared on every click, even when this tab is already selected. The reload
        // and the server reset run only when switching from the chat tab.
        tab.setInterviewNum(0);
        if (isLoadingLeft) {
            isLoadingLeft = false;
            loadData(true, true);
            clearLikeCount();
        }
    }
}
