/*
 * Two-tab list of the articles for one label, whose id and name come from the intent; tab 0 asks
 * for type "1" and tab 1 for type "2". Each tab first looks in ACache under the key id + type: a
 * hit goes to getCache and a miss goes to getData. getData calls getArticlesByLabel, caches a
 * non-empty result for CACHE_TIME_SEC and shows it. getCache and the success branch of getData
 * fill the list the same way, and tapping an item opens the article page in WebActivity with the
 * user account appended.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyArticleSearchAdapter;
import info.belmeza.novice.bean.article.ArticleInfo;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.ACache;
import info.belmeza.novice.util.Preferences;

import retrofit2.Response;

public class ArticleSearchActivity extends BaseTabActivity {


    /**
     * Assigned in initViewsAndEvents after the base setup has run; onTabClick and getData both
     * read it.
     */
    private ACache acache;

    @Override
    protected String[] makeTabText() {
        return new String[]{"最新", "最热"};
    }

    @Override
    protected String getColor() {
        return "#ffd50c";
    }

    @Override
    protected void onTabClick(int tabPosition) {
        // Tab positions 0 and 1 map to the type strings "1" and "2", and the cache key joins the
        // type to id: id "12" on tab 1 gives the key "122".
        String type = "" + (tabPosition + 1);
        ArticleInfo info = (ArticleInfo) acache.getAsObject(id + type);


        if (info == null) {
            getData(id, type);
        } else {
            getCache(info);
        }
    }

    @Override
    protected String getTitleText() {
        // Returns no title text; the label name is shown through titleTv instead.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_article;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    MyArticleSearchAdapter adapter;
    /**
     * Label id from the intent. It is the prefix of every cache key and is sent with every
     * request.
     */
    String id;

    public static void start(Context act, String id, String name) {
        Intent in = new Intent(act, ArticleSearchActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.putExtra("id", id);
        in.putExtra("name", name);
        act.startActivity(in);
    }

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.title)
    TextView titleTv;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        acache = ACache.get(mContext);
        id = getIntent().getStringExtra("id");

        titleTv.setText(getIntent().getStringExtra("name"));

        // Loads the first tab, type "1", the same way onTabClick does for position 0.
        ArticleInfo info = (ArticleInfo) acache.getAsObject(id + "1");
        if (info == null) {
            getData(id, "1");
        } else {
            getCache(info);
        }
    }


    /**
     * Shows a cached result without checking for an empty list, because this class caches only
     * non-empty results.
     */
    private void getCache(final ArticleInfo info) {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        adapter = new MyArticleSearchAdapter(info.getData(), mContext, R.layout.item_search_article);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The URL is ARTICLE followed by the article id and a userCode parameter taken
                // from Preferences; position indexes info.getData() directly.
                WebActivity.start(mContext, "文章详情", Urls.StaticHtml.ARTICLE + info.getData().get(position).getArticleId() + "&userCode=" + Preferences.getUserAccount(), true);
            }
        });
    }

    /**
     * Number of seconds a tab result is kept, passed to ACache.put.
     */
    private final int CACHE_TIME_SEC = 60;

    private void getData(final String id, final String type) {

        toggleShowLoading(true);

        request = HttpService.publicApi.getArticlesByLabel(id, type);

        request.enqueue(new retrofit2.Callback<ArticleInfo>() {
            @Override
            public void onResponse(retrofit2.Call<ArticleInfo> arg0, Response<ArticleInfo> res) {
                // Retrofit returns a null body for a response that is not 2xx, so the error view
                // is shown with a retry of the same id and type.
                final ArticleInfo response = res.body();
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getData(id, type);

                        }
                    });
                } else {
                    if (response.isSuccess()) {
                        toggleShowLoading(false);


                        // Only a non-empty list is cached and shown. An empty one hides the list,
                        // shows emptyLayout and is not cached, so the next visit to that tab
                        // requests it again.
                        if (response.getData().size() > 0) {

                            acache.put(id + type, response, CACHE_TIME_SEC);

                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);

                            adapter = new MyArticleSearchAdapter(response.getData(), mContext, R.layout.item_search_article);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    WebActivity.start(mContext, "文章详情", Urls.StaticHtml.ARTICLE + response.getData().get(position).getArticleId() + "&userCode=" + Preferences.getUserAccount(), true);
                                }
                            });
                        } else {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A response whose success flag is false gets the same retry view as a
                        // null body.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(id, type);
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ArticleInfo> arg0, Throwable arg1) {
                // Network or conversion failures also show a retry, which sends the request again
                // with the same id and type.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getData(id, type);

                    }
                });

            }
        });
    }
}
