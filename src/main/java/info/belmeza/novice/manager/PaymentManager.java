/*
 * Starts a WeChat or Alipay payment and reports the result to PayListener on the main thread as
 * paid or not paid. The constructor registers with EventBus so the WeChat result, posted as a
 * BaseResp, arrives in onWxPayResp. Alipay runs its blocking PayTask on a new thread and posts the
 * parsed status back through handler. release unregisters from EventBus and drops pending results.
 */
package info.belmeza.novice.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import info.belmeza.novice.util.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方支付: 微信支付 (结果由 wxapi.WXPayEntryActivity 经 EventBus 送回) 和支付宝.
 * 钱包余额支付不经这里, 走应用自己的服务器.
 */
public class PaymentManager {
    /**
     * 支付宝支付成功的 resultStatus
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    /**
     * Passed both to the WeChat API factory and to PayTask.
     */
    private Activity activity;
    private PayListener listener;
    private IWXAPI wxApi;
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface PayListener {
        void onPaySuccess();

        void onPayFailure();
    }

    public PaymentManager(Activity activity) {
        this.activity = activity;
        // Registered for the object's whole life; release is the only place that unregisters.
        EventBus.getDefault().register(this);
    }

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    public void payByWx(PayReq req) {
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        // Registers with the appId carried in the request before sending it.
        wxApi.registerApp(req.appId);
        // A false return means the request was never sent, so failure is reported at once instead
        // of waiting for a callback.
        if (!wxApi.sendReq(req)) {
            L.d("weixin pay not sent");
            onResult(false);
        }
    }

    /**
     * 微信支付结果, 由 WXPayEntryActivity 发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResp(BaseResp resp) {
        L.d("weixin pay errCode " + resp.errCode);
        // Only ERR_OK counts as paid; cancellation and every error code report failure.
        onResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
    }

    /**
     * @param orderInfo 服务器给的订单串
     * @param sign      服务器对订单串的签名
     */
    public void payByAli(String orderInfo, String sign) {
        final String payInfo;
        try {
            // Appends the URL-encoded signature and the RSA sign type as quoted fields to the
            // server's order string.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (UnsupportedEncodingException e) {
            onResult(false);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the Alipay flow finishes, so it runs on this worker thread and
                // its result is posted back to the main thread.
                PayTask payTask = new PayTask(activity);
                final String result = payTask.pay(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d("ali pay result " + result);
                        // Example: "resultStatus={9000};memo={};result={...}" yields "9000", which
                        // counts as success. Any other status, or a result that cannot be parsed,
                        // counts as failure.
                        onResult(TextUtils.equals(getResultStatus(result), ALI_PAY_SUCCESS));
                    }
                });
            }
        }).start();
    }

    public void release() {
        // The listener and queued posts are dropped first, so a payment that finishes later
        // reports nothing.
        listener = null;
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onResult(boolean paid) {
        if (listener == null) return;
        if (paid) {
            listener.onPaySuccess();
        } else {
            listener.onPayFailure();
        }
    }

    /**
     * 支付宝结果串形如 resultStatus={9000};memo={};result={...}
     */
    static String getResultStatus(String result) {
        // Splits on ";" and takes the first part starting with "resultStatus=", stripping one pair
        // of braces, e.g. "resultStatus={123};memo={}" gives "123". A null input, or no such part,
        // gives null.
        if (result == null) return null;
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length());
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }
}
