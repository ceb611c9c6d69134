/*
 * Shows the questions of a live session in a list with pull-to-refresh, under a header that picks
 * a filter type and shows the question count. Questions are loaded over HTTP on first visibility,
 * on a pull, on a header choice and after sendQuestion succeeds, and each load rebuilds the list
 * adapter from the response. The first load also drives the base class's loading and error views,
 * while later loads only stop the refresh spinner. The purchase flag is seeded from the
 * show-edit-text argument, updated by hasBuyLive and passed to each new adapter.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.LiveQuestionAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.LiveQuestionHead;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDetailQuestionDialogFragment extends BaseCommonFragment {

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.main)
    RelativeLayout mainLayout;
    @Bind(R.id.no_one)
    ImageView emptyIv;

    private String liveCode;
    private String teacherCode;
    private LiveQuestionHead liveQuestionHead;
    /**
     * Filter sent with every list request; it starts at "1" and is replaced by whatever the header
     * reports on a click.
     */
    private String type = "1";
    private boolean isBuy;
    private boolean isShowEditText;
    private boolean isClose;

    //新建本地状态
    public static final int STATE_NOT_START = 2;//没开始
    public static final int STATE_GOING_ON = 3;//进行中
    public static final int STATE_REPLAY = 5;//录播
    public static final int STATE_CANCEL = 7;//取消
    private static int state;

    public static LiveDetailQuestionDialogFragment newInstance(String groupCode, String teacherCode, boolean isShowEditText) {
        LiveDetailQuestionDialogFragment myFragment = new LiveDetailQuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveCode", groupCode);
        bundle.putString("teacherCode", teacherCode);
        bundle.putBoolean("isShowEditText", isShowEditText);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        //设置窗口软键盘模式为平移
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getArguments();
        liveCode = bundle.getString("liveCode");
        teacherCode = bundle.getString("teacherCode");
        isShowEditText = bundle.getBoolean("isShowEditText");
        // The purchase flag starts equal to the edit-text argument until hasBuyLive changes it.
        isBuy = isShowEditText;
        // setListener creates the header view that onFirstUserVisible later adds to the list, so
        // it must run before that callback.
        setListener();
        setAndRecycleBackground(emptyIv, R.drawable.f_3_kongbai);
    }

    @Override
    protected void onFirstUserVisible() {
        // The first load passes true, so the loading view is shown and a failure offers a retry.
        getQuestionList(true);
        listview.addHeaderView(liveQuestionHead);
        if (isBuy) {
            isBuy = true;
        }
    }

    @Override
    protected void onUserVisible() {
        if (isBuy) {
            isBuy = true;
        }
    }

    public void onFinish() {
        // Removes this fragment through its own fragment manager; the commit is carried out
        // asynchronously.
        getFragmentManager().beginTransaction().remove(this).commit();
    }


    @Override
    protected void onUserInvisible() {

    }

    public void hasBuyLive(boolean hasBuyLive) {
        // Only stores the flag, which reaches the adapter on the next successful list load.
        this.isBuy = hasBuyLive;
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands mainLayout to the base class as its loading target.
        return mainLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_question2;
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuestionList(false);
            }
        });
        liveQuestionHead = new LiveQuestionHead(mContext);
        liveQuestionHead.setListener(new LiveQuestionHead.OnContentClickListener() {
            @Override
            public void onClick(String s) {
                type = s;
                getQuestionList(false);
            }
        });
    }

    public void sendQuestion(String mQuestion) {
        // Posts the question with the live code, stored account and teacher code. A successful
        // response reloads the list, and a null body or a failure shows the error toast. A
        // non-null but unsuccessful response shows nothing.
        Call<BaseResponse> call = HttpService.api.addLiveQuestion(liveCode, Preferences.getUserAccount(), teacherCode, mQuestion);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    getQuestionList(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    private void getQuestionList(final boolean isFirst) {
        if (isFirst) {
            toggleShowLoading(true);
        }
        // A null or empty account is sent as an empty string.
        String userName = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
        Call<LiveQuestionInfo> call = HttpService.api.getLiveQuestion(liveCode, userName, type);
        call.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                dismissLoading();
                // Only the first load hides the loading view, but the refresh spinner is stopped
                // on every path, so a pull never stays spinning.
                if (isFirst) toggleShowLoading(false);
                LiveQuestionInfo response = res.body();
                if (response == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response != null && response.isSuccess()) {
                        setView(response);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                // Only a failed first load shows the error view; its click retries as a first
                // load, so the loading and error handling repeat.
                if (isFirst)
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getQuestionList(true);
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    //设置提问列表
    private void setView(LiveQuestionInfo response) {
        List<LiveQuestionInfoData> data = response.getData();
        // An empty result hides the list and shows the empty layout, leaving any earlier scroll
        // listener and the swipe enabled state as they were.
        if (data.size() == 0) {
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Refresh is allowed only when row 0, which is the header once added, is first
                    // and its top is at 0. For example, a first visible position of 2, or row 0
                    // shifted to top -40, disables refresh, so a pull scrolls the list instead.
                    boolean enable = false;
                    if (listview != null && listview.getChildCount() > 0) {
                        // check if the first item of the list is visible
                        boolean firstItemVisible = listview.getFirstVisiblePosition() == 0;
                        // check if the top of the first item is visible
                        boolean topOfFirstItemVisible = listview.getChildAt(0).getTop() == 0;
                        // enabling or disabling the refresh layout
                        enable = firstItemVisible && topOfFirstItemVisible;
                    }
                    swipeRefreshLayout.setEnabled(enable);
                }
            });
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The header shows the question count as text; for example, 3 questions give "3".
            liveQuestionHead.setData(data.size()+"");
            // A new adapter is built on every load, so the current isBuy and isClose values take
            // effect only here.
            LiveQuestionAdapter adapter = new LiveQuestionAdapter(data, mContext, isBuy,isClose, R.layout.live_questions);
            listview.setAdapter(adapter);

        }

    }

}
