/*
 * Shows one company's profile page: a header with logo, name, industry and size, and a three-tab
 * pager for introduction, open positions and campus recruiting. A launcher passes a company code
 * and an optional starting tab. On start the activity wires the tabs and the pager together and
 * adds the share button. It then fetches the company record. Only after a successful fetch does it
 * create the tabs, the pager adapter and the header content, and select the starting tab. The
 * fetched record is shared by the share button, the introduction page and the header. While the
 * activity is resumed, the app bar offset listener decides whether the header may scroll, based on
 * state reported by the positions page.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.blankj.utilcode.util.SizeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.CompanyInfo;
import info.belmeza.novice.bean.CompanyInfoData;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.fragment.CompanyAboutFragment;
import info.belmeza.novice.fragment.CompanyJobFairFragment;
import info.belmeza.novice.fragment.CompanyRecruitPosFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.lang.reflect.Field;

/**
 * The class-level OnOffsetChangedListener is the one registered in onResume. The anonymous
 * listener added in setListener does nothing.
 */
public class CompanyIndexActivity extends BaseCommonActivity implements AppBarLayout.OnOffsetChangedListener {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.logo)
    ImageView logoIv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.titlex)
    TextView titleTv;
    @Bind(R.id.toolbar_tab)
    TabLayout toolbar_tab;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinator;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Stays null until the company fetch succeeds, and onOffsetChanged checks for that.
     */
    PagerAdapter mPagerAdapter;
    /**
     * The first entry of the fetched list. It is null until a successful response arrives, so the
     * share button does nothing before then.
     */
    private CompanyInfoData data;
    private String comCode;
    /**
     * The starting tab index. It defaults to 0 (introduction) when the launcher did not supply
     * one.
     */
    private int position;

    /**
     * Opens the page on the introduction tab, because position is read back with a default of 0.
     */
    public static void start(Context context, String resmuid) {
        Intent intent = new Intent(context, CompanyIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //添加参数
        intent.putExtra("companyCode", resmuid);//提交的时候要注意并不是所有的数据都是String类型的
        context.startActivity(intent);
    }

    /**
     * The position should be one of COMPANY_INDEX, COMPANY_JOB or COMPANY_JOBFAIR. It is applied
     * only after the company data loads.
     */
    public static void start(Context context, String resmuid, int position) {
        Intent intent = new Intent(context, CompanyIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        //添加参数
        intent.putExtra("companyCode", resmuid);//提交的时候要注意并不是所有的数据都是String类型的
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "企业主页";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_company;
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error views cover the coordinator, which includes the header and the pager.
        return coordinator;
    }


    @Override
    protected void initViewsAndEvents() {
        comCode = getIntent().getStringExtra("companyCode");
        position = getIntent().getIntExtra("position", 0);
        // initFragment sets the limit again to 4, and that later value is the one in effect.
        viewPager.setOffscreenPageLimit(3);
        XiaobaiHelper.reflex(toolbar_tab, 10);
        // Links tabs and pager before any tab exists, so the tabs added after loading are already
        // synced with page swipes.
        initFragment();
        setListener();
        // Must run after the intent extras are read, because the request uses comCode and the
        // success path uses position.
        getComponentInfo();
    }

    private void initFragment() {
        viewPager.setOffscreenPageLimit(4);
        // Swiping the pager moves the tab selection, and selecting a tab moves the pager, keeping
        // the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    private void setListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });

        setOnClickRightIv(getResources().getDrawable(R.drawable.icon_share), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the fetched name, logo, industry and size, so a tap before a
                // successful load is ignored.
                if (data == null) {
                    return;
                }

                OnekeyShare oks = new OnekeyShare();
                oks.setTheme(OnekeyShareTheme.CLASSIC);
                oks.setImageUrl(data.getComLogo());
                // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
                oks.setTitle(data.getComName());

                // text是分享文本，所有平台都需要这个字段
                oks.setText("行业：" + data.getIndustryName() + "\n" + "规模：" + data.getScaleNum() + "人");
                // url仅在微信（包括好友和朋友圈）中使用
                oks.setUrl(Urls.StaticHtml.COMPANY_INDEX + comCode);
                // site是分享此内容的网站名称，仅在QQ空间使用
                oks.setSite(Urls.StaticHtml.COMPANY_INDEX + comCode);
                // siteUrl是分享此内容的网站地址，仅在QQ空间使用
                oks.setSiteUrl(Urls.StaticHtml.COMPANY_INDEX + comCode);

                // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
                oks.setTitleUrl(Urls.StaticHtml.COMPANY_INDEX + comCode);
                oks.show(CompanyIndexActivity.this);
            }
        });
    }


    /**
     * Shows the loading view and fetches the company info. A null response or an error shows the
     * error view, whose click runs this method again. A non-null response that is not successful
     * also shows the error view.
     */
    private void getComponentInfo() {
        toggleShowLoading(true);
        RetrofitClient.getApiForCompany().getCompanyObservable(comCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<CompanyInfo>() {
                    @Override
                    public void onNext(CompanyInfo response) {
                        // An unsuccessful response leaves the loading state to the error view, and
                        // retrying restarts the whole fetch.
                        if (response == null || !response.isSuccess()) {
                            toggleShowError(true, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    getComponentInfo();
                                }
                            });
                        } else if (response.isSuccess()) {
                            toggleShowLoading(false);
                            // Only the first company in the response is shown. An empty data list
                            // would fail at get(0).
                            setView(response.getData().get(0));

                            data = response.getData().get(0);
                            // Tab order must match the page indices COMPANY_INDEX, COMPANY_JOB and
                            // COMPANY_JOBFAIR used by PagerAdapter.getItem. The positions tab
                            // shows the count, for example "招聘职位(12)".
                            toolbar_tab.addTab(toolbar_tab.newTab().setText("企业简介"));
                            toolbar_tab.addTab(toolbar_tab.newTab().setText("招聘职位" + "(" + data.getPositionNum() + ")"));
                            toolbar_tab.addTab(toolbar_tab.newTab().setText("校园招聘"));
                            // The adapter is created only now, so CompanyAboutFragment receives
                            // the loaded data rather than null.
                            mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

                            viewPager.setAdapter(mPagerAdapter);
                            // The pager ignores setCurrentItem until it has an adapter, so the
                            // requested tab is selected here.
                            viewPager.setCurrentItem(position);
                            // Resizes the freshly added tabs once they have been laid out.
                            reflex(toolbar_tab);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toggleShowError(true, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getComponentInfo();
                            }
                        });
                    }
                });
    }

    private void setView(CompanyInfoData data) {
        ImageLoader.getInstance().displayImage(data.getComLogo(), logoIv, ImageUtil.initDisplayImageOptions());
        nameTv.setText(data.getComName());
        // The industry and the size are joined with a spaced vertical bar, for example "IT   |
        // 500".
        titleTv.setText(data.getIndustryName() + "   |   " + data.getScaleNum());
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Changes the scroll flags of the first child of the app bar, which is the part that
        // collapses.
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        if (mPagerAdapter != null) {
            // While the positions page reports isShow, the flags are cleared so the header stays
            // fixed. Otherwise the header scrolls away and reappears as soon as the user scrolls
            // back. Before the data loads nothing is changed.
            if (mPagerAdapter.isShow()) {
                mAppBarParams.setScrollFlags(0);
            } else {
                mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so header flags change only while the activity
        // is in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Page indices for the pager, in the same order as the tabs added after loading.
     */
    public static final int COMPANY_INDEX = 0;
    public static final int COMPANY_JOB = 1;
    public static final int COMPANY_JOBFAIR = 2;

    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the created positions page so isShow can ask it for its state. It stays null until
         * the pager first builds that page.
         */
        CompanyRecruitPosFragment mRecruitPosFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 or 1 gives the campus recruiting page. With getCount fixed
            // at 3, only position 2 reaches that branch.
            BaseCommonFragment fragment = null;
            if (position == COMPANY_INDEX) {
                fragment = CompanyAboutFragment.newInstance(data, comCode);
            } else if (position == COMPANY_JOB) {
                mRecruitPosFragment = CompanyRecruitPosFragment.newInstance(comCode);
                fragment = mRecruitPosFragment;
            } else {
                fragment = CompanyJobFairFragment.newInstance(comCode);
            }
            return fragment;
        }

        public boolean isShow() {
            // Reports false until the positions page has been created.
            return mRecruitPosFragment != null ? mRecruitPosFragment.isShow() : false;
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three tabs added on load.
            return 3;
        }
    }

    /**
     * Runs after the next layout pass, so tab text widths are known. Each tab is then made exactly
     * as wide as its text, with no padding and 10dp margins on both sides.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = SizeUtils.dp2px(10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // When the text has no width yet, it is measured to find its natural width.
                        if (width == 0) {
                            // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the text reports
                            // its natural width without constraints.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, text 60px wide and dp10 equal to 30px give a tab that spans
                        // 120px including margins.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
