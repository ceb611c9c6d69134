/*
 * Shows a ranking screen with three tabs and a total/monthly switch, with the current user's own
 * row pinned as a list header. A tab click or a switch change calls getOne, getAsk or getLive,
 * chosen by loadingFlag. Each of these first reads an hour-long ACache entry keyed by method name
 * plus type, and otherwise enqueues a Retrofit call. Every result list is split so its last item
 * goes to the RankingMe header and the rest go to a new RankingAdapter. A shared requestSeq
 * counter lets those three methods' callbacks drop results from requests that a newer one has
 * replaced.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.RankingAdapter;
import info.belmeza.novice.bean.RankingInfo;
import info.belmeza.novice.bean.RankingInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ACache;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.PopMenuCenter;
import info.belmeza.novice.view.RankingMe;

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
 * 排行榜
 */
public class RankingNewActivity extends BaseCommonActivity {
    @Bind(R.id.tabs)
    MagicIndicator indicator;
    /**
     * A title's position in this list is the value loadingFlag takes when it is clicked, and that
     * value picks the fetch method.
     */
    private ArrayList<String> catelogList = new ArrayList<>();
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.list)
    ListView listView;
    /**
     * Index of the selected tab, starting at 0; only a click on a different tab changes it.
     */
    private int loadingFlag; //0咨询,1秒答,2直播
    /**
     * Header row for the current user, filled from the last element of each ranking list.
     */
    private RankingMe me;
    private ACache acache;
    /**
     * 3600 seconds, used as the lifetime for every acache.put in this class.
     */
    private final int CACHE_TIME_SEC = 60 * 60; //数据缓存时间：1小时(秒)
    @Bind(R.id.rightTv)
    TextView tv;
    private PopMenuCenter popMenu;
    /**
     * Part of every cache key and request; the pop menu sets it to "3" or "4".
     */
    private String type = "3"; //3总榜,4月榜
    /**
     * Replaced in init by the stored account before the first request sends it.
     */
    private String userCode = "null";
    /**
     * getOne, getAsk and getLive each increment this and capture the new value as seq; their
     * callbacks return early once the two differ.
     */
    private int requestSeq; //当前请求序号,旧请求的回调不再处理

    @Override
    protected String getTitleText() {
        return "红人榜";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ranking;
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused instead
     * of stacking a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RankingNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    @Override
    protected void initViewsAndEvents() {
        // The cache must exist before init, because init's first getOne reads it.
        acache = ACache.get(mContext);
        // Inflated with no parent so it can be added to the list as a header.
        View me_parent = View.inflate(mContext, R.layout.activity_ranking_item_me, null);
        init(me_parent);

    }

    /**
     * Order matters here. userCode is read before getOne sends it, and the header is added before
     * any setAdapter call, which older ListView versions require. The tabs are built after the
     * first load starts, while loadingFlag is still 0, so tab 0 matches the data being requested.
     */
    private void init(View me_parent) {
        userCode = Preferences.getUserAccount();
        me = new RankingMe(mContext, me_parent);
        listView.addHeaderView(me_parent);
        getOne();
        initTabs();
        initRightTv();
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        // Three titles, so tab indexes run from 0 to 2, matching the switch cases in the click
        // handler.
        catelogList.add("咨询");
        catelogList.add("秒答");
        catelogList.add("直播");
        //初始化indicator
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

                        // Clicking the tab that is already selected does nothing, so no duplicate
                        // request is made. Otherwise the flag is set first, so the fetch and any
                        // later pop-menu reload use the new tab.
                        if (loadingFlag != index) {
                            loadingFlag = index;
                            // The indicator and titles are moved and redrawn by hand, because
                            // nothing else in this class selects pages on the indicator.
                            indicator.onPageSelected(index);
                            commonNavigator.notifyDataSetChanged();
                            switch (index) {
                                case 0:
                                    getOne();
                                    break;
                                case 1:
                                    getAsk();
                                    break;
                                case 2:
                                    getLive();
                                    break;
                                default:
                                    break;
                            }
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
                // A fixed 80 offset and a 3 dp line height converted to pixels. The colour list
                // has a single entry, so the line has the same colour under every tab.
                indicator.setXOffset(80);
                indicator.setLineHeight(DisplayUtils.dip2px(context, 3));
                List<String> colorList = new ArrayList<>();
                colorList.add("#FFD50C");
                indicator.setColorList(colorList);
                return indicator;
            }
        });
        //绑定indicator
        indicator.setNavigator(commonNavigator);
        // Marks tab loadingFlag (still 0 here) as selected at start, so the indicator agrees with
        // the first getOne load.
        indicator.onPageSelected(loadingFlag);
        commonNavigator.notifyDataSetChanged();

    }

    /**
     * Handles cache hits. The last element is the user's own entry: it goes to the header and is
     * removed, and the rest become list rows. For example, a cached list of 11 items puts item 10
     * in the header and shows 10 rows. data must hold at least one element, because get(size - 1)
     * throws on an empty list.
     */
    private void setView(List<RankingInfoData> data, String num) {
        if (me != null) {
            me.setData(data.get(data.size() - 1), num);
            data.remove(data.size() - 1);
        }
        // A new adapter replaces whatever rows the previous tab or type showed. The same num
        // string goes to both the header and the adapter.
        listView.setAdapter(new RankingAdapter(data, mContext, num, R.layout.activity_ranking_item));
    }

    private void initRightTv() {
        popMenu = new PopMenuCenter(mContext);
        String[] catelog = {"总榜", "月榜"};
        popMenu.addItems(catelog);
        popMenu.setListener(new PopMenuCenter.OnPopupWindowClickListener() {
            @Override
            public void onPopClick(int postion) {
                // Position 0 selects type "3" with the total label; any other position selects "4"
                // with the monthly label.
                if (postion == 0) {
                    tv.setText("总榜 ▼");
                    type = "3";
                } else {
                    tv.setText("月榜 ▼");
                    type = "4";
                }
                // Reloads the current tab under the new type. The cache key changes with it, so
                // for example getAsk moves from "getAsk3" to "getAsk4".
                switch (loadingFlag) {
                    case 0:
                        getOne();
                        break;
                    case 1:
                        getAsk();
                        break;
                    case 2:
                        getLive();
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts on the total label, matching type's initial value "3".
        tv.setVisibility(View.VISIBLE);
        tv.setText("总榜 ▼");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.showAsDropDown(tv);
            }
        });
    }


    /**
     * 财富值
     */
    private void getMoney() {
        // Follows the same cache-then-network flow with key prefix "getMoney" and num "1". It
        // neither bumps nor checks requestSeq, so its callbacks apply whenever they arrive.
        toggleShowLoading(true);
        // A cached object for the current type skips the network entirely.
        RankingInfo cache = (RankingInfo) acache.getAsObject("getMoney" + type);
        if (cache != null) {
            toggleShowLoading(false);
            List<RankingInfoData> data = cache.getData();
            setView(data, "1");
        } else {
            Call<RankingInfo> call = HttpService.publicApi.getRankingTotalWealth(userCode, type);
            call.enqueue(new Callback<RankingInfo>() {
                @Override
                public void onResponse(Call<RankingInfo> call, Response<RankingInfo> res) {
                    toggleShowLoading(false);
                    RankingInfo response = res.body();
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {
                        // The response is cached and shown only when isSuccess holds and the
                        // activity is not finishing, so a closing activity never gets a new
                        // adapter.
                        if (response != null && response.isSuccess() && !isFinishing()) {
                            acache.put("getMoney" + type, response, CACHE_TIME_SEC);
                            List<RankingInfoData> data = response.getData();
                            if (me != null) {
                                me.setData(data.get(data.size() - 1), "1");
                                data.remove(data.size() - 1);
                            }
                            listView.setAdapter(new RankingAdapter(data, mContext, "1", R.layout.activity_ranking_item));
                        } else {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getOne();
                                }
                            });
                        }
                    }
                }
                @Override
                public void onFailure(Call<RankingInfo> call, Throwable t) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOne();
                        }
                    });
                }
            });
        }

    }

    /**
     * 提问
     */
    private void getOne() {
        // The loading view is shown before the cache check and hidden again straight away on a
        // hit.
        toggleShowLoading(true);
        // requestSeq is bumped even on a cache hit, so a network call still pending for another
        // tab or type is ignored when it returns. For example, getAsk enqueues with seq 5, then
        // the user taps tab 0 and getOne takes seq 6 from the cache. When getAsk's response
        // arrives, 5 != 6, so it cannot overwrite tab 0's rows.
        final int seq = ++requestSeq;
        RankingInfo cache = (RankingInfo) acache.getAsObject("getOne" + type);
        if (cache != null) {
            toggleShowLoading(false);
            List<RankingInfoData> data = cache.getData();
            setView(data, "2");
        } else {
            Call<RankingInfo> call = HttpService.publicApi.getOne(userCode, type);
            call.enqueue(new Callback<RankingInfo>() {
                @Override
                public void onResponse(Call<RankingInfo> call, Response<RankingInfo> res) {
                    // A stale callback also leaves the loading view alone, because the newer
                    // request now owns it.
                    if (seq != requestSeq) {
                        return;
                    }
                    toggleShowLoading(false);
                    RankingInfo response = res.body();
                    // Retrofit gives a null body for an unsuccessful HTTP status. In that case
                    // only a toast is shown, and the loading view is already hidden.
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {
                        if (response != null && response.isSuccess() && !isFinishing()) {
                            // put runs before the user's entry is removed from data, under the key
                            // for the current type.
                            acache.put("getOne" + type, response, CACHE_TIME_SEC);
                            List<RankingInfoData> data = response.getData();
                            if (me != null) {
                                // num "2" identifies tab 0 to the header and the adapter, both
                                // here and in the cache path through setView.
                                me.setData(data.get(data.size() - 1), "2");
                                data.remove(data.size() - 1);//只是显示用，所以最后一个是自己的数据，要去掉
                            }
                            listView.setAdapter(new RankingAdapter(data, mContext, "2", R.layout.activity_ranking_item));
                        } else {
                            // Reached when isSuccess is false or the activity is finishing. The
                            // retry reruns getOne with whatever type is current at click time.
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getOne();
                                }
                            });
                        }
                    }
                }
                @Override
                public void onFailure(Call<RankingInfo> call, Throwable t) {
                    // Stale failures are dropped, so no error view appears for a tab the user has
                    // already left.
                    if (seq != requestSeq) {
                        return;
                    }
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOne();
                        }
                    });
                }
            });
        }

    }

    /**
     * 抢答
     */
    private void getAsk() {
        toggleShowLoading(true);

        // Same sequence as getOne, with key prefix "getAsk", num "3" and retries that call getAsk.
        final int seq = ++requestSeq;
        RankingInfo cache = (RankingInfo) acache.getAsObject("getAsk" + type);
        if (cache != null) {
            toggleShowLoading(false);
            List<RankingInfoData> data = cache.getData();
            setView(data, "3");
        } else {
            Call<RankingInfo> call = HttpService.publicApi.getAsk(userCode, type);
            call.enqueue(new Callback<RankingInfo>() {
                @Override
                public void onResponse(Call<RankingInfo> call, Response<RankingInfo> res) {
                    if (seq != requestSeq) {
                        return;
                    }
                    toggleShowLoading(false);
                    RankingInfo response = res.body();
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {
                        if (response != null && response.isSuccess() && !isFinishing()) {
                            // Cached under "getAsk" plus type, before the last element is removed.
                            acache.put("getAsk" + type, response, CACHE_TIME_SEC);
                            List<RankingInfoData> data = response.getData();
                            if (me != null) {
                                me.setData(data.get(data.size() - 1), "3");
                                data.remove(data.size() - 1);
                            }
                            listView.setAdapter(new RankingAdapter(data, mContext, "3", R.layout.activity_ranking_item));
                        } else {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getAsk();
                                }
                            });
                        }
                    }
                }
                @Override
                public void onFailure(Call<RankingInfo> call, Throwable t) {
                    if (seq != requestSeq) {
                        return;
                    }
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getAsk();
                        }
                    });
                }
            });
        }

    }

    /**
     * 直播
     */
    private void getLive() {
        toggleShowLoading(true);

        // Same sequence as getOne, with key prefix "getLive", num "4", the getRankingLive endpoint
        // and retries that call getLive.
        final int seq = ++requestSeq;
        RankingInfo cache = (RankingInfo) acache.getAsObject("getLive" + type);
        if (cache != null) {
            toggleShowLoading(false);
            List<RankingInfoData> data = cache.getData();
            setView(data, "4");
        } else {
            Call<RankingInfo> call = HttpService.publicApi.getRankingLive(userCode, type);
            call.enqueue(new Callback<RankingInfo>() {
                @Override
                public void onResponse(Call<RankingInfo> call, Response<RankingInfo> res) {
                    if (seq != requestSeq) {
                        return;
                    }
                    toggleShowLoading(false);
                    RankingInfo response = res.body();
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {
                        if (response != null && response.isSuccess() && !isFinishing()) {
                            // Cached under "getLive" plus type, before the last element is
                            // removed.
                            acache.put("getLive" + type, response, CACHE_TIME_SEC);
                            List<RankingInfoData> data = response.getData();
                            if (me != null) {
                                me.setData(data.get(data.size() - 1), "4");
                                data.remove(data.size() - 1);
                            }
                            listView.setAdapter(new RankingAdapter(data, mContext, "4", R.layout.activity_ranking_item));
                        } else {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getLive();
                                }
                            });
                        }
                    }
                }
                @Override
                public void onFailure(Call<RankingInfo> call, Throwable t) {
                    if (seq != requestSeq) {
                        return;
                    }
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLive();
                        }
                    });
                }
            });
        }

    }


    /**
     * Builds a new ListBottomDialog on each call, passing the options under the argument key
     * "list". It preselects checkPosition, then shows the dialog through a fresh transaction with
     * a close transition and an empty tag.
     */
    @Override
    public void showChooseDialog(String title, ArrayList<String> stringlist, int checkPosition, ListBottomDialog.OnDialogClickListener listener) {
        //显示选择列表
        ListBottomDialog dialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", stringlist);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setCheckPosition(checkPosition);
        dialog.setTitle(title);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }

}
