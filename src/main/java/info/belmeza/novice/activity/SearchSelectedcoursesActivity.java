/*
 * Searches the premium course topics by keyword and lists the results in BaseListActivity's paged
 * list. A click on the search button stores the keyword and starts a fresh request; refresh and
 * paging reuse that keyword. Each request fetches 20 topics for the current page, hands a
 * successful response to onSuccess, and sends a failure or error to onFailure. Tapping a result
 * opens LiveThematicActivity for that topic's subject code.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.live.SelectedCoursesAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.bean.live.TeacherTypeLiveResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClearEditText;

/**
 * 搜索精品课程：按关键字查课程专题，点开进入专题页
 */
public class SearchSelectedcoursesActivity extends BaseListActivity {
    private ClearEditText searchEt;

    private String keyWord;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchSelectedcoursesActivity.class);
        // SINGLE_TOP makes a start while this screen is already on top reuse it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "搜索课程";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_selectedcourses;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base list setup runs first, before the search box is wired.
        super.initViewsAndEvents();
        searchEt = (ClearEditText) findViewById(R.id.et);
        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = XiaobaiHelper.makeSearchString(searchEt.getText().toString());
                // The text is checked after XiaobaiHelper.makeSearchString; an empty result only
                // shows a toast.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show("请输入搜索内容");
                    return;
                }
                // Stored so that pull-to-refresh and paging search the same keyword again.
                keyWord = key;
                requestData(true, true);
            }
        });
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new SelectedCoursesAdapter(R.layout.item_quality_course);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        // Nothing is searched before a keyword is given.
        if (keyWord == null) {
            // Stops the refresh indicator, which would otherwise keep spinning with no request
            // behind it.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.finishRefresh();
            }
            return;
        }
        // The base class's step runs before the request, which then sends page with a page size of
        // "20".
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getSpecialSubjectList(page, "20", keyWord)
            .compose(SchedulersUtil.<TeacherTypeLiveResponse>io_main_life(this))
            .subscribe(new BaseObserver<TeacherTypeLiveResponse>() {
                @Override
                public void onNext(TeacherTypeLiveResponse response) {
                    if (response.isSuccess()) {
                        SearchSelectedcoursesActivity.this.onSuccess(response, response.getData(), isRefresh);
                    } else {
                        // A reply the server marks as unsuccessful is handled like a network
                        // error.
                        SearchSelectedcoursesActivity.this.onFailure(showLoading, isRefresh);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    SearchSelectedcoursesActivity.this.onFailure(showLoading, isRefresh);
                }
            });
    }

    @Override
    public void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // The cast assumes the adapter holds TeacherHotList items; their subject code selects the
        // topic to open.
        LiveThematicActivity.start(mContext, ((TeacherHotList) adapter.getData().get(position)).getSubjectCode());
    }
}
