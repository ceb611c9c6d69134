/*
 * Runs the account-and-password login screen in teacher or student mode, and offers SMS,
 * third-party and registration paths. The "isTeacher" extra is read in getBundleExtras and decides
 * the heading, the mode passed to the SMS and registration screens, and how a successful login
 * ends. A LoginManager does the login and third-party authorisation and reports back through four
 * LoginListener callbacks. Each callback first dismisses the loading indicator that the button
 * handlers showed. On success the screen posts refresh events, asks BaseAppManager to remove
 * LoginNewActivity, and then finishes. A teacher-mode login with role "0" shows a verification
 * dialog before finishing.
 */
package info.belmeza.novice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.manager.LoginManager;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginUserActivity extends BaseCommonActivity implements
        LoginManager.LoginListener {

    @Bind(R.id.otherll)
    RelativeLayout otherLoginLayout;
    @Bind(R.id.phone)
    ClearEditText accountEt;
    @Bind(R.id.password)
    ContainsEmojiEditText passwordEt;
    @Bind(R.id.login)
    TextView loginBt;
    @Bind(R.id.register)
    TextView registerTv;
    @Bind(R.id.forget)
    TextView forgetTv;
    @Bind(R.id.weixin)
    TextView weixinBtn;
    @Bind(R.id.qq)
    TextView qqBtn;
    @Bind(R.id.weibo)
    TextView weiboBtn;
    @Bind(R.id.sms_login)
    TextView smsLoginTv;
    @Bind(R.id.hint1)
    TextView hint1;
    @Bind(R.id.hint2)
    TextView hint2;

    /**
     * Created in initViewsAndEvents with this activity as both context and listener. Password and
     * social logins both go through it.
     */
    private LoginManager loginManager;
    /**
     * Bundle.getBoolean yields false when the extra is absent, so a launch without it runs in
     * student mode.
     */
    private boolean isTeacher;

    /**
     * addFlags keeps any flags already on the intent. NEW_TASK allows starting from a non-activity
     * Context.
     */
    public static void start(Context c, boolean isT) {
        Intent i = new Intent(c, LoginUserActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("isTeacher", isT);
        c.startActivity(i);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Must run before initViewsAndEvents, because the heading and every later mode-dependent
        // choice read isTeacher.
        isTeacher = extras.getBoolean("isTeacher");
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_user;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Only teacher mode changes hint1; student mode keeps the text from the layout.
        if (isTeacher) {
            hint1.setText("顾问登录");
        }
        // The manager and its listener are set up before setListener, so every click handler that
        // calls loginManager finds it ready.
        loginManager = new LoginManager(this);
        loginManager.setLoginListener(this);

        XiaobaiHelper.setEditTextInhibitInputSpace(accountEt);

        setListener();

        // Together with the length >= 11 check in canLogin, this 11-character cap means the
        // account must be exactly 11 characters long to log in.
        accountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    private void setListener() {

        smsLoginTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Keeps the current mode for SMS login and finishes this screen, so going back
                // does not return here.
                LoginUserSmsActivity.start(mContext, isTeacher);
                finish();
            }
        });

        weixinBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading indicator stays up until one of onLoginSuccess, onLoginFail,
                // onCancel or onFirstLogin dismisses it.
                showLoading();
                MyApplication.statisticsEvent(mContext, "click_qq_weixin_weibo");
                loginManager.authorize(Wechat.NAME);
            }
        });

        qqBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                MyApplication.statisticsEvent(mContext, "click_qq_weixin_weibo");
                loginManager.authorize(QQ.NAME);
            }
        });

        weiboBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                MyApplication.statisticsEvent(mContext, "click_qq_weixin_weibo");
                loginManager.authorize(SinaWeibo.NAME);
            }
        });

        loginBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // canLogin both validates the fields and recolours the button. When it returns
                // false, nothing is sent and no loading indicator appears.
                if(canLogin()) {
                    showLoading();
                    // The account text is sent as typed, while the typed password is passed only
                    // through MD5.md5.
                    loginManager.login(
                            accountEt.getText().toString(),
                            MD5.md5(passwordEt.getText().toString()));
                }
            }
        });

        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_login_company");
                // Registration opens in the same teacher or student mode as this screen.
                RegisterActivity.start(mContext, isTeacher);
            }
        });

        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordActivity.start(mContext, false);
            }
        });

        // One watcher serves both fields, so editing either one re-runs canLogin and updates the
        // button colour as the user types.
        passwordEt.addTextChangedListener(myTextWatcher);
        accountEt.addTextChangedListener(myTextWatcher);
    }

    /**
     * Returns true only when the account has at least 11 characters and the password at least 6.
     * For example, an 11-character account with a 5-character password gives false and the second
     * colour. One more password character gives true and the first colour. Every call also sets
     * the button colour as a side effect.
     */
    private boolean canLogin() {
        boolean b = false;
        if(accountEt.getText().toString().length()>=11 && passwordEt.getText().toString().length() >= 6) {
            loginBt.setTextColor(Color.parseColor("#353535"));
            b = true;
        }else {
            loginBt.setTextColor(Color.parseColor("#dbb500"));
        }
        return b;
    }

    /**
     * Only afterTextChanged acts, because the check needs the full text after the edit. The other
     * two methods are intentionally empty.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            canLogin();
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    @Override
    public void onLoginSuccess(LoginInfo userInfo) {
        dismissLoading();
        // Loading is dismissed before this check so the indicator never stays up. A finishing
        // activity skips the events and dialogs, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // Four refresh events go straight to the default EventBus and two more go through
        // sendEvent. Other screens subscribed to them can reload their data after login.
        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_LIVE));
        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME));
        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_CHAT_LIST));
        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_MAIN_JOB));
        sendEvent(EventCenter.REFRESH_HOME_PAGE);
        sendEvent(EventCenter.REFRESH_STUFF);
        // Removes the login-choice screen, so finishing here does not drop the user back onto it.
        BaseAppManager.getInstance().removeActivity(LoginNewActivity.class);
        // Only a teacher-mode login whose role is "0" gets a dialog; any other successful login
        // simply finishes.
        if (userInfo.getUserRole().equals("0") && isTeacher) {
            // Reads verify from the first element of the returned data. A value of 1 shows a
            // waiting message with one dismiss button. Any other value offers to apply, which
            // opens TeacherPosterActivity, or to cancel. Every button ends in finish.
            if (userInfo.getData().get(0).getVerify() == 1) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("登录成功");
                alert.setMessage("您还不是顾问，您的认证正在审核中，请耐心等待");
                // The dialog is not cancelable, so it can only be closed through a button. Each
                // button calls finish, so the screen still closes.
                alert.setCancelable(false);
                alert.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog ad = alert.create();
                ad.show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("登录成功");
                alert.setMessage("您还不是顾问，需先申请认证哦");
                alert.setCancelable(false);
                alert.setPositiveButton("去申请", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TeacherPosterActivity.start(mContext);
                        finish();
                    }
                });
                alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog ad = alert.create();
                ad.show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onLoginFail(String msg) {
        dismissLoading();
        // Shows the manager's failure message as a toast and leaves the screen open so the user
        // can retry.
        ToastUtil.show(msg);
    }

    @Override
    public void onCancel() {
        // A cancelled authorisation only hides the loading indicator, with no message.
        dismissLoading();
    }

    @Override
    public void onFirstLogin(String userId, String accountType,
                             String userName, String userIcon, String userGender) {
        dismissLoading();
        // Passes the third-party profile details and the current mode to BindingPhoneActivity.
        // This screen is not finished here.
        BindingPhoneActivity.start(mContext, userId, accountType, userName,
                userIcon, userGender, isTeacher);
    }
}
