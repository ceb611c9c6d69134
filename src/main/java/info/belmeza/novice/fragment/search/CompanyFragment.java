/*
 * Lists companies matching the search term in a paged list supplied by BaseListFragment. search
 * stores the term and asks for a refreshed load with loading shown. requestData then fetches one
 * page using the base class's PAGE_SIZE and page, and hands the outcome to onSuccess or onFailure
 * with the same flags. Tapping a row opens that company's index screen.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.CompanyIndexActivity;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.adapter.CompanyAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.BaseListResponse;
import info.belmeza.novice.bean.SearchCompany;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

public class CompanyFragment extends BaseListFragment {

    private String searchValue;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new CompanyAdapter(R.layout.homepage_company_item);
    }

    @Override
    protected boolean isMoreData() {
        return true;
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
        // Refetches only when the activity's term differs from the stored one, as the other search
        // tabs do.
        if (searchValue == null || !searchValue.equals(activity.getSearchValue())) {
            search(activity.getSearchValue());
        }
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        // The superclass's requestData runs before the request is built, so page is read only
        // after it returns.
        super.requestData(showLoading, isRefresh);

        RetrofitClient.getApiForPublic().searchCompany(searchValue, PAGE_SIZE, page)
                .compose(SchedulersUtil.<BaseListResponse<SearchCompany>>io_main_life(this))
                .subscribe(new BaseObserver<BaseListResponse<SearchCompany>>() {
                    @Override
                    public void onNext(BaseListResponse<SearchCompany> response) {
                        // A successful response passes its data and the refresh flag to onSuccess;
                        // an unsuccessful response and a stream error both go to onFailure with
                        // the original flags.
                        if (response.isSuccess()) {
                            CompanyFragment.this.onSuccess(response, response.getData(), isRefresh);
                        } else {
                            CompanyFragment.this.onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CompanyFragment.this.onFailure(showLoading, isRefresh);
                    }
                });

    }


    public void search(final String searchValue) {
        this.searchValue = searchValue;
       requestData(true, true);

    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // The tapped row's item is cast to SearchCompany, and its company code opens
        // CompanyIndexActivity.
        CompanyIndexActivity.start(mContext, ((SearchCompany) adapter.getData().get(position)).getComCode());
    }
}
