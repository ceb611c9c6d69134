/*
 * Shows the employer's job positions in one list under two tabs, valid and offline.
 * initViewsAndEvents builds the tab bar, then getPosList fetches all positions for the stored user
 * account in a single request and keeps them in dataList. Switching tabs sends no new request: it
 * sets loadingFlag to the tab index, doFilter keeps the entries whose status matches, and
 * showListView shows them or the empty layout instead. mainLayout is returned as the loading
 * target view.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.company.PositionAdapter;
import info.belmeza.novice.bean.job.MyPositionInfo;
import info.belmeza.novice.bean.job.MyPositionInfoData;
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

/**
 * 我的职位管理界面
 */
public class MyPositionActivity extends BaseCommonActivity {
  /**
   * Tab indices double as filter modes: title 0 in catelogList is the valid tab and title 1 the
   * offline tab, so these values must stay in the order the titles are added.
   */
  private static final int LOADING_ON_LINE = 0; // 有效职位列表
  private static final int LOADING_OFF_LINE = 1; // 已下线列表
  private ArrayList<String> catelogList = new ArrayList<>(); //　存放标题栏数据的列表
  @Bind(R.id.listview)
  ListView listView;
  @Bind(R.id.tabs)
  MagicIndicator indicator; //　tab标签
  @Bind(R.id.empty_layout)
  RelativeLayout emptyLayout;
  @Bind(R.id.main_layout)
  RelativeLayout mainLayout;

  private List<MyPositionInfoData> dataList = new ArrayList<>(); //　存放所有列表的数据

  /**
   * Starts at 0, so the valid tab is selected and filtered first.
   */
  private int loadingFlag; //　标志当前处于哪个列表
  private PositionAdapter adapter;

  @Override
  protected String getTitleText() {
    return "职位管理";
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_position;
  }

  @Override
  protected View getLoadingTargetView() {
    return mainLayout;
  }

  @Override
  protected void initViewsAndEvents() {
    initTabs();
    getPosList();
  }

  private void initTabs() {
    catelogList.add("有效职位");
    catelogList.add("已下线");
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
            // Tapping the tab already shown does nothing; otherwise the indicator and navigator
            // are moved to the new tab by hand, since no pager drives them, and the cached
            // dataList is filtered again.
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
        indicator.setXOffset(150);
        List<String> colorList = new ArrayList<String>();
        colorList.add("#FFD50C");
        indicator.setColorList(colorList);
        return indicator;
      }
    });
    indicator.setNavigator(commonNavigator);
    // The initial selection is pushed to the indicator from loadingFlag so the bar matches the
    // first filtered list.
    indicator.onPageSelected(loadingFlag);
    commonNavigator.notifyDataSetChanged();
  }

  /** 获取列表数据 */
  public void getPosList() {
    // Each call, retries included, shows loading and replaces request with a new call; a
    // successful response replaces dataList as a whole.
    toggleShowLoading(true);
    request = HttpService.companyApi.getPosList(Preferences.getUserAccount());
    request.enqueue(new Callback<MyPositionInfo>() {
      @Override
      public void onResponse(Call<MyPositionInfo> call, Response<MyPositionInfo> res) {
        MyPositionInfo response = res.body();
        // A missing body or one not marked successful gets the same error view as a network
        // failure; tapping it calls getPosList again.
        if (response == null || !response.isSuccess()) {
          toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              getPosList();
            }
          });
        } else if (response.isSuccess()) {
          toggleShowLoading(false);
          dataList = response.getData();
          // Filters by the tab selected now, so a tab changed while loading is respected.
          showListView(doFilter());
        }
      }

      @Override
      public void onFailure(Call<MyPositionInfo> call, Throwable t) {
        toggleShowError(true, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getPosList();
          }
        });
      }
    });
  }

  /** 显示列表 */
  private void showListView(List<MyPositionInfoData> data) {
    // An empty result hides the list and shows emptyLayout; otherwise a new adapter is built on
    // every call rather than updating the old one.
    if (data.size() == 0) {
      listView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    } else {
      listView.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
      adapter = new PositionAdapter(data, mContext, R.layout.item_pos);
      listView.setAdapter(adapter);
    }
  }

  /** 根据所选的列表进行过滤 */
  private List<MyPositionInfoData> doFilter() {
    // Example: statuses "1", "0", "1" give two entries on the valid tab and one on the offline
    // tab; a status other than 0 or 1 appears in neither, and a non-numeric status makes parseInt
    // throw NumberFormatException.
    List<MyPositionInfoData> list = new ArrayList<>();
    for (int i = 0; i < dataList.size(); i++) {
      MyPositionInfoData d = dataList.get(i);
      int status = Integer.parseInt(d.getPosStatus());
      if (loadingFlag == LOADING_OFF_LINE) { //　如果选中已下线拦截有效职位
        if (status == 0) { //　0已下线，1有效
          list.add(d);
        }
      } else if (loadingFlag == LOADING_ON_LINE) {
        if (status == 1) {
          list.add(d);
        }
      }
    }
    return list;
  }
}
