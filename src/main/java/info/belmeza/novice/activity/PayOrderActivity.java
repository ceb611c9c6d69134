/*
 * Runs a checkout screen for one order. The start overloads put the order data into the intent,
 * getBundleExtras copies it into fields, and initViewsAndEvents fetches the wallet balance and
 * password state before the user picks a method. pay() dispatches on payMethod to one of three
 * paths. The wallet path uses a password dialog and a direct server request; the WeChat and Alipay
 * paths fetch a server-signed request and hand it to PaymentManager. A successful wallet payment
 * and PaymentManager's onPaySuccess callback both end in dealPaySuccess, which posts EventBus
 * events chosen by payType and finishes the activity.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelpay.PayReq;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
import info.belmeza.novice.bean.AliPaySign;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.WxPaySign;
import info.belmeza.novice.bean.WxPaySignData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.PayReward;
import info.belmeza.novice.eventbus.PaySuccess;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.SessionHelper;
import info.belmeza.novice.manager.PaymentManager;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.activity.PayDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 支付 1- 面试支付  2-搜工作  3-求职成功  4-其他支付
 */
public class PayOrderActivity extends BaseCommonActivity implements PaymentManager.PayListener {

    /**
     * 支付类型-咨询
     */
    public static final int PAY_TYPE_NORMAL = 0;

    /**
     * 支付类型-秒问
     */
    public static final int PAY_TYPE_INTERVIEW = 1;

    /**
     * 支付类型-搜索
     */
    public static final int PAY_TYPE_SEARCH_JOB = 2;

    /**
     * 支付类型-求职
     */
    public static final int PAY_TYPE_CAREER = 3;

    /**
     * 支付类型-其他
     */
    public static final int PAY_TYPE_OTHER = 4;

    /**
     * 支付类型-红包
     */
    public static final int PAY_TYPE_HONGBAO = 8;

    /**
     * 支付类型-直播报名
     */
    public static final int PAY_TYPE_LIVE = 9;

    /**
     * 支付类型-充值
     */
    public static final int PAY_TYPE_COIN = 10;

    /**
     * Values for payMethod. payMethod stays -1 until one of the three method rows is tapped, and
     * pay() refuses to proceed while it is -1.
     */
    private static final int PAY_METHOD_XIAOBAI = 1;
    private static final int PAY_METHOD_WEIXIN = 2;
    private static final int PAY_METHOD_ALI = 3;

    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.cx)
    ImageView xiaobaiIv;
    @Bind(R.id.cw)
    ImageView weiIv;
    @Bind(R.id.cz)
    ImageView zhiIv;
    @Bind(R.id.xiaom)
    TextView balanceTv;
    @Bind(R.id.xiaobx)
    TextView noMoneyHintTv;
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.type)
    TextView typeTv;
    @Bind(R.id.pay)
    TextView payBtn;

    /**
     * Filled from the intent extras; any extra that the chosen start overload did not put stays
     * null.
     */
    private String orderId;
    private String teacherCode;

    private String teacherName;
    private String content;
    /**
     * Kept as text and sent unchanged to the server; only payByXiaoBai parses it, to compare it
     * with the balance.
     */
    private String price;
    /**
     * The -1 default is always overwritten in getBundleExtras. Bundle.getInt returns 0 for a
     * missing key, so an intent without payType is treated as PAY_TYPE_NORMAL.
     */
    private int payType = -1;
    private int payMethod = -1;

    /**
     * Balance parsed from the latest getBalance response; it stays 0 until that response arrives.
     */
    private double money;

    /**
     * Taken from the success flag of the balance response. It decides whether the wallet path
     * opens the password dialog or sends the user to WalletPwdActivity.
     */
    private boolean hasSetPassword;

    PayDialog payPopupWindow;

    PaymentManager paymentManager;

    /**
     * Passed through to all three payment requests; null when the screen was opened through an
     * overload that does not take a coupon.
     */
    private String couponDetailCode;//优惠券编号

    /**
     * Full form, used when dealPaySuccess needs the teacher code, teacher name and content to open
     * a chat session. With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task
     * receives the intent instead of a second copy being stacked.
     */
    public static void start(Context context, String orderId, String teacherCode,
                             String teacherName, String content, String price, int payType) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("orderId", orderId);
        intent.putExtra("teacherCode", teacherCode);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("content", content);
        intent.putExtra("price", price);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    /**
     * Coupon form. It does not put teacherCode, teacherName or content, so those fields read back
     * as null.
     */
    public static void start(Context context, String orderId, String price, String couponDetailCode, int payType) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponDetailCode", couponDetailCode);
        intent.putExtra("price", price);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    /**
     * Delegates to the full form with null teacher fields and content; couponDetailCode is left
     * null.
     */
    public static void start(Context context, String orderId, String price, int payType) {
        start(context, orderId, null, null, null, price, payType);
    }

    @Override
    protected String getTitleText() {
        return "支付";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pay_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    /**
     * On REFRESH_PAY_PWD the balance request runs again, so money and hasSetPassword are refreshed
     * without reopening the screen.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.REFRESH_PAY_PWD) {
            getBalance();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderId = extras.getString("orderId");
        teacherCode = extras.getString("teacherCode");
        teacherName = extras.getString("teacherName");
        content = extras.getString("content");
        price = extras.getString("price");
        payType = extras.getInt("payType");
        couponDetailCode = extras.getString("couponDetailCode");
    }

    @Override
    protected void initViewsAndEvents() {
        // Registers this activity as the PayListener, so WeChat and Alipay results from
        // PaymentManager arrive in onPaySuccess or onPayFailure. The manager is released in
        // onDestroy.
        paymentManager = new PaymentManager(this);
        paymentManager.setPayListener(this);
        getBalance();
    }

    /**
     * Fetches the wallet balance and fills the amount and label views. A null body or a network
     * failure shows the error view, and clicking it retries this same request.
     */
    private void getBalance() {
        toggleShowLoading(true);
        request = HttpService.api.getBalance(Preferences.getUserAccount(), "0");
        request.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                toggleShowLoading(false);
                BaseResponse response = res.body();
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getBalance();
                        }
                    });
                } else {
                    // the balance is delivered in the code field
                    money = TextUtils.isEmpty(response.getCode()) ? 0 : Double.parseDouble(response.getCode());
                    // Example: a code of "12.5" gives money 12.5 and a hint ending in ￥12.5. A
                    // code of "20" shows ￥20.0 because money is a double. A non-numeric code makes
                    // parseDouble throw NumberFormatException inside this callback.
                    noMoneyHintTv.setText("账户剩余余额 ￥" + money);
                    moneyTv.setText("￥" + price);
                    // When the code is empty, money is already 0, and this line rewrites the hint
                    // to show ￥0 instead of ￥0.0.
                    if (TextUtils.isEmpty(response.getCode())) {
                        noMoneyHintTv.setText("账户剩余余额 ￥" + 0);
                    }
                    typeTv.setText(getPayType2());
                    // The success flag of the same balance response serves as the password-set
                    // flag that payByXiaoBai checks.
                    hasSetPassword = response.isSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBalance();
                    }
                });
            }
        });
    }


    /**
     * The method checks are separate ifs, but payMethod holds one value, so at most one payment
     * path runs per click.
     */
    @OnClick(R.id.pay)
    public void pay() {
        if (payMethod == -1) {
            ToastUtil.show("请选择支付方式");
        } else {
            if (payMethod == PAY_METHOD_XIAOBAI) {
                payByXiaoBai();
            }
            if (payMethod == PAY_METHOD_WEIXIN) {
                payByWeixin();
            }
            if (payMethod == PAY_METHOD_ALI) {
                payByAli();
            }
        }
    }

    private void payByWeixin() {
        showLoading();

        String userAccount = null;
        // The user account is sent only for live sign-up and coin top-up; for every other pay type
        // the request carries null.
        if (payType == PAY_TYPE_LIVE || payType == PAY_TYPE_COIN) {
            userAccount = Preferences.getUserAccount();
        }

        Call<WxPaySign> call = HttpService.api.getWeinxinPaySign(orderId, price, String.valueOf(payType),
                userAccount, couponDetailCode);
        call.enqueue(new retrofit2.Callback<WxPaySign>() {
            @Override
            public void onResponse(Call<WxPaySign> call, Response<WxPaySign> res) {
                dismissLoading();
                WxPaySign response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // Only the first element of data is used. Its seven fields are copied into
                        // a WeChat PayReq, and PaymentManager submits it; the outcome comes back
                        // through the PayListener callbacks.
                        WxPaySignData data = response.data.get(0);

                        PayReq req = new PayReq();
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.packageValue = data.getmPackage();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        req.sign = data.getSign();

                        paymentManager.payByWx(req);

                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<WxPaySign> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    private void payByAli() {
        showLoading();

        String userAccount = null;
        // Same account rule as in payByWeixin: the account is sent only for live sign-up and coin
        // top-up.
        if (payType == PAY_TYPE_LIVE || payType == PAY_TYPE_COIN) {
            userAccount = Preferences.getUserAccount();
        }
        Call<AliPaySign> call = HttpService.api.getAliPaySign(orderId, price, String.valueOf(payType),
                userAccount, couponDetailCode);
        call.enqueue(new retrofit2.Callback<AliPaySign>() {
            @Override
            public void onResponse(Call<AliPaySign> call, Response<AliPaySign> res) {
                dismissLoading();
                AliPaySign response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // The server supplies both the order string and its signature, and both
                        // are forwarded unchanged from the first element of data.
                        String sign = response.data.get(0).sign;
                        String orderInfo = response.data.get(0).orderInfo;
                        paymentManager.payByAli(orderInfo,  sign);
                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<AliPaySign> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    /**
     * Checks the balance first, then the password. Example: with money 50.0 and a password set,
     * price "30" opens the dialog, while price "80" only shows the insufficient-balance toast. A
     * null or non-numeric price makes parseDouble throw.
     */
    private void payByXiaoBai() {
        if (money >= Double.parseDouble(price)) {
            if (hasSetPassword) {
                payPopupWindow = new PayDialog();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                payPopupWindow.show(ft, "");
                // The dialog is filled after show with the short label from getPayType and the
                // price. The entered password is passed to the overload below, and the dialog is
                // dismissed right after that request starts.
                payPopupWindow.setData(getPayType(), price);
                payPopupWindow.setOnMyListener(new PayDialog.OnMyListener() {
                    @Override
                    public void onHolderClick(String pwd) {
                        payByXiaoBai(pwd);
                        payPopupWindow.dismiss();
                    }
                });
            } else {
                // Reached only when no password is set, so isSetPwd is always false here. The
                // balance is fetched again once a REFRESH_PAY_PWD event arrives.
                Intent walletIntent = new Intent(this, WalletPwdActivity.class);
                walletIntent.putExtra("isSetPwd", hasSetPassword);
                startActivity(walletIntent);
                ToastUtil.show("请设置支付密码");
            }
        } else {
            ToastUtil.show("余额不足，请选择其他支付方式");
        }
    }

    /**
     * The password is sent only as the result of MD5.md5, never as typed. On success
     * dealPaySuccess runs; on a server rejection its description is shown and the screen stays
     * open so the user can try again.
     */
    private void payByXiaoBai(String pwd) {
        showLoading();
        Call<BaseResponse> call = HttpService.api.payByWallet(Preferences.getUserAccount(), orderId,
                String.valueOf(payType), price, MD5.md5(pwd), couponDetailCode);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        dealPaySuccess();
                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    /**
     * The blocks are chosen by payType and are not exclusive. Example: PAY_TYPE_LIVE (9) posts
     * REFRESH_QUICK_ASK_STATE and REFRESH_ORDER from the first block, then removes
     * UseCouponsActivity and posts PAY_LIVE_SUCCESS. PAY_TYPE_NORMAL skips the first block and
     * opens a chat with teacherCode instead. Every path ends in finish.
     */
    private void dealPaySuccess() {
        if (payType != PAY_TYPE_NORMAL && payType != PAY_TYPE_HONGBAO) {
            EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_QUICK_ASK_STATE));
            EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ORDER));
        }
        if (payType == PAY_TYPE_NORMAL) {
            // The extras carry content, orderId, teacherName and price into the chat session.
            // teacherCode, used on the next line, is put into the intent only by the full start
            // overload.
            P2PExtras extras = new P2PExtras(P2PExtras.ORDER_STATE_NOT_CONFIRM,
                    content, orderId, teacherName, "", "", "1",
                    "0", price);
            SessionHelper.startP2PSession(this, teacherCode, extras, false);
            EventBus.getDefault().post(new PaySuccess(2, orderId));
            EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ORDER));
            EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME));
            EventBus.getDefault().post(new EventCenter<String>(EventCenter.TEACHER_INDEX));
        }
        if (payType == PAY_TYPE_HONGBAO) {
            // The reward event carries the price as the original text, not as a parsed number.
            EventBus.getDefault().post(new PayReward(price));
        }
        if (payType == PAY_TYPE_LIVE) {
            BaseAppManager.getInstance().removeActivity(UseCouponsActivity.class);
            EventBus.getDefault().post(new EventCenter<>(EventCenter.PAY_LIVE_SUCCESS));
        }
        if (payType == PAY_TYPE_COIN) {
            EventBus.getDefault().post(new EventCenter<>(EventCenter.PAY_COIN_SUCCESS));
        }
        this.finish();
    }


    /**
     * PayListener callback from PaymentManager; it takes the same success route as a wallet
     * payment.
     */
    @Override
    public void onPaySuccess() {
        dealPaySuccess();
    }

    @Override
    public void onPayFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager created in initViewsAndEvents once the base class teardown has run.
        paymentManager.release();
    }

    /**
     * Each selector sets payMethod, shows the checked image on its own row and the unchecked image
     * on the other two, so the icons always match payMethod.
     */
    @OnClick(R.id.cxr)
    public void xiaobaiPay() {
        payMethod = PAY_METHOD_XIAOBAI;
        xiaobaiIv.setImageResource(R.drawable.initiate_pay_checked);
        weiIv.setImageResource(R.drawable.initiate_pay_checke);
        zhiIv.setImageResource(R.drawable.initiate_pay_checke);
    }

    @OnClick(R.id.cwr)
    public void weixinPay() {
        payMethod = PAY_METHOD_WEIXIN;
        xiaobaiIv.setImageResource(R.drawable.initiate_pay_checke);
        weiIv.setImageResource(R.drawable.initiate_pay_checked);
        zhiIv.setImageResource(R.drawable.initiate_pay_checke);
    }

    @OnClick(R.id.czr)
    public void aliPay() {
        payMethod = PAY_METHOD_ALI;
        xiaobaiIv.setImageResource(R.drawable.initiate_pay_checke);
        weiIv.setImageResource(R.drawable.initiate_pay_checke);
        zhiIv.setImageResource(R.drawable.initiate_pay_checked);
    }

    /**
     * Short label for the password dialog. Any payType other than 0, 8, 9 or 10 gets the fallback
     * label; for example, payType 2 (PAY_TYPE_SEARCH_JOB) is labelled as a quick question.
     */
    private String getPayType() {
        return payType == PAY_TYPE_NORMAL ? "咨询" :
                payType == PAY_TYPE_HONGBAO ? "红包" :
                        payType == PAY_TYPE_LIVE ? "直播报名" :
                                payType == PAY_TYPE_COIN ? "充值" : "秒问";
    }

    /**
     * Same mapping as getPayType, but with longer labels; getBalance uses it to fill typeTv.
     */
    private String getPayType2() {
        return payType == PAY_TYPE_NORMAL ? "发起咨询费用" :
                payType == PAY_TYPE_HONGBAO ? "打赏红包费用" :
                        payType == PAY_TYPE_LIVE ? "直播报名费用" :
                                payType == PAY_TYPE_COIN ? "充值费用" : "发起秒问费用";
    }
}
