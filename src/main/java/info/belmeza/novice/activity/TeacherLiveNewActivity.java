/*
 * Shows a screen made of a section of at most two current live sessions, a section of at most two
 * upcoming ones, a horizontal strip of recommended lives, and a five-page ViewPager of
 * LiveFragment pages under a TabLayout. initViewsAndEvents builds the pager first, then sends the
 * page-list request with the loading overlay, then attaches the listeners. A successful response
 * rebuilds the three sections from the first element of its data. Pull-to-refresh repeats the
 * request without the overlay and, on success, also passes the new data to every fragment the
 * adapter has recorded.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.FillLiveActivity;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.bean.live.TeacherLive;
import info.belmeza.novice.bean.live.TeacherLiveResponse;
import info.belmeza.novice.bean.live.TeacherRecommendList;
import info.belmeza.novice.bean.live.TeacherTypeLiveResponse;
import info.belmeza.novice.fragment.LiveFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.live.TeacherLiveItemView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLiveNewActivity extends BaseCommonActivity {


    @Bind(R.id.search_root)
    RelativeLayout searchLayout;
    @Bind(R.id.live_root)
    LinearLayout liveRootLayout;

    @Bind(R.id.live_layout)
    LinearLayout liveLayout;

    @Bind(R.id.live_more)
    TextView liveMoreTv;

    @Bind(R.id.foretell_root)
    LinearLayout foretellRootLayout;

    @Bind(R.id.foretell_layout)
    LinearLayout foretellLayout;

    @Bind(R.id.foretell_more)
    TextView foretellMoreTv;

    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;
    @Bind(R.id.rightTv)
    TextView rightTv;


    @Bind(R.id.horizontalScrollView_layout)
    LinearLayout recommendedLayout;

    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;



    PagerAdapter mPagerAdapter;
    List<TeacherRecommendList> recommendList;

    /**
     * First element of the last successful response's data list; page 0 is created from it and the
     * recommendation strip is built from its recommend list.
     */
    TeacherLive data;

    @Override
    protected String getTitleText() {
        return "顾问直播";
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_teacher_live;
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    Call<TeacherTypeLiveResponse> call;


    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes a launch while this screen is already on top reuse that
     * instance instead of stacking a second one.
     */
    public static  void start(Context mContext){
        Intent intent=new Intent(mContext,TeacherLiveNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }


    @Override
    protected void initViewsAndEvents() {
        // setProgressViewOffset takes the spinner's start and end positions in pixels, here 30 and
        // 110, with scale-in enabled.
        swipeRefreshLayout.setProgressViewOffset(true, 30, 110);

        XiaobaiHelper.reflex(toolbar_tab, 10);
        // The pager is set up before the request is sent, so mPagerAdapter already exists when a
        // refresh response calls it.
        initFragment();
        // true shows the loading overlay; pull-to-refresh passes false, and only that case
        // forwards the result to the fragments.
        getLiveList(true);
        setListener();
    }

    private void initFragment() {
        // With five pages and a limit of 4, every page stays within the offscreen range, so
        // fragments created once are kept while the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        mPagerAdapter = new  PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The two listeners keep tabs and pages in step both ways: swiping selects the matching
        // tab, and selecting a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    private void setListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded and any negative value means
                // it has scrolled up, so pull-to-refresh is only available while the bar is fully
                // open.
                if (verticalOffset >=0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No reload is started once the activity is finishing.
                if(!isFinishing())
                    getLiveList(false);
            }
        });

        liveMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              TeacherLivingActivity.start(mContext);
            }
        });

        foretellMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherLiveTrailerActivity.start(mContext);
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                MyApplication.statisticsEvent(mContext, "search_teacher_live");
                readyGo(SearchLiveActivity.class);
            }
        });

        rightTv.setText("我要直播");

        // The publish button is shown only when MyApplication.getApp().isTeacherCode() is true;
        // its text is set in either case.
        if (MyApplication.getApp().isTeacherCode()) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }

        // FillLiveActivity is started only inside the superPermission callback handed to
        // checkPermission together with the message and the two storage permissions plus
        // RECORD_AUDIO; mContext has to be a PermissionActivity or the cast throws.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PermissionActivity)mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startActivity(new Intent(mContext, FillLiveActivity.class));
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            }
        });

    }

    /**
     * showLoading is true for the first load and for retries from the error view, and false for
     * pull-to-refresh.
     */
    private void getLiveList(boolean showLoading) {
        if (showLoading) {
            toggleShowLoading(true);
        }
        request = HttpService.publicApi.getPageList();
        request.enqueue(new Callback<TeacherLiveResponse>() {
            @Override
            public void onResponse(Call<TeacherLiveResponse> call, Response<TeacherLiveResponse> res) {
                // The spinner is stopped before the body is inspected, so it ends on every
                // response, including null or unsuccessful bodies.
                swipeRefreshLayout.setRefreshing(false);
                TeacherLiveResponse response = res.body();
                // Retrofit yields a null body for non-2xx responses; that case shows a toast and
                // the error view, whose retry repeats the load with the overlay.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLiveList(true);
                        }
                    });
                } else {
                    if (response.isSuccess()) {
                        // Only the first element of the data list is used, so a successful
                        // response is expected to carry at least one element.
                        data = response.getData().get(0);
                        recommendList = response.getData().get(0).getRecommendList();

                        // An empty live list hides the whole section; otherwise old rows are
                        // removed before new ones are added so a refresh does not stack them.
                        if (response.getData().get(0).getLivingList().size() > 0) {
                            List<TeacherHotList> livinglist = response.getData().get(0).getLivingList();
                            liveRootLayout.setVisibility(View.VISIBLE);
                            liveLayout.removeAllViews();

                            // The more link appears only when there are rows beyond the two shown:
                            // 3 sessions give two rows plus the link, 2 sessions give two rows and
                            // no link.
                            if(livinglist.size()>2){
                                liveMoreTv.setVisibility(View.VISIBLE);
                            } else {
                                liveMoreTv.setVisibility(View.GONE);
                            }



                            // only the first two items are shown here
                            for (int i = 0; i < livinglist.size(); i++) {
                                if (i == 2) {
                                    break;
                                }
                                TeacherLiveItemView view = new TeacherLiveItemView(mContext);
                                view.setView(livinglist.get(i));
                                liveLayout.addView(view);
                            }

                        } else {
                            liveRootLayout.setVisibility(View.GONE);
                        }

                        // The upcoming section follows the same rules as the live one: hidden when
                        // empty, cleared before refilling, at most two rows, and the more link
                        // only for three or more entries.
                        if (response.getData().get(0).getPredictList().size() > 0) {
                            List<TeacherHotList> livinglist = response.getData().get(0).getPredictList();
                            foretellRootLayout.setVisibility(View.VISIBLE);
                            foretellLayout.removeAllViews();

                            if(livinglist.size()>2){
                                foretellMoreTv.setVisibility(View.VISIBLE);
                            } else {
                                foretellMoreTv.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < livinglist.size(); i++) {
                                if (i == 2) {
                                    break;
                                }
                                TeacherLiveItemView view = new TeacherLiveItemView(mContext);
                                view.setView(livinglist.get(i));
                                foretellLayout.addView(view);
                            }
                        } else {
                            foretellRootLayout.setVisibility(View.GONE);

                        }


                        // The strip is cleared before the list is checked, so an empty recommend
                        // list leaves it blank instead of keeping the previous entries.
                        recommendedLayout.removeAllViews();

                        if (data.getRecommendList().size() > 0) {
                            for (int i = 0; i < data.getRecommendList().size(); i++) {
                                // One rec_live_item2 view per recommendation: Glide loads its
                                // cover URL center-cropped on top of the default options, and the
                                // title comes from the same entry.
                                View v = LayoutInflater.from(mContext).inflate(R.layout.rec_live_item2, null);
                                ImageView cover = (ImageView) v.findViewById(R.id.cover);
                                // Declared final so each cover's click listener captures its own
                                // entry.
                                final TeacherRecommendList recLive = data.getRecommendList().get(i);
                                Glide.with(mContext)
                                        .load(recLive.getCoverUrl())
                                        .apply(GlideUtil.getDefaultOption().centerCrop())
                                        .into(cover);
                                TextView title = (TextView) v.findViewById(R.id.live_title);
                                title.setText(recLive.getLiveTitle());
                                // Tapping a cover asks for the two storage permissions and hands
                                // that entry to LiveHelper.start from the superPermission
                                // callback.
                                cover.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((PermissionActivity)mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                                            @Override
                                            public void superPermission() {
                                                LiveHelper.start(mContext, recLive);
                                            }
                                        }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    }
                                });
                                recommendedLayout.addView(v);
                            }
                        }

                        // On the first load the fragments are not updated here; page 0 only gets
                        // data when getItem creates it. A pull-to-refresh pushes the new data to
                        // every recorded fragment.
                        if (!showLoading) {
                            mPagerAdapter.refresh(data);
                        }

                    }
                    // The overlay is hidden whenever a body arrives, successful or not; a null
                    // body shows a toast and the error view.
                    toggleShowLoading(false);
                }
            }

            @Override
            public void onFailure(Call<TeacherLiveResponse> call, Throwable t) {
                // A transport failure shows the error view with a retry that reloads with the
                // overlay, then stops the spinner; no toast is shown on this path.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLiveList(true);
                    }
                });
                if(swipeRefreshLayout!=null)
                    swipeRefreshLayout.setRefreshing(false);

            }
        });
    }




    /**
     * Supplies the five LiveFragment pages and records each fragment it hands out in
     * liveFragments, so refresh can reach them all.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        List<LiveFragment> liveFragments = new ArrayList<>();

         public PagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Page 0 is built from the current data field; pages 1 to 4 get their position as a
         * string, so page 3 gets "3". Since data is read at creation, a page 0 created before the
         * first response gets whatever data held at that moment.
         */
        @Override
        public Fragment getItem(int position) {
            LiveFragment fragment;
            if (position == 0) {
                fragment = LiveFragment.newInstance(data);
                liveFragments.add(fragment);
            } else {
                fragment = LiveFragment.newInstance(String.valueOf(position));
                liveFragments.add(fragment);
            }
            return fragment;
        }

        /**
         * FragmentPagerAdapter reuses a fragment already held by the FragmentManager without
         * calling getItem, so this override records those too; the contains check keeps a fragment
         * that getItem just added from being stored twice.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LiveFragment fragment = (LiveFragment) super.instantiateItem(container, position);
            if (!liveFragments.contains(fragment)) {
                liveFragments.add(fragment);
            }
            return fragment;
        }

        public void refresh(TeacherLive mData) {
            for (int i = 0; i<liveFragments.size(); i ++) {
                liveFragments.get(i).refresh(mData);
            }
        }

        /**
         * Fixed at five pages whatever the response holds; the offscreen limit of 4 is set against
         * this count.
         */
        @Override
        public int getCount() {
            return 5;
        }


    }
}
