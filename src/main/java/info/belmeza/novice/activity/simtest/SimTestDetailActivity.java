/*
 * Shows one mock-interview session fetched by id. The intent supplies the id and whether to hide
 * the booking button, getData requests the detail with the current user account, and setData fills
 * the bound views, the tag list and the booking button from the result. The session's availability
 * code decides both the button's look and the isTrue flag, and the click handler reads that flag
 * to open either resume selection or a notice dialog. The loaded detail is kept for the share
 * action in the title bar, and a refresh event from the event bus reruns the whole load.
 */
package info.belmeza.novice.activity.simtest;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.resume.ChooseResumeActivity;
import info.belmeza.novice.bean.simtest.MoniLabelsList;
import info.belmeza.novice.bean.simtest.SimTestDetail;
import info.belmeza.novice.bean.simtest.SimTestDetailResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SimTestDetailActivity extends BaseCommonActivity {

    @Bind(R.id.root)
    ScrollView root;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.top_title)
    TextView titleTv;
    @Bind(R.id.hint)
    TextView hintTv;
    @Bind(R.id.introduce)
    TextView introduceTv;
    @Bind(R.id.num)
    TextView numTv;
    @Bind(R.id.attention_hint)
    TextView attentionHintTv;
    @Bind(R.id.attention)
    TextView attentionTv;
    @Bind(R.id.instructions)
    TextView instructionsTv;
    @Bind(R.id.inform_hint)
    TextView informHintTv;
    @Bind(R.id.inform)
    TextView informTv;
    @Bind(R.id.time)
    TextView timeTv;
    @Bind(R.id.golayout)
    RelativeLayout goLayout;
    @Bind(R.id.gobg)
    RelativeLayout goBgLayout;
    @Bind(R.id.go)
    TextView goTv;
    @Bind(R.id.image)
    ImageView imageIv;
    /**
     * Session id read from the intent and sent with every request; it is not checked for null.
     */
    String id;
    /**
     * Null until the first successful load, and onClickShare does nothing while it is null.
     */
    SimTestDetail simTestDetail;

    /**
     * setData sets this for codes "3" and "5" and clears it for "1", "2" and "4"; the default
     * branch keeps the value from the previous load. A tap on the button does something only while
     * it is true.
     */
    private boolean isTrue;
    /**
     * When true, setData hides the whole booking area and shows the appointment hint only if an
     * interview time exists.
     */
    private boolean isGoneBtn;
    /**
     * Text colours of the booking button as inflated from the layout.
     */
    private ColorStateList defaultGoTextColors;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_simtest_detail;
    }

    /**
     * The loading and error views shown by toggleShowLoading and toggleShowError are placed over
     * this scroll view.
     */
    @Override
    protected View getLoadingTargetView() {
        return root;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. Without the isGoneBtn extra
     * the flag reads as false, so the button is shown.
     */
    public static void start(Context context, String id){
        Intent starter = new Intent(context, SimTestDetailActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("id",id);
        context.startActivity(starter);
    }

    public static void start(Context context, String id, boolean isGoneBtn){
        Intent starter = new Intent(context, SimTestDetailActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("id",id);
        starter.putExtra("isGoneBtn",isGoneBtn);
        context.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {
        id = getIntent().getStringExtra("id");
        isGoneBtn = getIntent().getBooleanExtra("isGoneBtn",false);
        // Captured before any setData call changes the colour, so code "3" can bring back the
        // layout's colours after an earlier load applied the grey that the other codes use.
        defaultGoTextColors = goTv.getTextColors();
        setOnClickRightIv(getResources().getDrawable(R.drawable.share_job_03), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });
        getData();
    }

    private void onClickShare(){
        // The share text, image and all four link fields come from the loaded detail; each link is
        // the static page prefix followed by the session id.
        if (simTestDetail != null){
            OnekeyShare oks = new OnekeyShare();
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setImageUrl(simTestDetail.getCoverUrl());
            oks.setTitle(simTestDetail.getTitle());
            oks.setText(simTestDetail.getRelevantIntroduction());
            oks.setUrl(Urls.StaticHtml.SIMTEST_DETAIL+simTestDetail.getId());
            oks.setSite(Urls.StaticHtml.SIMTEST_DETAIL+simTestDetail.getId());
            oks.setSiteUrl(Urls.StaticHtml.SIMTEST_DETAIL+simTestDetail.getId());
            oks.setTitleUrl(Urls.StaticHtml.SIMTEST_DETAIL+simTestDetail.getId());
            oks.show(this);
        }
    }

    /**
     * Called again by the error view's retry and by event 85. A response that arrives but is not
     * successful hides the loading view and shows the error view with a retry.
     */
    private void getData() {
        toggleShowLoading(true);
        // The call is kept in the inherited request field and enqueued, so onResponse and
        // onFailure run later, after initViewsAndEvents has returned.
        request = HttpService.publicApi.getSimTestDetail(id, Preferences.getUserAccount());
        request.enqueue(new retrofit2.Callback<SimTestDetailResponse>() {
            @Override
            public void onResponse(Call<SimTestDetailResponse> call, Response<SimTestDetailResponse> res) {
                SimTestDetailResponse response = res.body();
                toggleShowLoading(false);
                if (response == null){
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }else if(response.isSuccess()){
                    setData(response.getData());
                }else{
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SimTestDetailResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });
    }

    private void setData(final SimTestDetail data) {
        this.simTestDetail = data;
        // With an empty cover URL no image load starts, so the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(data.getCoverUrl())){
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(imageIv);
        }
        titleTv.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getInterviewTime())){
            hintTv.setText("您已预约"+ DateTimeHelper.getAlltime(data.getInterviewTime())+" 进行面试，请准时参与");
            hintTv.setVisibility(View.VISIBLE);
        }else{
            hintTv.setVisibility(View.GONE);
        }
        introduceTv.setText(data.getRelevantIntroduction());

        // Both counts arrive as strings and are summed as ints. For example, base "120" and
        // entries "5" give "当前有125人关注过". A null or non-numeric value makes Integer.parseInt throw,
        // and setData stops there.
        int num = Integer.parseInt(data.getBaseNum()) + Integer.parseInt(data.getEntryNum());

        numTv.setText("当前有" + String.valueOf(num) + "人关注过");


        // An empty preparation text hides both the text and its heading, so a heading never shows
        // without content; the notification block below follows the same rule.
        if (!TextUtils.isEmpty(data.getInterviewPreparation())) {
            attentionTv.setText(data.getInterviewPreparation());
            attentionTv.setVisibility(View.VISIBLE);
            attentionHintTv.setVisibility(View.VISIBLE);
        } else {
            attentionTv.setVisibility(View.GONE);
            attentionHintTv.setVisibility(View.GONE);
        }
        instructionsTv.setText(data.getOrderNotes());
        if (!TextUtils.isEmpty(data.getActivityNotification())) {
            informTv.setText(data.getActivityNotification());
            informTv.setVisibility(View.VISIBLE);
            informHintTv.setVisibility(View.VISIBLE);
        } else {
            informTv.setVisibility(View.GONE);
            informHintTv.setVisibility(View.GONE);
        }
        // Removes the last three characters from both the begin and end strings, e.g. "xx:yy:zz"
        // becomes "xx:yy". A string shorter than three characters throws.
        timeTv.setText(String.format("%s - %s", data.getBeginDate().substring(0, data.getBeginDate().length() - 3), data.getEndDate().substring(0, data.getEndDate().length() - 3)));

        // This second setting of the hint is also overridden at the end of setData, where
        // isGoneBtn decides its final visibility.
        if (!TextUtils.isEmpty(data.getInterviewTime())){
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText(String.format("您已预约%s 进行面试，请准时参与", DateTimeHelper.getAlltime(data.getInterviewTime())));
        }else{
            hintTv.setVisibility(View.GONE);
        }

        // The list stays empty when the session has no labels, but the adapter is still set, so a
        // reload replaces any tags left from an earlier load.
        final List<String> labels = new ArrayList<>();
        if (data.getMoniLabelsList() != null && data.getMoniLabelsList().size() > 0) {
            for (int i = 0; i < data.getMoniLabelsList().size(); i++) {
                labels.add(data.getMoniLabelsList().get(i).getLabelName());
            }
            flowlayout.setVisibility(View.VISIBLE);
        } else {
            flowlayout.setVisibility(View.GONE);
        }

        TagAdapter<String> adapter = new TagAdapter<String>(labels) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the flow layout as parent but not attached to it, so the flow
                // layout adds the view itself. setMargins takes pixels, so each side gets 12 px.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv5, flowlayout, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(12, 12, 12, 12);
                tv.setLayoutParams(params);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);

        // Both containers are made visible first because a previous load may have hidden them, and
        // the default branch below may hide goBgLayout again.
        goLayout.setVisibility(View.VISIBLE);
        goBgLayout.setVisibility(View.VISIBLE);

        // The availability code is compared as a string; a null code would throw a
        // NullPointerException in this switch.
        switch (data.getAvailableType()) {
            case "1":
                goTv.setText("未开始  (¥ " + data.getActivityPrice() + ")");
                goTv.setTextColor(Color.parseColor("#999999"));
                goBgLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
                isTrue = false;
                break;
            case "2":
                goTv.setText("已结束");
                goTv.setTextColor(Color.parseColor("#999999"));
                goBgLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
                isTrue = false;
                break;
            case "3":
                goTv.setText("预约  ¥ " + data.getActivityPrice());
                // Clears the hint icon that code "5" adds, in case an earlier load drew this view
                // as "5".
                goTv.setCompoundDrawables(null,null,null,null);
                if (defaultGoTextColors != null) {
                    goTv.setTextColor(defaultGoTextColors);
                }
                goBgLayout.setBackgroundResource(R.drawable.send_r);
                isTrue = true;
                break;
            case "4":
                goTv.setText("已预约");
                goTv.setTextColor(Color.parseColor("#999999"));
                goBgLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
                isTrue = false;
                break;
            // Code "5" looks disabled but sets isTrue, so a tap opens the notice dialog instead of
            // booking.
            case "5":
                goTv.setText("不可预约");
                Drawable drawable= getResources().getDrawable(R.drawable.app_simtest_hint);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                goTv.setCompoundDrawables(null,null,drawable,null);
                goTv.setTextColor(Color.parseColor("#999999"));
                goBgLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
                isTrue = true;
                break;
            default:
                goBgLayout.setVisibility(View.GONE);
                break;
        }
        // A new listener is set on each load so that it captures the latest detail. Taps do
        // nothing when isTrue is false or when MyApplication reports a company code. Code "5"
        // opens the dialog, and any other enabled code starts resume selection with the session
        // id.
        goBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrue) {
                    if (!MyApplication.getApp().isCompanyCode()){
                        if (data.getAvailableType().equals("5")){
                            sowDialog();
                        }else{
                            ChooseResumeActivity.start(mContext,data.getId(),true);
                        }
                    }
                }
            }
        });

        // These two lines run last and set the final visibility. With isGoneBtn the booking area
        // is hidden and the hint shows only when an interview time exists. Without it the hint is
        // always hidden, whatever the earlier branches set.
        goLayout.setVisibility(isGoneBtn ? View.GONE : View.VISIBLE);
        hintTv.setVisibility(isGoneBtn && !TextUtils.isEmpty(data.getInterviewTime())?View.VISIBLE:View.GONE);
    }

    private void sowDialog() {
        // The positive button adds no action of its own; the negative one leads to the main
        // screen's chat list.
        showAlertDialog("你已参与到该专场所对应企业的其它面试，当前暂不可以预约该专场模拟面试。", "知道了", "去查看", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                MainNewActivity.start(mContext,3,true);
                // The Handler is created on the thread running this callback, and it posts the two
                // navigation events 800 ms after MainNewActivity.start is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventCenter(EventCenter.JUMP_TO_CHAT_LIST));
                        EventBus.getDefault().post(new EventCenter(EventCenter.JUMP_TO_CHAT_LIST_JOB));
                    }
                },800);
            }
        });
    }

    /**
     * Returning true opts this screen into event-bus events, which arrive in onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only REFRESH_SIMTEST is handled. It reruns the full load, which redraws every view
        // through setData, and all other codes are ignored.
        switch (eventCenter.getEventCode()){
            case EventCenter.REFRESH_SIMTEST:
                getData();
                break;
        }
    }
}
