/*
 * Shows a paged list of topics in a pull-to-refresh list. Pulling down reloads page 1 and replaces
 * the adapter, and pulling up appends the next page. Both pulls go through loadData after a
 * one-second delay. isRefreshing lets only one pull be pending at a time, and pageNo tracks which
 * page to request next.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.career.IndexAnswerAdapter;
import info.belmeza.novice.bean.career.CareerIndexAnswer;
import info.belmeza.novice.bean.career.CareerIndexAnswerResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AllQuestionActivity extends BaseCommonActivity {
    @Bind(R.id.listview)
    PullToRefreshListView ptrListView;
    /**
     * Set when a pull is accepted and cleared when a successful response arrives; any pull made
     * while it is set is ignored.
     */
    private boolean isRefreshing;
    /**
     * Next page to request; reset to 1 on pull-down and raised after each page that brings data.
     */
    private int pageNo = 1;
    private final static String PAGE_SIZE = "20";
    private List<CareerIndexAnswer> answerData;
    private IndexAnswerAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, AllQuestionActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "所有话题";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_question;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class shows its loading and error views in place of the list.
        return ptrListView;
    }

    @Override
    protected void initViewsAndEvents() {
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    // The load runs one second after the pull and is skipped if the activity is
                    // finishing by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AllQuestionActivity.this.isFinishing())
                                return;
                            loadData(false, true);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AllQuestionActivity.this.isFinishing())
                                return;
                            loadData(false, false);
                        }
                    }, 1000);
                }
            }
        });
        // The first load shows the loading view and starts from page 1.
        loadData(true, true);
    }

    /**
     * 获取所有的话题
     */
    private void loadData(final boolean showLoading, final boolean pullDown) {
        if (pullDown) {
            pageNo = 1;
        }
        if (showLoading) {
            toggleShowLoading(true);
        }
        // TextUtils.isEmpty also covers null, so a missing account is sent as an empty string.
        String s = TextUtils.isEmpty(Preferences.getUserAccount()) ? "": Preferences.getUserAccount();
        request = HttpService.publicApi.getCareerOtherQuestions(String.valueOf(pageNo), PAGE_SIZE, s);
        request.enqueue(new retrofit2.Callback<CareerIndexAnswerResponse>() {
            @Override
            public void onResponse(Call<CareerIndexAnswerResponse> call, Response<CareerIndexAnswerResponse> res) {
                // Responses that arrive after the activity started finishing are dropped entirely.
                if (!isFinishing()) {
                    if (showLoading){
                        toggleShowLoading(false);
                    }
                    CareerIndexAnswerResponse response = res.body();
                    if (response != null && response.isSuccess()) {
                        isRefreshing = false;
                        List<CareerIndexAnswer> tempData = response.getData();
                        if (pullDown){
                            // After page 1 loads, pageNo is 2. The new adapter replaces the old
                            // list contents rather than merging with them.
                            pageNo ++;
                            answerData = tempData;
                            adapter = new IndexAnswerAdapter(answerData,mContext,R.layout.item_career_index_answer, R.layout.hot_follow_layout);
                            adapter.setShowRecomment(false);//不显示推荐回答
                            if (ptrListView != null){
                                ptrListView.setAdapter(adapter);
                            }
                        }else{//上拉加载
                            // An empty page leaves pageNo unchanged, so the next pull-up asks for
                            // the same page again. Otherwise the new items are inserted at the
                            // index given by answerData's size.
                            if (tempData.size() > 0){
                                pageNo ++;
                                adapter.addAll(answerData.size(),tempData);
                            }else{
                                ToastUtil.show("没有更多了");
                            }
                        }
                    } else {
                        // A null body or a failed result shows the error view, whose retry reloads
                        // from page 1 with the loading view.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(true, true);
                            }
                        });
                    }
                    if (ptrListView != null) {
                        // Ends the pull indicator after both success and error.
                        ptrListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<CareerIndexAnswerResponse> call, Throwable t) {
                // A network failure shows the same retry error view as a failed response.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true, true);
                    }
                });
            }
        });
    }
}
