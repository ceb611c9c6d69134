/*
 * Lists articles for one tab, whose title comes from the newInstance arguments. The title "推荐"
 * loads the general article list; any other title loads articles for that label, with "1" as the
 * second argument. Results and failures are handed back to BaseListFragment through onSuccess and
 * onFailure. Tapping an item opens WebActivity with an article page URL built from the item's id
 * and the current user account.
 */
package info.belmeza.novice.fragment.stuff;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.adapter.ArtucleAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.article.ArticleInfo;
import info.belmeza.novice.bean.article.ArticleInfoData;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

import java.util.List;

import rx.Observable;

public class ArticleFragment extends BaseListFragment {

    private Observable<ArticleInfo> articleListObservable;

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new ArtucleAdapter(R.layout.item_article);
    }

    @Override
    protected boolean isMoreData() {
        return false;
    }//没有分页



    /**
     * Set from the arguments in initViewsAndEvents; if the "title" argument is absent it stays
     * null and the equals call in requestData throws.
     */
    String title;

    public static ArticleFragment newInstance(String title) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Must be read before requestData, which uses it to choose the endpoint; the first load
        // passes true for both flags.
        title = getArguments().getString("title");
        requestData(true, true);
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        List<ArticleInfoData> list = adapter.getData();
        // Position indexes the adapter's current data, which must hold ArticleInfoData items; the
        // URL is the article base followed by the id and a userCode query parameter.
        WebActivity.start(mContext, "文章详情", Urls.StaticHtml.ARTICLE + list.get(position).getArticleId()+"&userCode=" + Preferences.getUserAccount(), true);

    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // An exact string match on the tab title chooses the source, so only a tab created with
        // precisely this title gets the general list.
        if (title.equals("推荐")) {
            articleListObservable = RetrofitClient.getApiForPublic().getArticleListObservable();
        } else {
            articleListObservable = RetrofitClient.getApiForPublic().getArticlesByLabelObservable(title, "1");
        }
        // The observable is rebuilt on every call, so each refresh sends a fresh request rather
        // than reusing an earlier one.
        articleListObservable.compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ArticleInfo>() {
                    @Override
                    public void onNext(ArticleInfo response) {
                        // A false success flag is handled like an error, and both paths pass back
                        // the same flags this request was started with.
                        if (response.isSuccess()) {
                            onSuccess(response, response.getData(), isRefresh);
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }


}
