/*
 * Runs a phone-and-SMS-code login screen: the user enters a phone number, requests a code, and
 * logs in with the number and a 6-digit code through LoginManager, or signs in through WeChat, QQ
 * or Weibo authorization. LoginManager answers through the LoginListener callbacks, which close
 * the loading indicator and, on success, broadcast refresh events and either close the screen or
 * show a role dialog. A Handler drives the 60-second resend countdown that a successful code
 * request starts and onDestroy stops. isTeacher comes from the launch extras and is passed on to
 * the password-login, register and phone-binding screens.
 */
package info.belmeza.novice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.manager.LoginManager;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginUserSmsActivity extends BaseCommonActivity implements LoginManager.LoginListener {

    @Bind(R.id.phone)
    ClearEditText accountEt;
    @Bind(R.id.password)
    ContainsEmojiEditText passwordEt;
    @Bind(R.id.login)
    TextView loginBt;
    @Bind(R.id.register)
    TextView registerTv;
    @Bind(R.id.forget)
    TextView sendSmsTv;
    @Bind(R.id.otherll)
    RelativeLayout otherLoginLayout;
    @Bind(R.id.weixin)
    TextView weixinBtn;
    @Bind(R.id.qq)
    TextView qqBtn;
    @Bind(R.id.weibo)
    TextView weiboBtn;
    @Bind(R.id.pwd_login)
    TextView pwdLoginTv;
    @Bind(R.id.hint1)
    TextView hint1;
    @Bind(R.id.hint2)
    TextView hint2;
    /**
     * Created in initViewsAndEvents with this activity as its listener; every login path, SMS or
     * third-party, goes through it.
     */
    private LoginManager loginManager;

    /**
     * Filled by getBundleExtras from the "isTeacher" extra written by start; it changes the
     * heading text and decides whether a successful login ends in a dialog.
     */
    private boolean isTeacher;
    /**
     * Seconds left before the code can be requested again; 60 is both the starting value and the
     * idle value.
     */
    private int countDownSec = 60;
    /**
     * Each message 0 lowers the counter, shows it and schedules itself one second later, so from
     * 60 the label reads 59 down to 0; the tick after 0 resets to 60 and re-enables the label,
     * roughly 61 seconds after the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countDownSec > 0) {
                countDownSec -= 1;
                sendSmsTv.setText(countDownSec + "秒后重新获取");
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countDownSec = 60;
                sendSmsTv.setText("重新获取");
                sendSmsTv.setClickable(true);
                sendSmsTv.setEnabled(true);
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context, boolean isTeacher) {
        Intent starter = new Intent(context, LoginUserSmsActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("isTeacher", isTeacher);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the countdown cannot update sendSmsTv after the activity is
        // destroyed.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isTeacher = extras.getBoolean("isTeacher");
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_user_sms;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        if (isTeacher) {
            hint1.setText("顾问登录");
        }
        loginManager = new LoginManager(this);
        loginManager.setLoginListener(this);
        // The 11-character length filter below means the ">= 11" checks in canLogin and
        // isValidPhoneNumber in effect require exactly 11 characters.
        XiaobaiHelper.setEditTextInhibitInputSpace(accountEt);
        setListener();
        accountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    private void setListener() {
        pwdLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to password login and finishes this screen so the two are not stacked.
                LoginUserActivity.start(mContext, isTeacher);
                finish();
            }
        });
        weixinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator shown here is closed by whichever LoginListener callback
                // LoginManager fires next; each of the four closes it.
                showLoading();
                MyApplication.statisticsEvent(mContext, "click_qq_weixin_weibo");
                loginManager.authorize(Wechat.NAME);
            }
        });
        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                MyApplication.statisticsEvent(mContext, "click_qq_weixin_weibo");
                loginManager.authorize(QQ.NAME);
            }
        });
        weiboBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                MyApplication.statisticsEvent(mContext, "click_qq_weixin_weibo");
                loginManager.authorize(SinaWeibo.NAME);
            }
        });
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canLogin also recolors the button, so a tap with incomplete input only changes
                // its color and sends nothing.
                if (canLogin()) {
                    showLoading();
                    loginManager.loginSMS(accountEt.getText().toString(), passwordEt.getText().toString());
                }
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            //注册
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_login_company");
                RegisterActivity.start(mContext, isTeacher);
            }
        });
        sendSmsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidPhoneNumber()) {
                    getCaptcha();
                }
            }
        });
        // One watcher serves both fields, so the button color follows every edit to either the
        // number or the code.
        passwordEt.addTextChangedListener(myTextWatcher);
        accountEt.addTextChangedListener(myTextWatcher);
    }

    /**
     * Only the length is checked, not the digits; fewer than 11 characters shows a toast and
     * blocks the code request.
     */
    private boolean isValidPhoneNumber() {
        if (accountEt.getText().toString().length() < 11) {
            ToastUtil.show("请输入正确手机号码");
            return false;
        } else {
            return true;
        }
    }

    //手机号至少11位且验证码为6位时可登录，并据此设置登录按钮颜色
    private boolean canLogin() {
        if (accountEt.getText().toString().length() >= 11
                && passwordEt.getText().toString().length() == 6) {
            loginBt.setTextColor(Color.parseColor("#353535"));
            return true;
        } else {
            loginBt.setTextColor(Color.parseColor("#dbb500"));
            return false;
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            canLogin();
        }
    };

    @Override
    public void onLoginSuccess(LoginInfo userInfo) {
        // Dismissed before the isFinishing check so the indicator closes even when the screen is
        // already going away.
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        // Four refresh events go straight to the default EventBus and two more through the base
        // class's sendEvent, so other screens reload for the new user.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_LIVE));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_CHAT_LIST));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_MAIN_JOB));
        sendEvent(EventCenter.REFRESH_HOME_PAGE);
        sendEvent(EventCenter.REFRESH_STUFF);

        BaseAppManager.getInstance().removeActivity(info.belmeza.novice.activity.LoginNewActivity.class);

        // Closes at once unless the role is "0" and the screen was opened with isTeacher; for
        // example role "0" with isTeacher false finishes here, and only role "0" with isTeacher
        // true reaches a dialog.
        if (!userInfo.getUserRole().equals("0") || !isTeacher) {
            finish();
            return;
        }

        // verify 1 shows a notice that review is pending with a single acknowledge button; any
        // other value offers to go to TeacherPosterActivity or cancel. Both dialogs are not
        // cancelable, so each choice ends by finishing this screen.
        if (userInfo.getData().get(0).getVerify() == 1) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("登录成功");
            alert.setMessage("您还不是顾问，您的认证正在审核中，请耐心等待");
            alert.setCancelable(false);
            alert.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginUserSmsActivity.this.finish();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("登录成功");
            alert.setMessage("您还不是顾问，需先申请认证哦");
            alert.setCancelable(false);
            alert.setPositiveButton("去申请", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TeacherPosterActivity.start(mContext);
                    finish();
                }
            });
            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    @Override
    public void onLoginFail(String msg) {
        dismissLoading();
        ToastUtil.show(msg);
    }

    @Override
    public void onCancel() {
        dismissLoading();
    }

    @Override
    public void onFirstLogin(String userId, String accountType, String userName, String userIcon, String userGender) {
        dismissLoading();
        BindingPhoneActivity.start(mContext, userId, accountType, userName, userIcon, userGender, isTeacher);
    }

    /**
     * Sends the phone number with the fixed second argument "2", and receives the response through
     * SchedulersUtil.io_main_life bound to this activity.
     */
    private void getCaptcha() {
        RetrofitClient.getApiForPublic()
                .regverObservable(accountEt.getText().toString(), "2")
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse data) {
                        if (data.isSuccess()) {
                            ToastUtil.show("获取验证码成功，请注意查收");
                            // sendSmsTv is checked because unbind can null it before a late
                            // response arrives.
                            if (sendSmsTv != null) {
                                sendSmsTv.setClickable(false);
                                sendSmsTv.setEnabled(false);
                                // Removing any pending tick and resetting to 60 before the
                                // immediate first message keeps a second request from running two
                                // countdowns; the first tick shows 59.
                                handler.removeMessages(0);
                                countDownSec = 60;
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            if (sendSmsTv != null) {
                                // On a rejected request the label is enabled again and the
                                // server's description is shown.
                                sendSmsTv.setClickable(true);
                                sendSmsTv.setEnabled(true);
                                ToastUtil.show(data.getDesc());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to BaseObserver; the label's state is not changed
                        // here.
                        super.onError(e);
                    }
                });
    }

}
