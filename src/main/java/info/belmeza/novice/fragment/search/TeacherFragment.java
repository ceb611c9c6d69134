/*
 * Shows teachers matching the host SearchAllActivity's keyword, through an enqueued Retrofit call
 * rather than an observable. On each visibility change, search() re-queries only when the
 * activity's keyword differs from the last one sent. A result fills the list or shows the empty
 * layout, while a failed or unsuccessful call shows the error view.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.adapter.search.SearchTeacherAdapter;
import info.belmeza.novice.bean.search.SearchTeacherResponse;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 搜索全部中的教师
 */
public class TeacherFragment extends BaseCommonFragment {
    /**
     * 所有教师的信息
     */
    @Bind(R.id.listview) ListView listview;
    /**
     * 无数据提示
     */
    @Bind(R.id.no_more) RelativeLayout emptyLayout;
    /**
     * Last keyword sent; it is null before the first search, so the first visible check always
     * queries.
     */
    private String searchValue;

    @Override
    protected View getLoadingTargetView() {
        return listview;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_all_teacher;
    }

    @Override
    protected void onUserVisible() {
        search();
    }

    @Override
    protected void onFirstUserVisible() {
        search();
    }

    private void search() {
        // The host must be a SearchAllActivity. A stored keyword equal to the activity's makes
        // this do nothing, so becoming visible again with the same keyword does not reload.
        SearchAllActivity activity = (SearchAllActivity)getActivity();
        if (searchValue == null || !searchValue.equals(activity.getSearchValue()))
            search(activity.getSearchValue());
    }

    public void search(String searchValue) {
        // The keyword is stored before the request goes out. A repeat visibility check with the
        // same keyword while this call is in flight therefore sends no second request.
        this.searchValue = searchValue;
        toggleShowLoading(true);

        Call<SearchTeacherResponse> call = HttpService.publicApi.searchAllTeacher(searchValue, 20, Preferences.getUserAccount());
        call.enqueue(new Callback<SearchTeacherResponse>() {
            @Override
            public void onResponse(Call<SearchTeacherResponse> call, Response<SearchTeacherResponse> res) {
                // Loading is switched off before any branch, so it ends whether or not the body is
                // usable.
                toggleShowLoading(false);
                // A null body or failed status shows the error view, while a successful reply with
                // null or empty data shows emptyLayout.
                SearchTeacherResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null && response.getData().size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        listview.setAdapter(new SearchTeacherAdapter(response.getData(), mContext, R.layout.rec_teacher_item));
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                } else {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }

            // A failed call shows the error view and clears the stored keyword, so the next visit searches again.
            @Override
            public void onFailure(Call<SearchTeacherResponse> call, Throwable t) {
                TeacherFragment.this.searchValue = null;
                toggleShowLoading(false);
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }
}
