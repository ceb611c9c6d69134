/*
 * Search screen with a tabbed result pager and a panel holding saved history tags and hot keywords
 * fetched from the server. At setup the pager, indicator and divider are hidden and the panel
 * shows. A search from the button, a history tag or a hot tag saves the key and passes it only to
 * the fragment of the selected tab, then swaps the panel for the results. History is read through
 * XiaobaiHelper and can be wiped after a confirmation dialog. The hot-key request is kept so
 * onDestroy can cancel it.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.shizhefei.view.indicator.Indicator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.bean.search.HotKey;
import info.belmeza.novice.bean.search.HotKeyResponse;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.search.CareerFragment;
import info.belmeza.novice.fragment.search.CompanyFragment;
import info.belmeza.novice.fragment.search.CompanyLiveFragment;
import info.belmeza.novice.fragment.search.JobFragement;
import info.belmeza.novice.fragment.search.StuffFragment;
import info.belmeza.novice.fragment.search.TeacherFragment;
import info.belmeza.novice.fragment.search.TeacherLiveFragment;
import info.belmeza.novice.fragment.stuff.ArticleFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.SystemUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the base class for moretabViewPager and moretabIndicator, which the code below drives
 * directly.
 */
public class SearchAllActivity extends BaseIndicatorActivity {
    @Bind(R.id.history_flow_layout)
    TagFlowLayout historyFlowLayout;
    @Bind(R.id.hot_flow_layout)
    TagFlowLayout hotFlowLayout;
    @Bind(R.id.hot_tv)
    TextView hotTv;
    @Bind(R.id.history_tv)
    RelativeLayout historyTv;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.history_layout)
    LinearLayout historyLayout;
    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.et)
    ClearEditText searchEt;
    @Bind(R.id.laji)
    ImageView clearIv;

    /**
     * Assigned in getHotKey and cancelled in onDestroy.
     */
    Call<HotKeyResponse> HotKeyResponseCall;

    private JobFragement jobFragment;
    private CompanyFragment companyFragment;
    private TeacherFragment teacherFragment;
    private CompanyLiveFragment companyLiveFragment;
    private TeacherLiveFragment teacherLiveFragment;
    private CareerFragment careerFragment;
    private StuffFragment stuffFragment;

    /**
     * Hot tags pick an index from 0 to 3 in getView, so that bound must match this array's length
     * of four.
     */
    private int[] backgrounds = {R.drawable.tag_normal_random1, R.drawable.tag_normal_random2, R.drawable.tag_normal_random3, R.drawable.tag_normal_random4};

    /**
     * Seven result fragments in tab order; index i must match the branch for page i in search and
     * the title at position i in getAdapter.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();

    /**
     * Holds "" until the first search, and only search replaces it, always with a non-empty key.
     */
    private String searchValue = "";

    public String getSearchValue() {
        return searchValue;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchAllActivity.class);
        intent.addFlags(536870912);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_all;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Seven titles, the same count and order as fragmentList.
     */
    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        ArrayList<String> names = new ArrayList<>();
        names.add("职位");
        names.add("公司");
        names.add("顾问");
        names.add("招聘会");
        names.add("直播");
        names.add("职观");
        names.add("干货");
        return new MyAdapter(getSupportFragmentManager(), mContext, names);
    }

    @Override
    protected int getOffscreenPageLimit() {
        return 7;
    }

    @Override
    protected int getColorBarWidth() {
        return 80;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The listeners attached here reach the fragment fields only when clicked; those fields
        // are assigned a few steps below, before this method returns.
        setListener();

        jobFragment = new JobFragement();
        companyFragment = new CompanyFragment();
        teacherFragment = new TeacherFragment();
        companyLiveFragment = new CompanyLiveFragment();
        teacherLiveFragment = new TeacherLiveFragment();
        careerFragment = new CareerFragment();
        stuffFragment = new StuffFragment();

        fragmentList.add(jobFragment);
        fragmentList.add(companyFragment);
        fragmentList.add(teacherFragment);
        fragmentList.add(companyLiveFragment);
        fragmentList.add(teacherLiveFragment);
        fragmentList.add(careerFragment);
        fragmentList.add(stuffFragment);

        // With seven pages, a limit of six on each side keeps every fragment alive, so none is
        // torn down when the user changes tabs.
        moretabViewPager.setOffscreenPageLimit(6);

        // The pages are exactly the instances created above, which is what lets search call their
        // search methods directly.
        moretabViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        moretabViewPager.setCurrentItem(0);
        // Results stay hidden until the first search; the history panel is shown instead
        moretabViewPager.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        moretabIndicator.setVisibility(View.INVISIBLE);

        historyLayout.setVisibility(View.VISIBLE);

        // The request is asynchronous, so the panel shows history before any hot keys arrive.
        getHotKey();
    }

    /**
     * Retrofit delivers the callback on the main thread, so the views can be updated inside it. A
     * null body or an unsuccessful response leaves the hot views unchanged, and an empty word list
     * hides both the title and the tag cloud.
     */
    private void getHotKey() {
        HotKeyResponseCall = HttpService.api.getHotJobKeys("3");
        HotKeyResponseCall.enqueue(new Callback<HotKeyResponse>() {
            @Override
            public void onResponse(Call<HotKeyResponse> call, Response<HotKeyResponse> res) {
                HotKeyResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    final ArrayList<String> list = new ArrayList<>();
                    ArrayList<HotKey> data = response.getData();
                    for (HotKey key : data) {
                        list.add(key.getWord());
                    }
                    if (list.size() == 0) {
                        hotFlowLayout.setVisibility(View.GONE);
                        hotTv.setVisibility(View.GONE);
                    } else {
                        hotFlowLayout.setVisibility(View.VISIBLE);
                        hotTv.setVisibility(View.VISIBLE);
                        hotFlowLayout.setAdapter(new TagAdapter<String>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv2, hotFlowLayout, false);
                                // A new Random picks an index from 0 to 3 each time a tag is
                                // inflated, so colours vary per tag and can change when the cloud
                                // is rebuilt.
                                tv.setBackgroundDrawable(mContext.getResources().getDrawable(backgrounds[new Random().nextInt(4)]));
                                tv.setText(s);
                                return tv;
                            }
                        });
                        hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // list is captured as final, so position always maps to the word
                                // shown on the clicked tag.
                                search(list.get(position));
                                return false;
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(Call<HotKeyResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Selects a tab by its fragmentList index; for example, 2 shows teacherFragment.
     */
    public void switchFragment(int index) {
        moretabViewPager.setCurrentItem(index);
    }

    private void setListener() {
        // Tapping an indicator item moves the pager to the same index.
        moretabIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                moretabViewPager.setCurrentItem(select);
            }
        });

        // A null array means nothing is saved, so the history title is hidden. History is drawn
        // only here and after clearing; later searches save keys but don't redraw this cloud.
        if (XiaobaiHelper.getSearchAllKey() != null) {
            showHistory(XiaobaiHelper.getSearchAllKey());
        } else {
            historyTv.setVisibility(View.GONE);
        }

        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Re-reads the saved keys at click time and indexes them by tag position, so this
                // relies on the stored array still matching the order of the tags shown.
                String[] history = XiaobaiHelper.getSearchAllKey();
                search(history[position]);
                searchEt.setText(history[position]);
                return false;
            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtil.hideInputKeyboard(SearchAllActivity.this);
                String searchKey = searchEt.getText().toString();
                // The raw text goes through makeSearchString first; if the result is empty, search
                // ignores it.
                String fliterKey = XiaobaiHelper.makeSearchString(searchKey);
                search(fliterKey);
            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only when saved history exists.
                if (XiaobaiHelper.getSearchAllKey() != null) {
                    showAlertDialog("确定要删除历史记录吗？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // Removes the stored history, then showHistory with an empty array
                            // hides both the cloud and its title.
                            Preferences.removeString("search_all_history");
                            showHistory(new String[0]);
                            ToastUtil.show("清除成功");
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Null or empty input hides the cloud and its title. Otherwise it installs a new adapter of
     * plain tags, which have no random background, unlike the hot tags.
     */
    private void showHistory(String[] tags) {
        if (tags == null || tags.length == 0) {
            historyFlowLayout.setVisibility(View.GONE);
            historyTv.setVisibility(View.GONE);

        } else {
            historyFlowLayout.setVisibility(View.VISIBLE);
            historyTv.setVisibility(View.VISIBLE);
            historyFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv2, historyFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    /**
     * Null or empty keys are ignored. Otherwise the key is saved and stored in searchValue, and
     * only the fragment for the current page receives it; for example, currentPage 3 calls
     * companyLiveFragment.search, and the other tabs get nothing here. A page index outside 0 to 6
     * dispatches to no fragment but still switches the views.
     */
    private void search(String fliterKey) {
        if (!TextUtils.isEmpty(fliterKey)) {
            XiaobaiHelper.saveAllSearchKey(fliterKey);
            searchValue = fliterKey;
            int currentPage = moretabViewPager.getCurrentItem();
            if (currentPage == 0) {
                jobFragment.search(fliterKey);
            } else if (currentPage == 1) {
                companyFragment.search(fliterKey);
            } else if (currentPage == 2) {
                teacherFragment.search(fliterKey);
            } else if (currentPage == 3) {
                companyLiveFragment.search(fliterKey);
            } else if (currentPage == 4) {
                teacherLiveFragment.search(fliterKey);
            } else if (currentPage == 5) {
                careerFragment.search(fliterKey);
            } else if (currentPage == 6) {
                stuffFragment.search(fliterKey);
            }
            moretabViewPager.setVisibility(View.VISIBLE);
            moretabIndicator.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the panel keeps its layout space.
            historyLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending hot-key request before the base class tears the activity down.
        HotKeyResponseCall.cancel();
        super.onDestroy();
    }

    /**
     * Builds each page as an ArticleFragment named by that tab's title from the names list.
     */
    private class MyAdapter extends BaseIndicatorViewpagerAdapter {

        public MyAdapter(FragmentManager fragmentManager, Context mContext, List<String> names) {
            super(fragmentManager, mContext, names);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return ArticleFragment.newInstance(names.get(position));
        }
    }
}
