/*
 * Lists the current user's live sessions, lets the user filter them by review status through four
 * tabs, and opens a matching screen when a session is tapped. getList fetches the whole list into
 * dataList. A tab click only changes loadingFlag and re-filters that list locally through doFilter
 * and showListView, with no new request. The list reloads on a pull-down after a one-second delay,
 * and whenever a LIVE_ISSUE_LIST event arrives. The header buttons open web pages for the live
 * introduction and for publishing a session.
 */
package info.belmeza.novice.fragment.company;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.teacher.LiveCheckActivity;
import info.belmeza.novice.adapter.LiveListAdapter;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyLiveIssueFragment extends BaseCommonFragment {

    @Bind(R.id.back)
    ImageView hintIv;
    @Bind(R.id.rightIv)
    ImageView rightIv;
    @Bind(R.id.tabs)
    MagicIndicator indicator;
    @Bind(R.id.listview)
    PullToRefreshListView listView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.add)
    TextView addTv;


    /**
     * A new adapter is stored here on each showListView call with a non-empty list.
     */
    private LiveListAdapter adapter;

    /**
     * Tab titles are listed in the same order as the LOADING_ constants, so a tab's index is also
     * its filter value.
     */
    private ArrayList<String> catelogList = new ArrayList<>();
    /**
     * Holds the unfiltered list from the last successful response, and doFilter reads it on every
     * tab change.
     */
    private List<LiveListInfoData> dataList = new ArrayList<>();

    /**
     * Index of the selected tab. It starts at 0, which is LOADING_ALL, so the first load shows
     * every session.
     */
    private int loadingFlag;

    /**
     * Filter values: 0 keeps every status, 1 keeps status 1, 2 keeps statuses 2 to 5, and 3 keeps
     * status 6.
     */
    private static final int LOADING_ALL = 0;
    private static final int LOADING_ING = 1;
    private static final int LOADING_PASS = 2;
    private static final int LOADING_FAIL = 3;

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compangy_live;
    }

    @Override
    protected void initViewsAndEvents() {
        initTabs();
        getList();
        setListener();
    }

    private void setListener() {
        // Only pull-down is enabled, which is why onPullUpToRefresh below is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // The reload starts one second after the pull, and each callback of getList ends
                // the refresh state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getList();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });

        hintIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, "直播介绍", Urls.HOST + "/appPage/live-intro/index.html", false);
            }
        });
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(); // 发布直播
            }
        });
        // The right icon and the add text both open the same publish page through jump.
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    private void jump() {
        WebActivity.start(mContext, "发布直播", Urls.StaticHtml.COMPANY_PUBLISH, false);
    }


    private void getList() {
        // The call is stored in the inherited request field before it is enqueued.
        request = HttpService.api.getLiveList2(Preferences.getUserAccount());
        request.enqueue(new Callback<LiveListInfo>() {
            @Override
            public void onResponse(Call<LiveListInfo> call, Response<LiveListInfo> res) {
                // Each branch of both callbacks dismisses loading and calls onRefreshComplete,
                // whether or not data arrived.
                dismissLoading();
                LiveListInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    listView.onRefreshComplete();
                } else {
                    if (response != null && response.isSuccess()) {

                        // The new data replaces dataList and is filtered with the current tab, so
                        // a reload keeps the selected filter.
                        dataList = response.getData();
                        showListView(doFilter());
                        listView.onRefreshComplete();
                    } else {
                        ToastUtil.show(getResources().getString(R.string.error));
                        listView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveListInfo> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
                listView.onRefreshComplete();
            }
        });
    }

    private void initTabs() {
        catelogList.add("全部");
        catelogList.add("审核中");
        catelogList.add("审核通过");
        catelogList.add("审核失败");

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return catelogList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(catelogList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8f8f8f"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#353535"));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tab that is already selected does nothing. Otherwise the
                        // indicator moves to the clicked index.
                        if (loadingFlag != index) {
                            loadingFlag = index;
                            indicator.onPageSelected(loadingFlag);
                            commonNavigator.notifyDataSetChanged();
                            // 过滤功能 在本地过滤即可
                            showListView(doFilter());
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(DisplayUtils.dip2px(context, 3));
                List<String> colorList = new ArrayList<>();
                colorList.add("#FFD200");
                indicator.setColorList(colorList);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Highlights the tab that matches loadingFlag, which is 0 on first setup.
        indicator.onPageSelected(loadingFlag);
        commonNavigator.notifyDataSetChanged();
    }


    private void showListView(List<LiveListInfoData> data) {
        // An empty filtered list hides the list and shows the empty layout. For example, tab 3
        // shows the empty layout when no session has status 6.
        if (data.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // A fresh adapter and a fresh click listener are bound to this filtered data on each
            // call, so a click indexes the visible list, not dataList.
            adapter = new LiveListAdapter(data, mContext, R.layout.fragment_live_item);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                                                                        @Override
                                                                        public void superPermission() {
                                                                            // The index is position minus one, so position 1
                                                                            // maps to data.get(0).
                                                                            LiveListInfoData liveListInfoData = data.get(position - 1);
                                                                            // Status 6, the one the failure tab shows, only
                                                                            // shows a toast. Status 1 opens the check screen,
                                                                            // and every other status goes to LiveHelper.
                                                                            if (liveListInfoData.getLiveStatus().equals("6")) {
                                                                                ToastUtil.show("请在web端修改");
                                                                            } else if (liveListInfoData.getLiveStatus().equals("1")) {
                                                                                LiveCheckActivity.start(mContext, liveListInfoData.getLiveCode());
                                                                            } else {
                                                                                LiveHelper.start(mContext, liveListInfoData);
                                                                            }
                                                                        }
                                                                    }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO);
                }
            });
        }
    }


    /**
     * Builds a new list on each call and leaves dataList untouched. Every status string is parsed
     * as an integer, even for the all tab, so a non-numeric status throws NumberFormatException.
     * For example, with statuses 1, 3 and 6 and loadingFlag 2, only the status-3 entry is kept.
     */
    private List<LiveListInfoData> doFilter() {
        List<LiveListInfoData> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LiveListInfoData data = dataList.get(i);
            int state = Integer.parseInt(data.getLiveStatus());
            if (loadingFlag == LOADING_ALL) {
                list.add(data);
            } else if (loadingFlag == LOADING_ING) {
                if (state == 1) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_PASS) {
                if (state == 2 || state == 3 || state == 4 || state == 5) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_FAIL) {
                if (state == 6) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the two calls bracket the
        // time this page is shown.
        MobclickAgent.onPageStart("MainCompanyLive");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainCompanyLive");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Only the LIVE_ISSUE_LIST code triggers a full reload here. Other codes get only the
        // super call.
        if (EventCenter.LIVE_ISSUE_LIST == eventCenter.getEventCode()) {
            getList();
        }
    }
}
