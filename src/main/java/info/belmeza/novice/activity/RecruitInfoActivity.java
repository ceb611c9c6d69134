/*
 * Shows the detail screen for one job position, identified by the posCode extra given to one of
 * the start methods. initViewsAndEvents reads the extras, wires the share and follow buttons and
 * the related-jobs list, and then calls getPosinfo to load the position. On success, getPosinfo
 * stores posInfoData, fills the views through setView, and starts getPosList and, for a logged-in
 * job seeker, getIsDeliver. The bottom button's label and click behaviour depend on posInfoData
 * and isDeliverInfoData, both of which are filled asynchronously. The follow star flips the shared
 * isAtt flag after each successful attPos call, and sharing does nothing until posInfoData has
 * loaded.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ChooseResumeActivity;
import info.belmeza.novice.adapter.JobAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.IsDeliverInfo;
import info.belmeza.novice.bean.IsDeliverInfoData;
import info.belmeza.novice.bean.PosInfo;
import info.belmeza.novice.bean.PosInfoData;
import info.belmeza.novice.bean.job.Job;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.business.job.map.JobMapActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;

/**
 * 职位详情
 */

public class RecruitInfoActivity extends BaseCommonActivity {

    /**
     * These views are assigned by RecruitInfoActivity$$ViewBinder. They are not private so that
     * the binder can write them, and any rename has to be matched there.
     */
    @Bind(R.id.rv_list)
    protected RecyclerView recyclerView;

    @Bind(R.id.enter)
    ImageView enterTv;

    @Bind(R.id.share)
    ImageView shareIv;

    @Bind(R.id.bottom_tv)
    TextView bottomTv;

    /**
     * The scroll view holding the detail content, handed to the base class as the loading and
     * error target through getLoadingTargetView.
     */
    @Bind(R.id.root)
    ScrollView root;

    @Bind(R.id.job)
    TextView jobTv;

    @Bind(R.id.money)
    TextView moneyTv;

    @Bind(R.id.loactiontv)
    TextView loactionTv;

    @Bind(R.id.education)
    TextView educationTv;

    @Bind(R.id.company)
    TextView companyTv;

    @Bind(R.id.jobtime)
    TextView jobtimeTv;

    @Bind(R.id.titlex)
    TextView titlexTv;

    @Bind(R.id.about)
    TextView aboutTv;

    @Bind(R.id.location)
    TextView locationComTv;

    @Bind(R.id.leftIv)
    ImageView attIv;

    @Bind(R.id.logo)
    RoundedImageView logoIv;

    @Bind(R.id.loaction_logo)
    ImageView loactionLogoIv;

    @Bind(R.id.companyLayout)
    RelativeLayout companyLayout;

    @Bind(R.id.num)
    TextView numTv;

    /**
     * Hidden in initViewsAndEvents for a company account.
     */
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    @Bind(R.id.tagLayout)
    TagFlowLayout tagLayout;

    @Bind(R.id.job_layout)
    LinearLayout jobLayout;

    @Bind(R.id.location_layout)
    RelativeLayout locationLayout;

    /**
     * Intent extra key for the position code. The other extras use the literal keys "isGone" and
     * "liveCode", and initViewsAndEvents reads them back with the same spelling.
     */
    public static final String POSCODE = "posCode";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the launch also works from a Context that is not an activity.
     * isGone and liveCode are not set, so they read back as false and null.
     */
    public static void start(Context context, String posCode) {
        Intent intent = new Intent(context, RecruitInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(POSCODE, posCode);
        context.startActivity(intent);
    }

    /**
     * The related-jobs list uses this overload with isGone true, which hides the bottom button of
     * the opened detail. Unlike the two-argument form, it adds no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String posCode,boolean isGone) {
        Intent intent = new Intent(context, RecruitInfoActivity.class);
        intent.putExtra(POSCODE, posCode);
        intent.putExtra("isGone", isGone);
        context.startActivity(intent);
    }

    /**
     * liveCode is passed on to getIsDeliver and ChooseResumeActivity. When it is present, the
     * delivery-status query uses the three-argument variant.
     */
    public static void start(Context context, String posCode, String liveCode) {
        Intent intent = new Intent(context, RecruitInfoActivity.class);
        intent.putExtra(POSCODE, posCode);
        intent.putExtra("liveCode", liveCode);
        context.startActivity(intent);
    }

    private String posCode;
    private IsDeliverInfoData isDeliverInfoData;
    /**
     * True when the screen was opened from the related list. It forces the bottom button to stay
     * hidden.
     */
    private boolean isGone = false;
    private String liveCode;

    @Override
    protected String getTitleText() {
        return "职位信息";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_recruit_info;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns the scroll view, so toggleShowLoading and toggleShowError cover the detail
        // content.
        return root;
    }

    /**
     * The extras are read first because getPosinfo and the click handlers use posCode, liveCode
     * and isGone.
     */
    @Override
    protected void initViewsAndEvents() {
        posCode = getIntent().getStringExtra(POSCODE);
        liveCode = getIntent().getStringExtra("liveCode");
        isGone = getIntent().getBooleanExtra("isGone", false);

        // The bottom bar, whose button click does nothing for a company account, is removed here
        // before any data arrives.
        if (MyApplication.getApp().isCompanyCode()) {
            bottomLayout.setVisibility(View.GONE);
        }

        getPosinfo();

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });

        attIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following requires a login. An anonymous tap opens the login screen instead of
                // calling attPos.
                if (MyApplication.getApp().isLogin()) {
                    attPos();
                } else {
                    LoginNewActivity.start(mContext);
                }
            }
        });

        //与你相关的职位列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows related positions. An empty list shows app_no_more_view, and
        // setHeaderAndEmpty(true) lets that empty view appear together with any header.
        mAdapter = new JobAdapter(R.layout.app_recycle_item_job);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(R.layout.app_no_more_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped job with isGone true, so the nested detail screen hides its
                // bottom button. The job is read from the adapter's data at the tapped position.
                RecruitInfoActivity.start(mContext, ((Job) adapter.getData().get(position)).getPosCode(), true);
            }
        });

        //fix rv 嵌 scrollview 滚动问题
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            // This layout manager replaces the one set earlier. Because it reports that it can
            // never scroll vertically, the list lays out in full and the outer ScrollView does all
            // the scrolling.
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        });
        recyclerView.setNestedScrollingEnabled(false);//内嵌滚动
        recyclerView.setHasFixedSize(true);//防抖
        // Stops the list from taking focus, so it does not pull the outer ScrollView's position
        // toward itself.
        recyclerView.setFocusable(false);
    }

    /**
     * Fetches the position for posCode with the user account and shows the loading state until a
     * reply arrives. A reply that is not marked successful, or a network error, shows an error
     * view whose tap calls getPosinfo again.
     */
    private void getPosinfo() {
        toggleShowLoading(true);
        RetrofitClient.getApiForCompany().getPosinfoObservable(posCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<PosInfo>() {
                    @Override
                    public void onNext(PosInfo response) {
                        if(response.isSuccess()){
                            toggleShowLoading(false);
                            // Related positions are requested as soon as the detail succeeds,
                            // independently of the remaining UI setup. Only the first element of
                            // the returned data is used.
                            getPosList();
                            // posInfoData is stored before the isFinishing check, so sharing and
                            // onStart can use it even when the views are not updated.
                            posInfoData = response.getData().get(0);
                            //判断当前activity是否已结束，若结束则不对UI进行操作
                            if (!RecruitInfoActivity.this.isFinishing()) {
                                setView(response.getData().get(0));
                                companyLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CompanyIndexActivity.start(mContext,response.getData().get(0).getComCode());
                                    }
                                });
                                //投递简历和完善简历显示问题
                                if (MyApplication.getApp().isLogin() && !MyApplication.getApp().isCompanyCode()) {
                                   // Delivery status only matters to a logged-in job seeker. Later
                                   // refreshes come from onStart once posInfoData is set.
                                   getIsDeliver();
                                }

                                // The three visibility blocks below each assign bottomTv, and the
                                // last one decides. The button is hidden for a company account,
                                // and otherwise hidden when isGone is true or source is 1. For
                                // example, isGone false with source 2 leaves it visible.
                                if (posInfoData.getSource() == 1) {
                                    L.d("posInfoData.getSource() == 1 ...");
                                    bottomTv.setVisibility(View.GONE);
                                } else {
                                    bottomTv.setVisibility(View.VISIBLE);
                                }

                                if (isGone) {//相关职位不显示
                                    L.d("isGone ...");
                                    bottomTv.setVisibility(View.GONE);
                                } else {
                                    bottomTv.setVisibility(posInfoData.getSource() == 1 ? View.GONE : View.VISIBLE);
                                }

                                //招聘者
                                if (MyApplication.getApp().isCompanyCode()) {
                                    L.d("MyApplication.getApp().isCompanyCode() ...");
                                    // Company accounts also lose the follow star.
                                    attIv.setVisibility(View.GONE);
                                    bottomTv.setVisibility(View.GONE);
                                } else {
                                    bottomTv.setVisibility(isGone || posInfoData.getSource() == 1 ? View.GONE : View.VISIBLE);
                                }

                            }
                        } else {
                            // A reply not marked successful is handled like a network error, and
                            // the error view's tap retries the whole load.
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getPosinfo();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPosinfo();
                            }
                        });
                    }
                });


    }

    /**
     * Fills the related-jobs section. The section is shown only when the reply succeeds with at
     * least one job, and it is hidden for an empty list or a network error. An unsuccessful reply
     * leaves jobLayout as the layout defines it.
     */
    private void getPosList() {
        RetrofitClient.getApiForPublic().getRelatedPosition(Preferences.getUserAccount(), posCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<JobsResponse>() {
                    @Override
                    public void onNext(JobsResponse response) {
                        if(response.isSuccess()){
                            if (response.getData().size() > 0) {
                                jobLayout.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(response.getData());
                            } else {
                                jobLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        jobLayout.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Copies the display fields of data into the views and installs the bottom button and map
     * click handlers. It runs once per successful getPosinfo.
     */
    private void setView(PosInfoData data) {
        //福利标签
        List<String> labels = new ArrayList<>();
        // welfareLabels is a comma-separated string, and empty pieces are dropped. For example,
        // "A,,B," gives the tags A and B, while a value without commas becomes a single tag.
        if (!TextUtils.isEmpty(data.getWelfareLabels())) {
            if (!data.getWelfareLabels().contains(",")) {
                labels.add(data.getWelfareLabels());
            } else {
                String[] welfareLabels = data.getWelfareLabels().split(",");
                for (int i = 0; i < welfareLabels.length; i++) {
                    if (!TextUtils.isEmpty(welfareLabels[i])) {
                        labels.add(welfareLabels[i]);
                    }
                }
            }
        }
        TagAdapter<String> aptitude = new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv6,
                        tagLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagLayout.setAdapter(aptitude);
        // With no labels the tag row is hidden. Nothing in this method makes it visible again.
        if (labels.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(data.getComLogo())
                .into(logoIv);

        // A positive count is shown in the recruit-count format, and zero or a negative count
        // shows a fixed text instead. An empty value leaves numTv unchanged.
        if (!TextUtils.isEmpty(data.getRecruitNum())) {
            if (Integer.parseInt(data.getRecruitNum()) > 0) {
                numTv.setText(String.format("招%s人", data.getRecruitNum()));
            } else {
                numTv.setText("若干");
            }
        }
        jobTv.setText(data.getPosName());

        // Without a work city, the location row is hidden, and its map tap goes with it.
        if (TextUtils.isEmpty(data.getWorkCity())) {
            locationLayout.setVisibility(View.GONE);
        }
        loactionTv.setText(data.getWorkCity());
        companyTv.setText(data.getComName());
        jobtimeTv.setText(getExpRequire(data.getExpRequire()));
        // Degree codes "1" to "4" each map to a named degree label. Any other string shows the
        // unrestricted label.
        switch (data.getDegree()) {
            case "1":
                educationTv.setText("专科");
                break;
            case "2":
                educationTv.setText("本科");
                break;
            case "3":
                educationTv.setText("硕士");
                break;
            case "4":
                educationTv.setText("博士");
                break;
            default:
                educationTv.setText("不限");
                break;
        }
        // Industry and company scale share one line, separated by a bar.
        titlexTv.setText(String.format("%s  |  %s", data.getIndustryName(), data.getScaleNum()));
        // The requirements section is appended after a blank line only when it is present, so the
        // description always comes first.
        String about = "【岗位描述】\n" + data.getDescription();
        if(!TextUtils.isEmpty(data.getJobRequirements())){
            about +=  "\n\n【任职要求】\n" + data.getJobRequirements();
        }
        aboutTv.setText(about);
        locationComTv.setText(data.getAddress());
        // An attentionPos of "0" means not followed, which gives the grey star and isAtt false.
        // Any other value counts as followed. attPos later flips isAtt.
        if (data.getAttentionPos().equals("0")) {
            attIv.setImageResource(R.drawable.star_hui2);
            isAtt = false;
        } else {
            attIv.setImageResource(R.drawable.star_yel2);
            isAtt = true;
        }

        moneyTv.setText(XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));


        // The click checks run in order. Not being logged in opens the login screen. Company
        // accounts and positions with posStatus "0" do nothing. Otherwise the resume picker opens
        // only when the delivery status is unknown or sendResume is "0", so tapping an already
        // delivered position has no effect.
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else if (MyApplication.getApp().isCompanyCode()) {
                    return;
                } else if ("0".equals(posInfoData.getPosStatus())) {
                    return;
                } else if (isDeliverInfoData == null || isDeliverInfoData.getSendResume().equals("0")) {
                    // 选择简历
                    ChooseResumeActivity.start(mContext, posCode, posInfoData.getComCode(), liveCode);
                }
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the data passed to this setView call, not posInfoData.
                JobMapActivity.start(mContext, data.getComName(), data.getAddress());
            }
        });
    }

    /**
     * Turns monthly salary bounds into thousands, reading empty values as "0". When both are zero
     * it returns the negotiable text. Otherwise, for example, min 5000 and max 8000 give
     * "5.0k～8.0k/月", with the minimum first.
     */
    private String getSalary(String max, String min) {
        if (TextUtils.isEmpty(max)) max = "0";
        if (TextUtils.isEmpty(min)) min = "0";

        String salary;
        if (TextUtils.equals(max, "0") && TextUtils.equals(min, "0")) {
            salary = "面议";
        } else {
            float f1 = Float.parseFloat(max) / 1000;
            float f2 = Float.parseFloat(min) / 1000;
            salary = f2 + "k～" + f1 + "k/月";
        }
        return salary;
    }

    /**
     * Refreshes the delivery status each time the activity starts again after the detail has
     * loaded, so the bottom button reflects a resume delivered from another screen. On the first
     * start posInfoData is still null, and getPosinfo does this instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MyApplication.getApp().isLogin() && posInfoData != null && !MyApplication.getApp().isCompanyCode()) {
            getIsDeliver();
        }
    }

    /**
     * Uses the three-argument query when liveCode is set and the two-argument one otherwise. The
     * result sets isDeliverInfoData for the bottom button's click and restyles bottomTv.
     */
    private void getIsDeliver() {
        Observable<IsDeliverInfo> observable = null;
        if (!TextUtils.isEmpty(liveCode)) {
            observable = RetrofitClient.getApiForPublic().getIsDeliverObservable2(
                    Preferences.getUserAccount(), posCode, liveCode);
        } else {
            observable = RetrofitClient.getApiForPublic().getIsDeliverObservable2(Preferences.getUserAccount(), posCode);
        }
        observable
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<IsDeliverInfo>() {
                    @Override
                    public void onNext(IsDeliverInfo response) {
                        if (response == null) {
                            ToastUtil.show(RecruitInfoActivity.this.getResources().getString(R.string.error));
                            return;
                        } else if (response.isSuccess()) {

                            // Only the first data element is used. It is also stored in the field
                            // so that the bottom button's click sees the latest status.
                            IsDeliverInfoData isDeliverInfoData = response.getData().get(0);
                            RecruitInfoActivity.this.isDeliverInfoData = isDeliverInfoData;

                                                /*
                                                  判断是否已投递简历
                                                 */
                            if (isDeliverInfoData.getSendResume().equals("0")) {
                                bottomTv.setText("投递简历");
                                bottomTv.setTextColor(Color.parseColor("#353535"));
                                bottomTv.setBackgroundResource(R.drawable.send_r);
                            } else {
                                bottomTv.setText("已投递");
                                bottomTv.setTextColor(Color.parseColor("#8f8f8f"));
                                bottomTv.setBackgroundColor(Color.parseColor("#e6e6e6"));
                            }
                            // An inactive position, with posStatus "0", overrides either delivery
                            // label with the invalid-position style, because this check is applied
                            // last.
                            if (posInfoData.getPosStatus().equals("0")) {
                                bottomTv.setText("职位失效");
                                bottomTv.setTextColor(Color.parseColor("#8f8f8f"));
                                bottomTv.setBackgroundColor(Color.parseColor("#e6e6e6"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show a toast, and bottomTv keeps whatever text and style
                        // it had.
                        ToastUtil.show(RecruitInfoActivity.this.getResources().getString(R.string.error));

                    }
                });


    }

    /**
     * Follow state shown by attIv. It is set from attentionPos in setView and flipped after each
     * successful attPos.
     */
    private boolean isAtt;

    /**
     * The same request is sent whether following or unfollowing, and the star is toggled locally
     * from isAtt after a successful reply. For example, isAtt true becomes false and shows the
     * grey star. Nothing changes if the activity is finishing or attIv is null.
     */
    private void attPos() {
        Call<BaseResponse> call = HttpService.publicApi.attPos(Preferences.getUserAccount(), posCode);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(RecruitInfoActivity.this.getResources().getString(R.string.error));
                    return;
                } else if (response.isSuccess()) {
                    if (!RecruitInfoActivity.this.isFinishing() && attIv != null) {
                        if (isAtt) {
                            isAtt = false;
                            attIv.setImageResource(R.drawable.star_hui2);
                        } else {
                            isAtt = true;
                            attIv.setImageResource(R.drawable.star_yel2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(RecruitInfoActivity.this.getResources().getString(R.string.error));
            }
        });
    }


    /**
     * Maps experience codes to labels. "0" and any code not listed give the unlimited-experience
     * label.
     */
    private String getExpRequire(String code) {
        return code.equals("0") ? "经验不限" :
                code.equals("1") ? "应届生" :
                        code.equals("2") ? "1年以内" :
                                code.equals("3") ? "1-3年" :
                                        code.equals("4") ? "3-5年" :
                                                code.equals("6") ? "5-10年" :
                                                        code.equals("7") ? "10年以上" : "经验不限";

    }

    Call<IsDeliverInfo> call;
    JobAdapter mAdapter;

    /**
     * Cancels any Call held in call before the base class's teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    private PosInfoData posInfoData;

    /**
     * Does nothing until posInfoData has loaded. The share link is the POS_INFO address plus the
     * position code and is used for every URL setter. The title reuses moneyTv's already formatted
     * salary text.
     */
    private void onClickShare() {
        if (posInfoData != null) {
            String url = Urls.StaticHtml.POS_INFO + posInfoData.getPosCode();
            OnekeyShare oks = new OnekeyShare();
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setImageUrl(posInfoData.getComLogo());
            //标题
            oks.setTitle(posInfoData.getPosName() + " [" + moneyTv.getText().toString() + "]");
            //内容
            oks.setText("企业：" + posInfoData.getComName() + "\n地点：" + posInfoData.getWorkCity());
            //链接
            oks.setUrl(url);
            oks.setSite(url);
            oks.setSiteUrl(url);
            oks.setTitleUrl(url);
            oks.show(this);
        }
    }

}
