/*
 * Shows a company's online job positions as a drop-down under the title, and above that a
 * three-tab pager of candidate lists for the chosen position. initViewsAndEvents sets up the tab
 * indicator, a spin animation for the refresh icon and the position list, and then calls
 * getPos(true). getPos fetches the positions over Retrofit and hands them to setData. setData
 * selects the first position, fills the drop-down and either creates the pager adapter or updates
 * it. posName and posCode hold the current selection, which the title, the drop-down adapter and
 * the child fragments all share. The refresh icon and the TALENTS event both fetch again with
 * isShow false, which spins the icon in place of the full-page loading view.
 */
package info.belmeza.novice.fragment.company;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.company.SearchTalentsActivity;
import info.belmeza.novice.adapter.company.TalentsAdapter;
import info.belmeza.novice.adapter.company.TalentsPosAdapter;
import info.belmeza.novice.bean.job.MyPositionInfo;
import info.belmeza.novice.bean.job.MyPositionInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalentsFragment extends BaseCommonFragment {

    @Bind(R.id.root)
    RelativeLayout rootLayout;
    @Bind(R.id.joblist_layout)
    RelativeLayout joblistLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.job_layout)
    RelativeLayout jobLayout;
    @Bind(R.id.pos_list)
    RecyclerView posList;
    @Bind(R.id.top)
    TextView topTv;
    @Bind(R.id.wen)
    TextView bottomTv;
    @Bind(R.id.rightIv)
    ImageView rightIv;
    @Bind(R.id.search)
    ImageView searchIv;
    @Bind(R.id.moretab_indicator)
    ScrollIndicatorView mIndicator;
    @Bind(R.id.moretab_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.fragemnt_layout)
    LinearLayout fragemntLayout;
    @Bind(R.id.no_one)
    ImageView noOne;
    @Bind(R.id.hint)
    TextView hint;
    /**
     * Joins the indicator to the pager; its adapter is set once, on the first call to setData.
     */
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Tab titles; the length of this array fixes the page count at three.
     */
    private String[] names = {"综合推荐", " 按专业 ", " 按意向 "};
    /**
     * Stays null until setData first runs. Drop-down items only exist after that same call, so the
     * item listener can use it.
     */
    MyAdapter myAdapter;
    List<MyPositionInfoData> positionData;
    TalentsPosAdapter talentsPosAdapter;
    TalentsAdapter adapter;
    String posName;
    String posCode;
    Animation animation;
    /**
     * Mirrors whether jobLayout is open, and lets setData choose between the ▲ and ▼ arrows.
     */
    boolean isShowPos;

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        inflate = LayoutInflater.from(getActivity().getApplicationContext());
        // Selected tabs are drawn in the darker color and unselected ones in the grey.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF353535, 0xff999999));
        ColorBar colorBar = new ColorBar(mContext, 0xFF353535, 4);
        colorBar.setWidth(60);
        mIndicator.setScrollBar(colorBar);
        // With three pages, a limit of two keeps every page alive once it has been created, so
        // setPosCode reaches all live child fragments.
        mViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // One full turn about the icon's centre every 500 ms, repeating until a getPos callback
        // cancels it.
        animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);

        posList.setLayoutManager(new LinearLayoutManager(getContext()));
        talentsPosAdapter = new TalentsPosAdapter(R.layout.item_talents_pos);
        talentsPosAdapter.bindToRecyclerView(posList);
        // Must run after talentsPosAdapter is created, because the item listener is registered on
        // it.
        setListener();
        getPos(true);
    }


    private void setListener() {
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPos(false);
            }
        });
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a non-empty list has loaded, so the drop-down never
                // opens empty and posName is always set.
                if (positionData == null || positionData.size() == 0) {
                    return;
                }
                if (talentsPosAdapter != null) {
                    talentsPosAdapter.notifyDataSetChanged();
                }

                // Other code that hides jobLayout resets this flag to false, which keeps it in
                // step with the visibility check below.
                isShowPos = !isShowPos;
                if (jobLayout.getVisibility() == View.GONE) {
                    titleTv.setText(posName + " ▲");
                    jobLayout.setVisibility(View.VISIBLE);
                    // The adapter is given the current posCode to mark the selected row.
                    talentsPosAdapter.setPosName(posCode);
                    talentsPosAdapter.notifyDataSetChanged();
                } else {
                    titleTv.setText(posName + " ▼");
                    jobLayout.setVisibility(View.GONE);
                }
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SearchTalentsActivity.class);
            }
        });
        // Clicking jobLayout outside a row closes the drop-down.
        jobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobLayout.setVisibility(View.GONE);
                isShowPos = false;
                titleTv.setText(posName + " ▼");
            }
        });
        talentsPosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a row updates the shared selection, closes the drop-down and passes the
                // new code to the existing child fragments.
                posName =talentsPosAdapter.getItem(position).getPosName();
                posCode =talentsPosAdapter.getItem(position).getPosCode();
                talentsPosAdapter.setPosName(posCode);
                jobLayout.setVisibility(View.GONE);
                isShowPos = false;
                titleTv.setText(posName + " ▼");
                talentsPosAdapter.notifyDataSetChanged();
                myAdapter.setPosCode(posCode);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragemnt_talents;
    }

    /**
     * 获取职位数据
     */
    private void getPos(final boolean isShow) {
        // isShow true covers the page with the loading view and shows an error view with a retry
        // on failure. isShow false only spins rightIv and reports failures as a toast. Each retry
        // calls getPos again with the same isShow.
        if(isShow){
            toggleShowLoading(true);
        }else{
            rightIv.startAnimation(animation);
        }

        // Asks for the positions of the stored account; the call is kept in the inherited request
        // field.
        request = HttpService.companyApi.getPosOnLineList(Preferences.getUserAccount(), "1");
        request.enqueue(new Callback<MyPositionInfo>() {
            @Override
            public void onResponse(Call<MyPositionInfo> call, Response<MyPositionInfo> httpResponse) {
                // Cancelling after 500 ms lets the icon finish about one turn even when the reply
                // is fast. On the initial load the animation was never started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animation.cancel();
                    }
                },500);
                MyPositionInfo response = httpResponse.body();
                // Retrofit gives a null body for non-2xx replies. In refresh mode that case only
                // stops the spin, with no toast.
                if (response == null) {
                    if(isShow){
                        //显示错误
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPos(isShow);
                            }
                        });
                    }
                } else {
                    //响应成功
                    if (response.isSuccess()) {
                        if (isShow){
                            toggleShowLoading(false);
                        }
                        // Replaces the whole list; setData then resets the selection to the first
                        // entry, even on a refresh.
                        positionData = response.getData();
                        setData();
                    } else if (isShow) {
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPos(isShow);
                            }
                        });
                    } else {
                        ToastUtil.show(R.string.error);
                    }
                }

            }

            @Override
            public void onFailure(Call<MyPositionInfo> call, Throwable t) {
                if (isShow) {
                    //显示错误
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPos(isShow);
                        }
                    });
                } else {
                    // The toast appears together with the end of the spin, 500 ms after the
                    // failure.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animation.cancel();
                            ToastUtil.show(R.string.error);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 显示数据
     */
    private void setData() {
        // With no positions, posName and posCode keep their earlier values, which are null on the
        // first load. The pager adapter below is still created.
        if (positionData.size() == 0) {
            titleTv.setText("企业人才库");
            emptyLayout.setVisibility(View.VISIBLE);
            fragemntLayout.setVisibility(View.GONE);
        } else {
            posName = positionData.get(0).getPosName();
            posCode = positionData.get(0).getPosCode();
            talentsPosAdapter.setPosName(posCode);
            talentsPosAdapter.setNewData(positionData);
            if (isShowPos) {
                titleTv.setText(positionData.get(0).getPosName() + " ▲");
            } else {
                titleTv.setText(positionData.get(0).getPosName() + " ▼");
            }

            emptyLayout.setVisibility(View.GONE);
            fragemntLayout.setVisibility(View.VISIBLE);
            // Lists longer than four are capped at a height of 247 dp so they scroll; for example,
            // 5 positions give 247 dp, and 3 wrap to their content.
            if (positionData.size() > 4) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) joblistLayout.getLayoutParams();
                layoutParams.height = DisplayUtils.dip2px(mContext, 247);
                joblistLayout.setLayoutParams(layoutParams);
            } else {
                // New params replace the existing ones, so any layout rules that the XML set on
                // joblistLayout are not carried over.
                joblistLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // The adapter is built only once; later fetches only change the code held by the child
        // fragments that already exist.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(getChildFragmentManager());
            indicatorViewPager.setAdapter(myAdapter);
        } else {
            myAdapter.setPosCode(posCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking, which onPause ends under the same name.
        MobclickAgent.onPageStart("MainCompanyTalents");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainCompanyTalents");
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers with the event bus so that onEventComming receives events.
        return true;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // A TALENTS event triggers the quiet refresh path.
        if (eventCenter.getEventCode() == EventCenter.TALENTS) {
            getPos(false);
        }
    }

    /**
     * Each of the three pages is a TalentsChilFragment built for the current posCode and its own
     * tab index.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Holds each fragment in the order getFragmentForPage created it. Nothing is ever removed,
         * so a page that is built again adds another entry.
         */
        private List<Fragment> fragmentList = new ArrayList<>();

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top2, container, false);
            }
            TextView textView = ((TextView) convertView);

            // The modulo keeps the index inside names, although getCount already limits position
            // to 0 to 2.
            textView.setText(names[position % names.length]);
            int padding = DisplayUtils.dip2px(mContext, 10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The fragment takes posCode as it stands at creation; later changes arrive through
            // setPosCode.
            TalentsChilFragment fragment = TalentsChilFragment.newInstance(posCode, position);
            fragmentList.add(fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * The cast holds because getFragmentForPage only adds TalentsChilFragment instances.
         */
        public void setPosCode(String posCode) {
            for (int i = 0; i < fragmentList.size(); i++) {
                TalentsChilFragment fragment = (TalentsChilFragment) fragmentList.get(i);
                fragment.setPosCode(posCode);
            }
        }
    }
}
