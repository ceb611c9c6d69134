/*
 * Shows live-session search results inside SearchAllActivity. Each time the fragment becomes
 * visible, it reads the activity's current search text. It requests results only if that text
 * differs from the last query it sent, passing 20 and the stored user account. The response fills
 * the list with a SearchLiveAdapter, shows the empty layout when no data comes back, or shows an
 * error view. The searchValue field holds the last query, so repeated visibility changes do not
 * refetch; a network failure clears it so the next attempt searches again.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.adapter.search.SearchLiveAdapter;
import info.belmeza.novice.bean.search.SearchLiveResponse;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLiveFragment extends BaseCommonFragment {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.no_more)
    RelativeLayout emptyLayout;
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
        return R.layout.fragment_search_all_teacher_live;
    }

    @Override
    protected void onUserVisible() {
        search();
    }

    @Override
    protected void onFirstUserVisible() {
        search();
    }

    /**
     * A null searchValue (first visit or after a failure) or different text triggers a search. For
     * example, switching from "java" to "kotlin" refetches, while coming back with "kotlin"
     * unchanged keeps the shown list. The cast requires the host activity to be SearchAllActivity.
     */
    private void search() {
        SearchAllActivity activity = (SearchAllActivity) getActivity();
        if (searchValue == null || !searchValue.equals(activity.getSearchValue())) {
            search(activity.getSearchValue());
        }
    }

    public void search(String searchValue) {
        // Stored before the request is sent, so a visibility change while the request is still
        // running does not start a second search for the same text.
        this.searchValue = searchValue;
        toggleShowLoading(true);
        Call<SearchLiveResponse> call = HttpService.publicApi.searchAllLive(searchValue, 20, Preferences.getUserAccount());
        call.enqueue(new Callback<SearchLiveResponse>() {
            @Override
            public void onResponse(Call<SearchLiveResponse> call, Response<SearchLiveResponse> res) {
                toggleShowLoading(false);
                SearchLiveResponse response = res.body();
                // Retrofit gives a null body for a non-successful HTTP status, so both that case
                // and a false success flag fall through to the error view.
                if (response != null && response.isSuccess()) {
                    if (response.getData() == null || response.getData().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        listview.setAdapter(new SearchLiveAdapter(response.getData(), mContext, R.layout.rec_teacher_item));
                    }
                } else {
                    // Unlike onFailure, this branch keeps searchValue, so returning with the same
                    // text does not repeat the request.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SearchLiveResponse> call, Throwable t) {
                toggleShowLoading(false);
                // Clearing the remembered query makes the next search() call treat the activity's
                // text as new, which lets the retry click and later visibility changes fetch
                // again.
                TeacherLiveFragment.this.searchValue = null;
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search();
                    }
                });
            }
        });
    }

}
