/*
 * Shows a paged list of featured courses, with a search icon and a tap-through to each course's
 * thematic page. BaseListActivity supplies the list, the paging state and the success and failure
 * handling. This class provides the adapter and the request, and triggers the first load itself. A
 * tap on a row opens LiveThematicActivity with the course's subject code.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 精品课程
 *
 */

public class SelectedCoursesListActivity extends BaseListActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectedCoursesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "精品课程";
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The right-hand title icon opens the course search screen.
        setOnClickRightIv(getResources().getDrawable(R.drawable.search2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSelectedcoursesActivity.start(mContext);
            }
        });
        // The first load shows the loading view and is treated as a refresh.
        requestData(true, true);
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
        // super runs first so the base class can prepare its state for this load. The request then
        // uses the inherited page number with a fixed size of 20.
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getSpecialSubjectList(page, "20")
            .compose(SchedulersUtil.<TeacherTypeLiveResponse>io_main_life(this))
            .subscribe(new BaseObserver<TeacherTypeLiveResponse>() {
                @Override
                public void onNext(TeacherTypeLiveResponse response) {
                    // A successful response passes its data to onSuccess together with isRefresh.
                    // An unsuccessful response and a network error both end in onFailure with the
                    // same flags.
                    if (response.isSuccess()) {
                        SelectedCoursesListActivity.this.onSuccess(response, response.getData(), isRefresh);
                    } else {
                        SelectedCoursesListActivity.this.onFailure(showLoading, isRefresh);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    SelectedCoursesListActivity.this.onFailure(showLoading, isRefresh);
                }
            });
    }

    @Override
    public void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // Each row holds a TeacherHotList, and its subject code selects the thematic page to open.
        LiveThematicActivity.start(mContext, ((TeacherHotList)adapter.getData().get(position)).getSubjectCode());
    }
}
