/*
 * Shows the details of one live session: cover image, title, start time, viewer count, speaker or
 * company info, a row of small avatars, an optional voice intro and a recommendation list.
 * initViewsAndEvents reads the arguments written by newInstance and fills the views through
 * showView. Pull-to-refresh and hasBuyLive refetch through loadData, which calls showView with the
 * first entry of the response. The voice player is built only inside the callback passed to the
 * host PermissionActivity's storage permission check. Its start and stop events go to the
 * OnPlayVoiceClickListener given through setListener, and onDestroy stops any player still held.
 */
package info.belmeza.novice.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.CompanyIndexActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.adapter.live.LiveThematicAdapter;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.bean.live.Photo;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ListViewForScrollView;
import info.belmeza.novice.view.VoicePlayView;
import info.belmeza.novice.view.live.ThematiclListHeadView;

/**
 *直播主题
 */
public class LiveDetailThemeFragment extends BaseCommonFragment {

    /**
     * The generated ViewBinder fills these fields. They are null before binding and after unbind.
     */
    @Bind(R.id.head)
    ImageView headIv;

    @Bind(R.id.live_title)
    TextView titleTv;

    @Bind(R.id.time)
    TextView timeTv;

    @Bind(R.id.num)
    TextView numTv;

    @Bind(R.id.name)
    TextView nameTv;

    @Bind(R.id.job)
    TextView jobTv;

    @Bind(R.id.company)
    TextView companyTv;

    @Bind(R.id.emphasis)
    TextView emphasisTv;

    /**
     * Holds the voice intro player. showView hides it when there is no voice, and onUserVisible or
     * closeVoice hide it later.
     */
    @Bind(R.id.voicell)
    LinearLayout live_theme_notice;

    @Bind(R.id.heads)
    LinearLayout headsLayout;

    @Bind(R.id.teacher)
    RelativeLayout teacherLayout;

    @Bind(R.id.main)
    LinearLayout mainLayout;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.listview)
    ListViewForScrollView listView;

    /**
     * Set only from the arguments. loadData passes its fetched data to showView as a local
     * variable, so this field keeps the initial copy.
     */
    LiveDetailsInfoData data;

    private static String LIVECODE="liveCode";
    /**
     * When false, showView hides the voice container whatever voice content the data has.
     */
    private boolean showVoice;
    private String liveId;
    /**
     * May stay null; every callback checks it before forwarding.
     */
    private OnPlayVoiceClickListener listener;
    /**
     * Set by hasBuyLive. When true, onUserVisible hides the voice container.
     */
    private boolean isBuy;

    public void setListener(OnPlayVoiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * The swipe layout is given to the base class as its loading target view.
     */
    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_theme;
    }

    /**
     * The keys written here must match those read in initViewsAndEvents. showVoice is stored boxed
     * through putSerializable and read back with getBoolean.
     */
    public static LiveDetailThemeFragment newInstance(LiveDetailsInfoData data,boolean showVoice,String liveId) {
        LiveDetailThemeFragment f = new LiveDetailThemeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        args.putSerializable("showVoice",showVoice);
        args.putString("liveId",liveId);
        f.setArguments(args);
        return f;
    }

    /**
     * Expects arguments from newInstance. Without them, bundle is null and the first read throws.
     * The list header is added after showView has already set an adapter.
     */
    @Override
    protected void initViewsAndEvents() {
        Bundle bundle=getArguments();
        showVoice=bundle.getBoolean("showVoice");
        liveId=bundle.getString("liveId");
        data= (LiveDetailsInfoData) bundle.getSerializable("data");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        showView(data);
        listView.addHeaderView(new ThematiclListHeadView(mContext));
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * A null or empty stored account is sent as "", so the request always has a non-null account
     * argument.
     */
    private void loadData() {
        String account=TextUtils.isEmpty(Preferences.getUserAccount())?"":Preferences.getUserAccount();
        RetrofitClient.getApiForPublic().getLiveDetailObservable(liveId,account)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<LiveDetailsInfo>() {
                    @Override
                    public void onNext(LiveDetailsInfo response) {
                        // Drops results that arrive after the host activity has gone or is
                        // finishing, before any view is touched. In that case the refresh spinner
                        // is also left as it is.
                        if (getActivity()==null||getActivity().isFinishing()){
                            return;
                        }
                        if (response!=null&&response.isSuccess()){
                            // Only the first entry of the data list is shown, so a successful
                            // response is expected to carry at least one entry.
                            LiveDetailsInfoData data=response.getData().get(0);
                            showView(data);
                        }
                        // Stops the spinner after success and also after an unsuccessful response,
                        // so a failed refresh does not keep spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and then the spinner is
                        // stopped.
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Records the purchase and reloads the details. The voice container itself is hidden later,
     * when onUserVisible runs.
     */
    public void hasBuyLive(boolean isBuy){
        this.isBuy=isBuy;
        loadData();
    }

    @Override
    protected void onUserVisible() {
        // The null check covers calls made while the views are unbound.
        if (isBuy&&live_theme_notice!=null){
            live_theme_notice.setVisibility(View.GONE);
        }
    }

    public void closeVoice(){
        if (live_theme_notice!=null) {
            live_theme_notice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback so audio does not outlive the fragment.
        if (voicePlayView!=null){
            voicePlayView.voiceStop();
        }
    }

    /**
     * At most one player is held. Each permitted showView replaces it, after the previous one is
     * stopped.
     */
    private VoicePlayView voicePlayView;

    protected void showView(final LiveDetailsInfoData data){
        // Strips the "[AMR]" marker, so content made only of that marker counts as empty. For
        // example, "[AMR]" becomes "" and the container is hidden. getVoiceContent must not return
        // null here.
        String voice=data.getVoiceContent().replace("[AMR]","");
        // The "0" check compares the raw content, not the stripped value.
        if (TextUtils.isEmpty(voice)||TextUtils.equals("0",data.getVoiceContent())||!showVoice){
            live_theme_notice.setVisibility(View.GONE);
        }else {
            ((PermissionActivity)mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    if (voicePlayView!=null){
                        voicePlayView.voiceStop();
                    }
                    // The player receives the raw content, still including the marker.
                    voicePlayView=new VoicePlayView(mContext,live_theme_notice,data.getVoiceContent());
                    voicePlayView.setListener(new VoicePlayView.OnPlayClickListener() {
                        @Override
                        public void onStart() {
                            if (listener!=null){
                                listener.onStartVoice();
                            }
                        }

                        @Override
                        public void onStop() {
                            if (listener!=null){
                                listener.onStopVoice();
                            }
                        }
                    });
                }
            }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        // For live status "5" the start time is hidden. Nothing in this class makes it visible
        // again on later calls.
        if ("5".equals(data.getLiveStatus())){
            timeTv.setVisibility(View.GONE);
        }

        // Clearing first makes repeated showView calls rebuild the avatars instead of appending.
        // At most four are added: with six photos, only the first four appear, although the loop
        // still visits all six.
        headsLayout.removeAllViews();
        for (Photo p:data.getPhoto()) {
            if (headsLayout.getChildCount()<4){
                RoundedImageView imageView=new RoundedImageView(getContext());
                // Each avatar is 24 by 18 dp, converted to pixels, with 3 dp of horizontal
                // padding.
                ViewGroup.LayoutParams vlp=new ViewGroup.LayoutParams(DisplayUtils.dip2px(mContext,24.0F),DisplayUtils.dip2px(mContext,18.0F));
                imageView.setLayoutParams(vlp);
                imageView.setPadding(DisplayUtils.dip2px(mContext,3.0F),0,DisplayUtils.dip2px(mContext,3.0F),0);
                imageView.setCornerRadius(360.0F);
                Glide.with(mContext).load(p.getPhoto()).apply(GlideUtil.getDefaultOption()).into(imageView);
                headsLayout.addView(imageView);
            }
        }

        if (data.isCompnantLive()){
            ImageLoader.getInstance().displayImage(data.getLogo(),headIv,ImageUtil.initDisplayImageOptions());
            nameTv.setText(data.getComName());
            // Joins industry and scale with a spaced bar. For example, "IT" and "100" give "IT  |
            // 100".
            companyTv.setText(data.getIndustryName()+"  |  "+data.getScaleNum());
        }else {
            ImageLoader.getInstance().displayImage(data.getConPhoto(),headIv,ImageUtil.initYDisplayImageOptions());
            nameTv.setText(data.getName());
            jobTv.setText(data.getZhiwei());
            companyTv.setText(data.getCompanyName());
        }

        titleTv.setText(data.getBiaoti());
        // Keeps the first 16 characters and swaps dashes for slashes. For example, "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy/MM/dd HH:mm". Shorter values, or values without a dash, leave
        // the previous text in place.
        if(data.getStartTime().length()>=16){
            String str = data.getStartTime().substring(0, 16);
            if(str.contains("-")){
                timeTv.setText(str.replaceAll("-","/"));
            }
        }

        // Set for both kinds of live, so the company branch above also shows this value.
        jobTv.setText(data.getZhiwei());
        emphasisTv.setText(data.getDetail());
        numTv.setText(data.getEntryNum()+"人收看");

        // Company lives hide the recommendation list. Otherwise a new adapter is made on every
        // showView call.
        if (listView!=null){
            if (data.isCompnantLive()){
                listView.setVisibility(View.GONE);
            }else {
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(new LiveThematicAdapter(data.getRecommendList(),mContext,R.layout.item_teacher_live));
            }
        }

        // Replaced on every showView call, so a click always uses the data from the latest call. A
        // consultant page opens only when realnameVerify is "2"; otherwise a toast is shown.
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isCompnantLive()){
                    CompanyIndexActivity.start(mContext,data.getComCode());
                }else {
                    if (data.getRealnameVerify().equals("2")){
                        ConsultantPagerActivity.start(mContext,data.getConsultantCode());
                    }else {
                        ToastUtil.show("该顾问暂未开放个人主页");
                    }
                }
            }
        });

    }

    public interface OnPlayVoiceClickListener{
        void onStartVoice();
        void onStopVoice();
    }

}
