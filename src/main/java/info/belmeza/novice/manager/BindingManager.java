/*
 * Links a WeChat, QQ or Weibo account to the account that is already logged in. authorize starts
 * the ShareSDK user-info flow for one platform, and each ShareSDK callback is reposted to the main
 * thread through handler. On completion, the platform user id and token go to bind, which asks the
 * app server to link them to the stored account. Every outcome goes to the single BindingListener,
 * which may be null. When the server accepts, a per-platform flag is saved in Preferences under
 * the key from getBindingKey.
 */
package info.belmeza.novice.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 给当前账号绑定微信/QQ/微博: 授权取得第三方账号, 再交给服务器绑定
 */
public class BindingManager {
    private Context context;
    private BindingListener listener;
    /**
     * Main-looper handler. ShareSDK callbacks are reposted here, so listener calls and the bind
     * request start on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * onFail carries the server's message or the generic error string. onException covers both
     * authorization errors and network failures. onCancel means the user backed out of
     * authorization.
     */
    public interface BindingListener {
        void onSuccess(String userId);

        void onFail(String msg);

        void onException();

        void onCancel();
    }

    public BindingManager(Context context) {
        this.context = context;
    }

    public void setBindingListener(BindingListener listener) {
        this.listener = listener;
    }

    /**
     * platformName is a ShareSDK platform name such as Wechat.NAME. It is captured so bind can
     * derive the account type later. Each call replaces the platform's action listener.
     */
    public void authorize(final String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // The platform db is read on the callback thread, and its user id and token are
                // then used on the main thread.
                final PlatformDb db = plat.getDb();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bind(platformName, db.getUserId(), db.getToken());
                    }
                });
            }

            @Override
            public void onError(Platform plat, int action, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d("binding authorize error " + t);
                        if (listener != null) {
                            listener.onException();
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        });
        // Passing null asks for the authorized user's own info, which ends in exactly one of the
        // three callbacks above.
        platform.showUser(null);
    }

    private void bind(final String platformName, final String userId, String token) {
        // Uses the same mapping as login, e.g. QQ.NAME gives "2".
        final String accountType = LoginManager.getAccountType(platformName);
        // The user role sent to the server is "1" when the app reports a teacher code and "0"
        // otherwise.
        String userRole = MyApplication.getApp().isTeacherCode() ? "1" : "0";
        // Sends the platform user id and token together with the stored account and this device's
        // push registration id.
        Call<BaseResponse> call = HttpService.publicApi.setBindingOther(Preferences.getUserAccount(), userId,
                userRole, accountType, token, JPushInterface.getRegistrationID(MyApplication.getApp()));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // With no listener set, the reply is ignored and the binding flag below is not
                // written.
                if (listener == null) return;
                // Retrofit gives a null body for a non-2xx reply, which maps to the generic error
                // string here.
                if (response == null) {
                    listener.onFail(context.getString(R.string.error));
                } else if (response.isSuccess()) {
                    // Marks this platform as bound, e.g. account type "2" writes "1" under
                    // "qq_binding".
                    Preferences.saveString(getBindingKey(accountType), "1");
                    listener.onSuccess(userId);
                } else {
                    listener.onFail(response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onException();
                }
            }
        });
    }

    /**
     * 账号管理页读的绑定标记
     */
    private static String getBindingKey(String accountType) {
        // Type "3" and any other value fall through to the default "sina_binding".
        switch (accountType) {
            case "1":
                return "wx_binding";
            case "2":
                return "qq_binding";
            default:
                return "sina_binding";
        }
    }
}
