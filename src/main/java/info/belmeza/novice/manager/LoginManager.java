/*
 * Logs a user in by phone and password, phone and SMS code, company email and password, or a
 * WeChat, QQ or Weibo account. Each server request goes through enqueue, which tracks the call and
 * sorts the reply into success or refusal. Success stores the credentials and calls loginYunXin,
 * whose success leads to onLoggedIn: tokens are saved, the app is marked as logged in and JPush is
 * aimed at the account. Platform login runs ShareSDK authorization first and then loginByPlat,
 * where a refusal becomes onFirstLogin. destroy sets a flag checked by the callbacks, cancels
 * pending calls, drops the listener and clears queued main-thread posts.
 */
package info.belmeza.novice.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.bean.LoginInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: 手机号+密码、手机号+验证码、企业邮箱+密码、微信/QQ/微博授权; 应用服务器登录成功后再登录云信.
 * 结果经 LoginListener 在主线程回调.
 */
public class LoginManager {
    /**
     * 账号类型, 与注册时一致: 0 手机, 1 微信, 2 QQ, 3 微博
     */
    private static final String ACCOUNT_TYPE_PHONE = "0";

    /**
     * Used only to look up the generic error string.
     */
    private Context context;
    private LoginListener listener;
    /**
     * SDK callbacks are posted through this handler so that state checks and listener calls run on
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Server calls still in flight. Each is added before it is enqueued and removed in either
     * Retrofit callback, so destroy can cancel whatever remains.
     */
    private List<Call<LoginInfo>> calls = new ArrayList<>();
    /**
     * The last platform authorized, kept so destroy can detach its action listener.
     */
    private Platform platform;
    /**
     * Set only by destroy and checked in callbacks and posted work, so late results are ignored.
     */
    private boolean destroyed;

    public interface LoginListener {
        /**
         * Called only after both the app server and Yunxin have accepted the login.
         */
        void onLoginSuccess(LoginInfo loginInfo);

        void onLoginFail(String msg);

        void onCancel();

        /**
         * 第三方账号还没有注册, 需要先绑定手机
         */
        void onFirstLogin(String userId, String accountType, String userName, String userIcon, String userGender);
    }

    public LoginManager(Context context) {
        this.context = context;
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * 手机号 + 密码 (已 MD5)
     */
    public void login(final String phone, final String pwd) {
        // ACCOUNT_TYPE_PHONE tells the server the account is a phone number. The push registration
        // id identifies this device to the server.
        Call<LoginInfo> call = HttpService.publicApi.login(phone, pwd, ACCOUNT_TYPE_PHONE, getRegistrationId());
        enqueue(call, new OnServerLogin() {
            @Override
            public void onSuccess(LoginInfo response) {
                // Credentials are saved once the server accepts them and before the Yunxin step,
                // so they remain stored even if Yunxin login then fails.
                Preferences.saveString("user_phone", phone);
                Preferences.saveString("user_pwd", pwd);
                loginYunXin(response.getUserCode(), response.getToken(), response);
            }

            @Override
            public void onRefused(LoginInfo response) {
                fail(response.getDesc());
            }
        });
    }

    /**
     * 手机号 + 短信验证码
     */
    public void loginSMS(final String phone, String verCode) {
        Call<LoginInfo> call = HttpService.publicApi.loginSMS(phone, verCode, ACCOUNT_TYPE_PHONE, getRegistrationId());
        enqueue(call, new OnServerLogin() {
            @Override
            public void onSuccess(LoginInfo response) {
                // This path has no password, so only the phone is stored and any earlier user_pwd
                // is left as it was.
                Preferences.saveString("user_phone", phone);
                loginYunXin(response.getUserCode(), response.getToken(), response);
            }

            @Override
            public void onRefused(LoginInfo response) {
                fail(response.getDesc());
            }
        });
    }

    /**
     * 企业: 邮箱 + 密码 (已 MD5). user_phone 存邮箱, 含 "@" 即为企业账号
     */
    public void login2(final String email, final String pwd) {
        // Uses the company API instead of the public one, with "android" naming the client
        // platform.
        Call<LoginInfo> call = HttpService.companyApi.companyLogin(email, pwd, getRegistrationId(), "android");
        enqueue(call, new OnServerLogin() {
            @Override
            public void onSuccess(LoginInfo response) {
                Preferences.saveString("user_phone", email);
                Preferences.saveString("user_pwd", pwd);
                loginYunXin(response.getUserCode(), response.getToken(), response);
            }

            @Override
            public void onRefused(LoginInfo response) {
                fail(response.getDesc());
            }
        });
    }

    /**
     * 第三方账号登录; 服务器不认这个账号时 (未注册) 回调 onFirstLogin 去绑定手机
     */
    public void loginByPlat(final String userId, final String accountType, final String userName,
                            final String userIcon, final String userGender) {
        // A third-party account uses the same login endpoint, with the platform user id as the
        // account and a null password.
        Call<LoginInfo> call = HttpService.publicApi.login(userId, null, accountType, getRegistrationId());
        enqueue(call, new OnServerLogin() {
            @Override
            public void onSuccess(LoginInfo response) {
                // Remembers which platform account logged in, e.g. a QQ user with account type
                // "2".
                Preferences.saveString("platform_user_id", userId);
                Preferences.saveString("platform_account_type", accountType);
                loginYunXin(response.getUserCode(), response.getToken(), response);
            }

            @Override
            public void onRefused(LoginInfo response) {
                // Every refusal, not only an unregistered account, ends up here. By this point
                // enqueue has already marked the app as not logged in.
                if (listener != null) {
                    listener.onFirstLogin(userId, accountType, userName, userIcon, userGender);
                }
            }
        });
    }

    /**
     * 微信/QQ/微博授权, 取得第三方账号后登录
     */
    public void authorize(String platformName) {
        // Worked out before authorization so the callback can pass it on; an unknown platform
        // gives null.
        final String accountType = getAccountType(platformName);
        // Stored in the field so destroy can clear its action listener.
        platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, HashMap<String, Object> res) {
                // Read on the SDK thread and used on the main thread after the destroyed check.
                final PlatformDb db = plat.getDb();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) return;
                        // getGender maps "m" to "0" and "f" to "1"; any other value is passed on
                        // as null.
                        loginByPlat(db.getUserId(), accountType, db.getUserName(), db.getUserIcon(),
                                getGender(db.getUserGender()));
                    }
                });
            }

            @Override
            public void onError(Platform plat, int action, final Throwable t) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d("authorize error " + t);
                        // fail checks destroyed itself, so this post needs no separate guard.
                        fail("授权失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform plat, int action) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !destroyed) {
                            listener.onCancel();
                        }
                    }
                });
            }
        });
        // Passing null asks for the authorized user's own info. The listener above then receives
        // completion, error or cancel.
        platform.showUser(null);
    }

    /**
     * 登录云信. 结果总在之后的消息循环里回调, 所以调用后再 setLoginListener 也收得到.
     */
    public void loginYunXin(final String account, final String token, final LoginInfo loginInfo) {
        // Logs into NetEase Yunxin with the account and token returned by the app server. The
        // fully qualified LoginInfo is the SDK type, not the app's own bean.
        NIMClient.getService(AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo(account, token))
                .setCallback(new RequestCallback<com.netease.nimlib.sdk.auth.LoginInfo>() {
                    @Override
                    public void onSuccess(com.netease.nimlib.sdk.auth.LoginInfo param) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only Yunxin success reaches onLoggedIn. Both failure callbacks
                                // report the same fixed message through fail.
                                onLoggedIn(account, token, loginInfo);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final int code) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                L.d("yunxin login failed " + code);
                                fail("登录失败");
                            }
                        });
                    }

                    @Override
                    public void onException(final Throwable exception) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                L.d("yunxin login exception " + exception);
                                fail("登录失败");
                            }
                        });
                    }
                });
    }

    /**
     * The order matters. The flag and listener are cleared first so callbacks that have not yet
     * run see them. Then pending calls are cancelled, the platform listener is detached and queued
     * posts are removed.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        // Each cancelled call ends in onFailure, where the isCanceled check keeps it from
        // reporting an error.
        for (Call<LoginInfo> call : calls) {
            call.cancel();
        }
        calls.clear();
        if (platform != null) {
            platform.setPlatformActionListener(null);
        }
        // A null token removes every pending Runnable on this handler, including SDK results that
        // were queued but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    private void onLoggedIn(String account, String token, LoginInfo loginInfo) {
        // A Yunxin callback can still post after destroy. This check stops that late result from
        // writing preferences.
        if (destroyed) return;
        // The account and token are kept for later sessions, and the token is written under both
        // "token" and "login_token".
        Preferences.saveString("account", account);
        Preferences.saveString("token", token);
        Preferences.saveString("login_token", token);
        Preferences.saveString("RegistrationID", getRegistrationId());
        // getTeacherAut reads data entry 0, which enqueue already required to exist.
        Preferences.saveString("user_teacher_aut", getTeacherAut(loginInfo));
        MyApplication.getApp().setIsLogin(true);
        // Resumes push and sets the device alias to the Yunxin account, with 0 as the sequence
        // number passed to setAlias.
        JPushInterface.resumePush(MyApplication.getApp());
        JPushInterface.setAlias(MyApplication.getApp(), 0, account);
        if (listener != null) {
            listener.onLoginSuccess(loginInfo);
        }
    }

    private void fail(String msg) {
        if (destroyed) return;
        if (listener != null) {
            listener.onLoginFail(msg);
        }
    }

    /**
     * Shared reply handling for all four server login paths.
     */
    private void enqueue(Call<LoginInfo> call, final OnServerLogin onServerLogin) {
        // Added before enqueue so destroy can cancel it at any point.
        calls.add(call);
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> res) {
                // Removed before the destroyed check, so the list still shrinks after destroy.
                calls.remove(call);
                if (destroyed) return;
                LoginInfo response = res.body();
                if (response == null) {
                    fail(context.getString(R.string.error));
                } else if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    // Reached only when the success flag is set and data has at least one entry,
                    // because getTeacherAut reads entry 0.
                    onServerLogin.onSuccess(response);
                } else {
                    // 服务器拒绝 (账号或密码错误等): 不再算已登录
                    MyApplication.getApp().setIsLogin(false);
                    // Any reply that is not a full success counts as a refusal, including one with
                    // the success flag but empty data.
                    onServerLogin.onRefused(response);
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                calls.remove(call);
                // Cancelled calls come from destroy and report nothing.
                if (call.isCanceled()) return;
                fail(context.getString(R.string.error));
            }
        });
    }

    private interface OnServerLogin {
        void onSuccess(LoginInfo response);

        void onRefused(LoginInfo response);
    }

    /**
     * 顾问认证状态 (user_teacher_aut): 顾问 2 已认证; 否则 verify 为 1 表示审核中, 其余未认证
     */
    private static String getTeacherAut(LoginInfo loginInfo) {
        // Relies on at least one data entry, which enqueue checks before calling onSuccess.
        LoginInfoData data = loginInfo.getData().get(0);
        // Examples: role "1" gives "2"; role "0" with verify 1 gives "1"; role "0" with verify 0
        // gives "0".
        if (TextUtils.equals(data.getUserRole(), "1")) {
            return "2";
        }
        return data.getVerify() == 1 ? "1" : "0";
    }

    private static String getRegistrationId() {
        return JPushInterface.getRegistrationID(MyApplication.getApp());
    }

    /**
     * Package-private so BindingManager uses the same mapping. Wechat gives "1", QQ gives "2",
     * SinaWeibo gives "3" and any other name gives null.
     */
    static String getAccountType(String platformName) {
        if (Wechat.NAME.equals(platformName)) {
            return "1";
        } else if (QQ.NAME.equals(platformName)) {
            return "2";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            return "3";
        }
        return null;
    }

    /**
     * 第三方性别 m/f 转成 0 男 / 1 女
     */
    private static String getGender(String gender) {
        // Example: "f" gives "1", while an empty or unknown gender gives null.
        if ("m".equals(gender)) {
            return "0";
        } else if ("f".equals(gender)) {
            return "1";
        }
        return null;
    }
}
