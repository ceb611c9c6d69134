/*
 * Shows the questions asked in one live session, filtered by a question type chosen in a list
 * header. initViewsAndEvents reads the live code, wires pull-to-refresh and builds the header,
 * whose type clicks reload the list. The first visible moment loads with a loading display and
 * attaches the header; pull-to-refresh reloads without it. Each response either shows the empty
 * layout or installs a new adapter, updates the header count and adds a scroll listener that
 * allows pull-to-refresh only at the very top of the list.
 */
package info.belmeza.novice.fragment.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.teacher.TeacherLiveQuestionAdapter;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.LiveQuestionHead;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLiveQuestionFragment extends BaseCommonFragment {
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.no_one)
    ImageView emptyIv;
    @Bind(R.id.main)
    RelativeLayout mainLayout;
    /**
     * Created in setListener during initViewsAndEvents, so it exists before onFirstUserVisible
     * adds it to the list.
     */
    private LiveQuestionHead liveQuestionHead;
    /**
     * liveCode
     */
    private String liveCode;
    /**
     * 查询提问类型
     */
    private String type = "1";

    /**
     * Names mainLayout as the area the base class uses for its loading and error displays.
     */
    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_question;
    }

    public static TeacherLiveQuestionFragment newInstance(String liveCode) {
        TeacherLiveQuestionFragment fragment = new TeacherLiveQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveCode", liveCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        liveCode = getArguments().getString("liveCode");
        setListener();
        setAndRecycleBackground(emptyIv, R.drawable.f_3_kongbai);
    }

    @Override
    protected void onFirstUserVisible() {
        // The request is only enqueued here, and its callback runs later, so the header is already
        // attached when setView sets the adapter; onFirstUserVisible runs once, so the header is
        // added once.
        getQuestionList(true);
        listview.addHeaderView(liveQuestionHead);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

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
            public void onClick(String newType) {
                // Stores the chosen type first, because getQuestionList reads the field when it
                // builds the call.
                type = newType;
                getQuestionList(true);
            }
        });
    }

    /**
     * 获取提问列表
     */
    private void getQuestionList(boolean isFirst) {
        // Only first loads and type changes show the loading display; a pull-to-refresh relies on
        // the swipe spinner instead.
        if (isFirst) {
            toggleShowLoading(true);
        }
        // The call is kept in the inherited request field rather than a local variable.
        request = HttpService.api.getLiveQuestion(liveCode, type);
        request.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                dismissLoading();
                toggleShowLoading(false);
                LiveQuestionInfo response = res.body();
                // A null body ends the refresh, shows the error toast and returns before any list update.
                if (response == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }
                // An unsuccessful body leaves the current list as it is, but still ends the
                // refresh spinner below.
                if (response.isSuccess()) {
                    setView(response);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                // A canceled call returns before touching any view, so no error display or toast
                // appears.
                if (call.isCanceled()) return;
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                // The error display's retry click starts a full load with the loading display
                // again.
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

    private void setView(LiveQuestionInfo response) {
        List<LiveQuestionInfoData> data = response.getData();
        // An empty result makes the list INVISIBLE, so it keeps its space, and shows the empty
        // layout in its place.
        if (data.size() == 0) {
            listview.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // A new scroll listener is set on each non-empty load, replacing the previous one.
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    boolean enable = false;
                    // With no children, enable stays false and pull-to-refresh is off. At position
                    // 0 with a child top of 0 it turns on; once scrolled so the first child's top
                    // is, say, -40, it turns off, so an upward drag scrolls the list instead of
                    // refreshing.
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
            // The header gets the item count as text, e.g. 3 questions give "3".
            liveQuestionHead.setData(data.size() + "");
            // A fresh adapter is built for each load instead of updating the old one.
            TeacherLiveQuestionAdapter adapter = new TeacherLiveQuestionAdapter(data, mContext, R.layout.live_questions);
            listview.setAdapter(adapter);
        }
    }
}
