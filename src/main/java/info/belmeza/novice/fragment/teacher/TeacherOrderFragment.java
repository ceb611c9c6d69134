/*
 * Shows a teacher's service orders in a list under four tabs, filtering one fetched list on the
 * client. initViewsAndEvents builds the tabs, then getOrder requests the full list and stores it
 * in dataList. Each tab tap only changes loadingFlag and reruns doFilter on that cached list, and
 * showListView then shows either a new adapter or the empty layout. An event with code
 * TEACHER_ORDER_LIST triggers a fresh fetch, and every failed fetch offers a retry that calls
 * getOrder again.
 */
package info.belmeza.novice.fragment.teacher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.teacher.TeacherOrderAdapter;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.StuMyConInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherOrderFragment extends BaseCommonFragment{
    /**
     * Tab positions double as filter modes: the order of titles in catelogList must match these
     * values, because a tap stores the tapped index directly in loadingFlag.
     */
    private static final int LOADING_ALL = 0;
    private static final int LOADING_NOTARIZE = 1;
    private static final int LOADING_CONSULT = 2;
    private static final int LOADING_UNCOMMAND = 3;
    /**
     * Selected tab. It starts at 0, so the first tab is highlighted and the ALL filter applies
     * until a tab is tapped.
     */
    private int loadingFlag;
    private ArrayList<String> catelogList = new ArrayList<>();


    @Bind(R.id.tabs)
    MagicIndicator indicator;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    /**
     * Unfiltered result of the last successful fetch; it is replaced as a whole, never appended
     * to.
     */
    private List<StuMyConInfoData> dataList = new ArrayList<>();
    private TeacherOrderAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        initTabs();
        getOrder();
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }



    private void initTabs() {
        catelogList.add("全部");
        catelogList.add("待确认");
        catelogList.add("咨询中");
        catelogList.add("待评价");

        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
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
                        // indicator is moved by hand, because no pager is attached here, and the
                        // list is refiltered from dataList without a network call. For example,
                        // tapping the fourth title sets loadingFlag to 3.
                        if (loadingFlag != index){
                            loadingFlag=index;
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
                // A 3dp line height, converted to pixels for the device density.
                indicator.setLineHeight(DisplayUtils.dip2px(context, 3));
                List<String> colorList = new ArrayList<>();
                colorList.add("#ffd50c");
                indicator.setColorList(colorList);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Highlights the tab matching the initial loadingFlag of 0.
        indicator.onPageSelected(loadingFlag);
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * 获取服务订单列表
     */
    private void getOrder() {
        toggleShowLoading(true);
        // One request fetches every order for the stored account; tab filtering happens afterwards
        // on the client.
        request = HttpService.teacherApi.getServeOrderList(Preferences.getUserAccount(),"0");
        request.enqueue(new Callback<StuMyConInfo>() {
            @Override
            public void onResponse(Call<StuMyConInfo> call, Response<StuMyConInfo> res) {
                StuMyConInfo response = res.body();
                // Retrofit leaves the body null for non-2xx responses, so such a response is
                // treated like a failure and offers a retry.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrder();
                        }
                    });
                    return;
                }
                if (response.isSuccess()){
                    toggleShowLoading(false);
                    // The new list replaces dataList and is filtered by the tab selected now, so a
                    // refresh keeps the user's tab.
                    dataList = response.getData();
                    showListView(doFilter());
                } else {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOrder();
                        }
                    });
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

    /**
     * 显示列表数据
     */
    private void showListView(List<StuMyConInfoData> data){
        // An empty filtered result hides the list and shows emptyLayout. Otherwise a fresh adapter
        // is built on the filtered copy each time, so dataList itself never reaches the adapter.
        if (data.size()==0){
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter = new TeacherOrderAdapter(data,mContext, R.layout.stu_my_consult_item);
            listview.setAdapter(adapter);
        }
    }

    /**
     * 数据筛选
     */
    private List<StuMyConInfoData> doFilter(){
        // Builds a new list on each call, in dataList order. Each order status must be a decimal
        // integer string, or parseInt throws.
        List<StuMyConInfoData> list = new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            StuMyConInfoData data = dataList.get(i);
            int state =Integer.parseInt(data.getOrderStatus());
            if (loadingFlag==LOADING_ALL){
                //全部
                if (state!=0&&state!=1){
                    list.add(data);
                }
            }else if (loadingFlag==LOADING_NOTARIZE){
                //等待确认
                if (state==2){
                    list.add(data);
                }
            }else if (loadingFlag==LOADING_CONSULT){
                //咨询中
                if (state==3){
                    list.add(data);
                }
            }else if (loadingFlag==LOADING_UNCOMMAND){
                //待评价
                if (state==5||state==9){
                    if (data.getConapprise().equals("0")){
                        list.add(data);
                    }
                }
            }
        }
        return list;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 42: refresh order list
        if (eventCenter.getEventCode() == EventCenter.TEACHER_ORDER_LIST) {
            // Refetches the whole list while the selected tab stays the same, so the refiltered
            // view for that tab appears once the response arrives.
            getOrder();
        }
    }

}
