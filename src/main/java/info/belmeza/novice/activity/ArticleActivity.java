/*
 * Tabbed article screen: it fetches the article labels, puts a recommended entry in front of them,
 * and shows one ArticleFragment page per label in the inherited indicator view pager. A label
 * panel that can be opened and closed gives a second way to pick a tab. initViewsAndEvents reads
 * an optional selectLabel extra and then calls requestData. On a successful response, requestData
 * builds the label list, the panel view and the pager adapter, picks the first tab to show, and
 * calls setListener. setListener connects the indicator, the panel and the pager so that a
 * selection in one updates the others and the shared title field. Both list and articleLabelView
 * stay null until that response arrives.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.shizhefei.view.indicator.Indicator;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.bean.article.ArticleLabelInfo;
import info.belmeza.novice.bean.article.ArticleLabelInfoData;
import info.belmeza.novice.fragment.stuff.ArticleFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.view.NewArticleLabelView;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseIndicatorActivity {


    @Override
    protected String getTitleText() {
        return "干货";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_article;
    }

    @Bind(R.id.drop_down)
    ImageView drop_downIv;
    /**
     * Created only in the success path of requestData, so it is null before the labels load.
     */
    NewArticleLabelView articleLabelView;
    @Bind(R.id.label_root)
    LinearLayout label_root;

    /**
     * Server labels with the recommended entry at index 0; entry i belongs to tab i and page i.
     */
    List<ArticleLabelInfoData> list;
    /**
     * Content of the label currently shown. It picks the start page and lets the indicator
     * listener skip a selection that is already current.
     */
    String title = "推荐";
    /**
     * getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null as
     * empty.
     */
    String selectLabel ="";
    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getOffscreenPageLimit() {
        return 5;
    }

    @Override
    protected int getColorBarWidth() {
        return 80;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already at the top of the task
     * instead of stacking a new copy.
     */
    public static void start(Context act){
        Intent in = new Intent(act,ArticleActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(in);
    }
    public static void start(Context act, String selectLabel){
        Intent in = new Intent(act,ArticleActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.putExtra("selectLabel",selectLabel);
        act.startActivity(in);
    }
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        selectLabel = getIntent().getStringExtra("selectLabel");
        // A non-empty selectLabel replaces the default title, so that label's page is shown first.
        if(!TextUtils.isEmpty(selectLabel)){
            title=selectLabel;
        }
        requestData(true);
        drop_downIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel opens only after the labels have loaded, because it is built from
                // list.
                if (list != null) {
                    label_root.setVisibility(View.VISIBLE);
                }
            }
        });
        label_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel area outside its labels hides the panel.
                if(label_root.getVisibility()==View.VISIBLE){
                    label_root.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void requestData(final boolean showLoading) {
        super.requestData(showLoading);
        RetrofitClient.getApiForPublic()
                .getArticleLabelsObservable()
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ArticleLabelInfo>() {
                    @Override
                    public void onNext(ArticleLabelInfo response) {
                        if (response.isSuccess()) {
                            toggleShowLoading(false);

                            // Inserts the recommended entry with label id -1 at index 0 and shifts
                            // the server labels right by one, so [A, B] becomes [recommended, A,
                            // B].
                            ArticleLabelInfoData data = new ArticleLabelInfoData();
                            data.setContent("推荐");
                            data.setLabelId("-1");
                            response.getData().add(0, data);

                            list = response.getData();
                            articleLabelView = new NewArticleLabelView(mContext, label_root);
                            articleLabelView.setView(list);

                            // names runs parallel to list, giving one tab title per label in the
                            // same order.
                            List<String> names = new ArrayList<String>();
                            for (int i=0;i<list.size();i++){
                                names.add(list.get(i).getContent());
                            }
                            indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(),mContext,names));



                            // Moves the pager to the tab whose name equals title, which is index 0
                            // when there is no selectLabel. The loop does not break, so if names
                            // repeat, the last match wins.
                            for (int i=0;i<names.size();i++){
                                if(title.equals(names.get(i))){
                                    moretabViewPager.setCurrentItem(i);
                                }
                            }

                            // Moves the panel highlight and the indicator to the selected label.
                            // This runs only for a non-empty selectLabel, and again the last equal
                            // entry wins.
                            if(!TextUtils.isEmpty(selectLabel)){
                                for (int i = 0; i < list.size(); i++) {
                                    if(list.get(i).getContent().equals(selectLabel)){
                                        articleLabelView.setSelect(i);
                                        moretabIndicator.setCurrentItem(i);
                                    }
                                }
                            }
                            // The listeners are attached only here, after list and
                            // articleLabelView exist, because every callback indexes list.
                            setListener();

                        } else {
                            // A response that is not successful goes through the same onFailure
                            // path as a thrown error.
                            onFailure(showLoading);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading);
                    }
                });
    }

    private void setListener() {
        moretabIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // A tab whose content already equals title has just been set by onTab or
                // onPageSelected, so nothing more is done for it.
                if(list.get(select).getContent().equals(title)){
                    return;
                }
                title = list.get(select).getContent();
                articleLabelView.setSelect(select);
                moretabViewPager.setCurrentItem(select);
            }
        });

        articleLabelView.setListener(new NewArticleLabelView.NewArticleLabelViewListener() {
            @Override
            public void onClose() {
                label_root.setVisibility(View.GONE);
            }

            @Override
            public void onTab(int i) {
                // title is updated before the indicator moves, so the indicator listener's
                // equality check treats the tab as already current.
                title = list.get(i).getContent();
                moretabIndicator.setCurrentItem(i);
                moretabViewPager.setCurrentItem(i);
            }
        });
        moretabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates title and the panel highlight; this callback does not call
                // moretabIndicator.
                title = list.get(position).getContent();
                articleLabelView.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open label panel and consumes the key. When the panel is closed,
        // and for every other key, the base class handles the key.
        boolean bool=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(label_root.getVisibility()==View.VISIBLE){
                label_root.setVisibility(View.GONE);
                bool=true;
            }else{
                bool=super.onKeyDown(keyCode, event);
            }
        }else {
            bool=super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onResume() {
        // Reports the start and end of the "stuff" page to the analytics agent on each resume and
        // pause.
        MobclickAgent.onPageStart("stuff");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("stuff");
        super.onPause();
    }

    /**
     * Creates a new ArticleFragment for each page from the label name at its position, so page i
     * shows the articles for list entry i.
     */
    private class MyAdapter extends BaseIndicatorViewpagerAdapter {
        public MyAdapter(FragmentManager fragmentManager, Context mContext, List<String> titles) {
            super(fragmentManager, mContext, titles);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return ArticleFragment.newInstance(names.get(position));
        }
    }



}
