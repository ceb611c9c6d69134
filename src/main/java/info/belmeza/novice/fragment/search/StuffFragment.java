/*
 * Shows articles matching the keyword held by the host SearchAllActivity. Each time the fragment
 * becomes visible, search() compares that keyword with the last one queried and sends a request
 * only when they differ. The reply either fills the list through a new SearchArticleAdapter or
 * shows the empty layout.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.adapter.search.SearchArticleAdapter;
import info.belmeza.novice.bean.search.SearchArticleResponse;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

/**
 * Description: 搜索全部中的文章
 */
public class StuffFragment extends BaseCommonFragment {
    /**
     * 文章列表
     */
    @Bind(R.id.listview) ListView listview;
    /**
     * 无数据信息提示
     */
    @Bind(R.id.no_more) RelativeLayout emptyLayout;
    /**
     * Last keyword queried; it is null before the first search, so the first visible check always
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
        return R.layout.fragment_search_all_stuff;
    }

    @Override
    protected void onUserVisible() {
        // 父类方法
        search();
    }

    @Override
    protected void onFirstUserVisible() {
        //父类方法
        search();
    }

    private void search() {
        // The host must be a SearchAllActivity, or the cast throws ClassCastException. Example:
        // with "java" stored and "java" in the activity, nothing is sent; if the activity holds
        // "android", a new query goes out.
        SearchAllActivity activity = (SearchAllActivity)getActivity();
        if (searchValue == null || !searchValue.equals(activity.getSearchValue()))
            search(activity.getSearchValue());
    }

    /**
     * Callable directly with a keyword; it queries even when the keyword has not changed.
     */
    public void search(String searchValue) {
        this.searchValue = searchValue;
        toggleShowLoading(true);

        RetrofitClient.getApiForPublic().searchAllArticleObservable(searchValue, 20, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))   // rxlifecycle管理生命周期
                .subscribe(new BaseObserver<SearchArticleResponse>() {
                    @Override
                    public void onNext(SearchArticleResponse response) {
                        toggleShowLoading(false);
                        if (response.isSuccess()) {
                            // A null or empty data list counts as no results and shows emptyLayout
                            // in place of the list.
                            if (response.getData() != null && response.getData().size() != 0) {
                                emptyLayout.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                listview.setAdapter(new SearchArticleAdapter(response.getData(), mContext, R.layout.search_article_item));
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The retry re-sends the keyword passed to this call, not whatever the
                        // activity holds by then.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                search(searchValue);
                            }
                        });
                    }
                });
    }
}
