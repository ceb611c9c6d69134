/*
 * Shows the signed-in user's consultation orders as a list with five filter tabs.
 * initViewsAndEvents builds the tabs and then calls getOrder, which fetches the orders once into
 * dataList. Tapping a tab only changes loadingFlag and runs doFilter again over that cached list,
 * so switching tabs sends no request. showListView switches between the list and the empty layout.
 * A REFRESH_ORDER event fetches again, and each successful fetch posts REFRESH_ORDER_NUM on the
 * default EventBus.
 */
package info.belmeza.novice.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyOrderAdapter;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.StuMyConInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的咨询。
 */
public class MyOrderFragment extends BaseCommonFragment {
    /**
     * A new adapter is created each time showListView gets a non-empty result; adapters are not
     * reused between tabs.
     */
    private MyOrderAdapter               adapter;
    /**
     * Holds the tab titles in the same order as the LOADING_* codes, because a tapped tab's index
     * is stored straight into loadingFlag.
     */
    private ArrayList<String>            catelogList = new ArrayList<>();
    /**
     * Replaced as a whole on each successful getOrder. It starts empty, so filtering before the
     * first response yields an empty list.
     */
    private List<StuMyConInfoData> dataList    = new ArrayList<>();
    /**
     * Also serves as the selected tab index, so it must stay between 0 and catelogList.size() - 1.
     */
    private int                          loadingFlag;//0：全部；1：待支付；2：待确认；3：咨询中；4：待评价
    @Bind(R.id.tabs)
    MagicIndicator       indicator;
    @Bind(R.id.listview)
    ListView             listview;
    @Bind(R.id.empty_layout)
    RelativeLayout       emptyLayout;
    @Bind(R.id.main_layout)
    RelativeLayout       mainLayout;

    /**
     * Filter codes compared with loadingFlag in doFilter; each one equals the index of its title
     * in initTabs.
     */
    private static final int LOADING_ALL      = 0;
    private static final int LOADING_PAY      = 1;
    private static final int LOADING_NOTARIZE = 2;
    private static final int LOADING_CONSULT  = 3;
    private static final int LOADING_UNCOMMAND= 4;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_order;
    }



    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }



    @Override
    protected void initViewsAndEvents() {
        // initTabs runs before the fetch, so the tab bar already shows the default first-tab
        // selection while the request is pending.
        initTabs();
        getOrder();
    }



    /**
     * 初始化顶部切换的tab。
     */
    private void initTabs() {
        catelogList.add("全部");
        catelogList.add("待支付");
        catelogList.add("待确认");
        catelogList.add("咨询中");
        catelogList.add("待评价");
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
                        // Tapping the tab that is already selected does nothing. Otherwise the
                        // flag changes, the indicator moves to index, the titles are redrawn with
                        // the new colors, and the cached list is filtered again without a network
                        // call.
                        if (loadingFlag != index) {
                            loadingFlag = index;
                            indicator.onPageSelected(index);
                            commonNavigator.notifyDataSetChanged();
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
                colorList.add("#FFD50C");
                indicator.setColorList(colorList);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Selects the tab that matches loadingFlag, which is 0 on first display, and redraws the
        // titles so the first tab starts highlighted.
        indicator.onPageSelected(loadingFlag);
        commonNavigator.notifyDataSetChanged();
    }



    /**
     * 获取我的咨询。
     */
    private void getOrder() {
        toggleShowLoading(true);
        // The same request is used for every tab; splitting orders by status happens locally in
        // doFilter.
        request = HttpService.publicApi.getOrderList(Preferences.getUserAccount(), "0");
        request.enqueue(new Callback<StuMyConInfo>() {
            @Override
            public void onResponse(Call<StuMyConInfo> call,
                    Response<StuMyConInfo> res) {
                StuMyConInfo response = res.body();
                // A missing body shows the error view with a retry action that calls getOrder
                // again. A body whose success flag is false gets the same handling below.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrder();
                        }
                    });
                } else {
                    if (response.isSuccess()) {
                        toggleShowLoading(false);
                        // dataList is replaced and then filtered with the current loadingFlag, so
                        // a refresh keeps the tab the user has open.
                        dataList = response.getData();
                        showListView(doFilter());
                        // Posted only after a successful fetch, so listeners that update order
                        // counts react only to fresh data.
                        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ORDER_NUM));
                    } else {
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getOrder();
                            }
                        });
                    }
                }
            }



            @Override
            public void onFailure(Call<StuMyConInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrder();
                    }
                });
            }
        });
    }



    /** 显示列表。 */
    private void showListView(List<StuMyConInfoData> data) {
        // An empty filter result hides the list and shows emptyLayout. The list keeps its previous
        // adapter while hidden.
        if (data.size() == 0) {
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter = new MyOrderAdapter(data, mContext, R.layout.stu_my_consult_item);
            listview.setAdapter(adapter);
        }
    }



    /**
     * 做筛选。
     */
    private List<StuMyConInfoData> doFilter() {
        // Builds a new list on each call and never changes dataList. Each status string is parsed
        // with Integer.parseInt, so a null or non-numeric status throws. For example, with
        // statuses "1", "3" and "5", loadingFlag 4 returns only the "5" order and loadingFlag 0
        // returns all three.
        List<StuMyConInfoData> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            StuMyConInfoData data = dataList.get(i);
            int state = Integer.parseInt(data.getOrderStatus());
            // Flags 1 to 3 keep orders whose status equals the flag. Flag 4 keeps status 5, so an
            // order with status 4 appears only under the all tab.
            if (loadingFlag == LOADING_ALL) {
                list.add(data);
            } else if (loadingFlag == LOADING_PAY) {
                if (state == 1) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_NOTARIZE) {
                if (state == 2) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_CONSULT) {
                if (state == 3) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_UNCOMMAND) {
                if (state == 5) {
                    list.add(data);
                }
            }
        }
        return list;
    }



    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }



    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only REFRESH_ORDER triggers a new fetch. Other codes are ignored, including
        // REFRESH_ORDER_NUM, which this class posts itself.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_ORDER) {
            getOrder();
        }
    }
}
