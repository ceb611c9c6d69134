/*
 * Lists company lives matching the search term for the search activity. Becoming visible calls
 * search(), which fetches only when the activity's term differs from the one last requested. A
 * successful response either shows the empty layout or sets a new adapter over the returned items
 * on the list view.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.adapter.search.SearchCompanyLiveAdapter;
import info.belmeza.novice.bean.search.SearchCompanyLiveResponse;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

public class CompanyLiveFragment extends BaseCommonFragment {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.no_more)
    RelativeLayout emptyLayout;
    /**
     * Term of the last request, compared with the activity's term before each fetch.
     */
    private String searchValue;


    @Override
    protected View getLoadingTargetView() {
        return listview;
    }

    protected void initViewsAndEvents() {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_all_company_live;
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
        SearchAllActivity activity = (SearchAllActivity) getActivity();
        if (searchValue == null || !searchValue.equals(activity.getSearchValue())) {
            search(activity.getSearchValue());
        }
    }


    public void search(final String searchValue) {
        // Stores the term before requesting so a later visibility check treats it as already
        // fetched.
        this.searchValue = searchValue;
        toggleShowLoading(true);
        // Sends the term, 20 and the stored user account through the project's io_main_life
        // transformer bound to this fragment.
        RetrofitClient.getApiForPublic().searchAllCompanyLiveObservable(searchValue, 20, Preferences.getUserAccount())
                .compose(SchedulersUtil.<SearchCompanyLiveResponse>io_main_life(this))
                .subscribe(new BaseObserver<SearchCompanyLiveResponse>() {

                    @Override
                    public void onNext(SearchCompanyLiveResponse response) {
                        toggleShowLoading(false);
                        if (response == null || !response.isSuccess()) {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            return;
                        }

                        // Null or empty data shows the empty layout; otherwise each response
                        // builds a new adapter that replaces the previous list.
                        if (response.getData() == null || response.getData().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);

                            SearchCompanyLiveAdapter searchCompanyLiveAdapter = new SearchCompanyLiveAdapter(response.getData(), mContext, R.layout.search_live_item);
                            listview.setAdapter(searchCompanyLiveAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toggleShowLoading(false);
                        // The reference comparison clears the field only if no newer search has
                        // replaced it. If a request for 'x' fails after search('y') began, the
                        // field keeps 'y', so 'y' is not fetched again.
                        if (CompanyLiveFragment.this.searchValue == searchValue) {
                            CompanyLiveFragment.this.searchValue = null;
                        }
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                });
    }
}
