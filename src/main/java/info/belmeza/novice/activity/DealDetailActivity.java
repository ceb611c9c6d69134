/*
 * Shows one wallet transaction. start packs a wallet code and a trade type into an Intent;
 * initViewsAndEvents reads them back, and getData requests the trade detail over the HTTP API. On
 * a successful reply, setData takes the first data item and fills the text views, hiding rows
 * according to the trade type and the consultation type. A missing or non-success body, or a
 * network failure, shows an error view whose click repeats the request. walletCode also serves as
 * the displayed transaction number.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.DealDetailInfo;
import info.belmeza.novice.bean.DealDetailInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealDetailActivity extends BaseCommonActivity {

    @Bind(R.id.service_layout)
    RelativeLayout serviceLayout;      //服务
    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.type)
    TextView typeTv;
    @Bind(R.id.num)
    TextView numTv;
    @Bind(R.id.channel_hint)
    TextView channelHintTv;
    @Bind(R.id.channel)
    TextView channelTv;    //交易渠道
    @Bind(R.id.serve)
    TextView serveTv;      //咨询类型
    @Bind(R.id.comment)
    TextView commentTv;    //备注
    @Bind(R.id.time)
    TextView timeTv;
    @Bind(R.id.channel_layout)
    RelativeLayout channeLayout;
    /**
     * Both values come from the launching Intent and are passed unchanged to the trade detail
     * request; walletCode is also the text that numTv displays.
     */
    private String walletCode;
    private String type;
    /**
     * These extra keys are shared by start and initViewsAndEvents; renaming one side alone makes
     * getStringExtra return null on the other.
     */
    private static String WALLETCODE = "walletCode";
    private static String TRADETYPE = "tradeType";

    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second launch from stacking a new copy when this screen is
     * already at the top of the task.
     */
    public static void start(Context context, String walletCode, String type) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(WALLETCODE, walletCode);
        intent.putExtra(TRADETYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "交易详情";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_deal;
    }

    @Override
    protected View getLoadingTargetView() {
        return layout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The extras are read before getData because the request needs both values.
        walletCode = getIntent().getStringExtra(WALLETCODE);
        type = getIntent().getStringExtra(TRADETYPE);
        getData();
    }

    private void getData() {
        // Loading is shown first and turned off when a response arrives. Each retry listener calls
        // getData again, which shows loading anew and sends a fresh request.
        toggleShowLoading(true);
        request = HttpService.publicApi.getTradeDetail(walletCode, type);
        request.enqueue(new Callback<DealDetailInfo>() {
            @Override
            public void onResponse(Call<DealDetailInfo> call, Response<DealDetailInfo> res) {
                toggleShowLoading(false);
                DealDetailInfo response = res.body();
                // Only the first element of the data list is displayed.
                if (response != null && response.isSuccess()) {
                    setData(response.getData().get(0));
                } else {
                    ToastUtil.show(getResources().getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            // A network failure skips the toast and goes straight to the error view with the same
            // retry.
            @Override
            public void onFailure(Call<DealDetailInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Sets the fields common to every trade type first; the switch on data.getType() then
     * overrides labels per type. A type outside "1" to "6" keeps only these common values and the
     * layout defaults. Within a branch, later writes win, so a nested askType switch replaces what
     * the gratuity check wrote.
     */
    private void setData(DealDetailInfoData data) {
        moneyTv.setText(data.getPrice());
        numTv.setText(walletCode);
        // This mapping is only a default: askType "1" shows the one-to-one label and any other
        // value shows the quick-ask label, until a branch below sets serveTv again.
        serveTv.setText(data.getAskType().equals("1") ? "一对一咨询" : "秒问咨询");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createtime is read as epoch milliseconds. For example, "60000" is one minute past the
        // epoch, which formats as 1970-01-01 00:01 on a device set to UTC.
        Date curDate = new Date(Long.parseLong(data.getCreatetime()));
        String timeStr = formatter.format(curDate);
        timeTv.setText(timeStr);
        switch (data.getType()) {
            case "1":     //支出
                typeTv.setText("支出");
                channelTv.setText("我的钱包");
                // For an expense with gratuity "1", serveTv is set here, but the askType switch
                // below overwrites it for askTypes "1" to "6". With askType "1", the result is the
                // one-to-one label together with the thank-you comment.
                if (TextUtils.equals(data.getGratuity(), "1")) {
                    commentTv.setText("感谢红包");
                    serveTv.setText("感谢红包");
                } else if (!TextUtils.isEmpty(data.getConName())) {
                    commentTv.setText("顾问：" + data.getConName());
                }

                //咨询类型
                switch (data.getAskType()) {
                    case "1":   //一对一
                        serveTv.setText("一对一咨询");
                        break;
                    case "2":   //秒问
                        serveTv.setText("秒问咨询");
                        break;
                    // For live, replay, recharge and thank-you expenses, the comment becomes the
                    // server content, replacing any advisor name set above.
                    case "3":   //直播
                        serveTv.setText("直播");
                        commentTv.setText(data.getContent());
                        break;
                    case "4":   //回放
                        serveTv.setText("回放");
                        commentTv.setText(data.getContent());
                        break;
                    case "5":   //金豆充值
                        serveTv.setText("金豆充值");
                        commentTv.setText(data.getContent());
                        break;
                    case "6":   //感谢红包
                        serveTv.setText("感谢红包");
                        commentTv.setText(data.getContent());
                        break;
                }
                break;
            case "2":    //退款
                // A refund adds money back, so its price is prefixed with a plus sign, while an
                // expense keeps the plain price.
                moneyTv.setText("+" + data.getPrice());
                typeTv.setText("退款");
                channelHintTv.setText("退款方式");
                channelTv.setText("退回我的钱包");
                if (TextUtils.equals(data.getGratuity(), "1")) {
                    commentTv.setText("免单");
                } else if (!TextUtils.isEmpty(data.getConName())) {
                    commentTv.setText("顾问：" + data.getConName());
                }
                // Only live and replay refunds get their own type label and cancellation comment;
                // other askTypes keep the gratuity or advisor comment.
                switch (data.getAskType()) {
                    case "3":   //直播
                        serveTv.setText("直播");
                        typeTv.setText("直播退款");
                        commentTv.setText("直播取消");
                        break;
                    case "4":   //回放
                        serveTv.setText("回放");
                        typeTv.setText("回放退款");
                        commentTv.setText("回放取消");
                        break;
                }
                break;
            case "3":   //提现
                typeTv.setText("提现");
                // A withdrawal has no channel or service, so both rows are hidden. A result other
                // than "0" or "3" leaves commentTv at its layout value.
                channeLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                if (TextUtils.equals(data.getResult(), "0")) {
                    commentTv.setText("平台处理中");
                }
                if (TextUtils.equals(data.getResult(), "3")) {
                    commentTv.setText("提现成功");
                }
                break;
            case "4":  //收入
                typeTv.setText("收入");
                moneyTv.setText("+" + data.getPrice());
                // The server content is the comment unless askType "1" or "2" replaces it below.
                commentTv.setText(data.getContent());
                // When the consultant code equals the current user account, the user is the
                // consultant of this trade. In that case the channel row is hidden, and the
                // comment below names the student rather than the advisor.
                if (TextUtils.equals(data.getConsultantCode(), Preferences.getUserAccount())) {   //自己是顾问时隐藏交易渠道
                    channeLayout.setVisibility(View.GONE);
                }
                //咨询类型
                switch (data.getAskType()) {
                    case "1":   //一对一
                        serveTv.setText("一对一咨询");
                        // A gratuity takes precedence over names. Otherwise, a non-empty conName
                        // selects a name line, using the student nickname when the user is the
                        // consultant.
                        if (TextUtils.equals(data.getGratuity(), "1")) {
                            commentTv.setText("感谢红包");
                        } else if (!TextUtils.isEmpty(data.getConName())) {
                            if (TextUtils.equals(data.getConsultantCode(), Preferences.getUserAccount())) {
                                commentTv.setText("学生：" + data.getNikename());
                            } else {
                                commentTv.setText("顾问：" + data.getConName());
                            }
                        }
                        break;
                    case "2":   //秒问
                        serveTv.setText("秒问咨询");
                        if (TextUtils.equals(data.getGratuity(), "1")) {
                            commentTv.setText("感谢红包");
                        } else if (!TextUtils.isEmpty(data.getConName())) {
                            if (TextUtils.equals(data.getConsultantCode(), Preferences.getUserAccount())) {
                                commentTv.setText("学生：" + data.getNikename());
                            } else {
                                commentTv.setText("顾问：" + data.getConName());
                            }
                        }
                        break;
                    case "3":   //直播
                        serveTv.setText("直播");
                        break;
                    case "4":   //回放
                        serveTv.setText("回放");
                        break;
                    case "5":   //金豆兑现
                        serveTv.setText("金豆兑现");
                        break;
                    case "6":   //感谢红包
                        serveTv.setText("感谢红包");
                        break;
                    case "7":   //奖励金
                        serveTv.setText("奖励金");
                        break;

                }
                break;
            case "5":  //提现失败
                typeTv.setText("提现失败");
                moneyTv.setText("+" + data.getPrice());
                commentTv.setText("提现失败，原因：" + data.getContent());
                // A failed withdrawal shows the amount with a plus sign and hides both rows, as a
                // withdrawal does.
                serviceLayout.setVisibility(View.GONE);
                channeLayout.setVisibility(View.GONE);
                break;
            case "6":   //兑现
                typeTv.setText("兑现");
                moneyTv.setText("+" + data.getPrice());
                commentTv.setText("金豆兑现");
                channeLayout.setVisibility(View.GONE);
                break;

        }
    }

}
