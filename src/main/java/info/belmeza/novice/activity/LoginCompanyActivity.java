/*
 * Company login screen with an email and password form. The login button's text color shows
 * whether the form is valid and changes as the user types, and there are links to company
 * registration, password recovery and the service terms. Tapping login checks the fields again
 * and, if they are valid, passes the email and the MD5 hash of the password to LoginManager. The
 * manager reports back through the LoginListener methods, each of which dismisses the loading
 * view. On success the screen opens the main screen, asks BaseAppManager to remove
 * LoginNewActivity, and finishes.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.manager.LoginManager;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.CompanyRegDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginCompanyActivity extends BaseCommonActivity implements LoginManager.LoginListener {
    @Bind(R.id.phone)
    ClearEditText accountEt;
    @Bind(R.id.password)
    ContainsEmojiEditText passwordEt;
    @Bind(R.id.tk)
    TextView serviceTv;
    @Bind(R.id.login)
    TextView loginBt;
    @Bind(R.id.register)
    TextView registerTv;
    @Bind(R.id.forget)
    TextView forgetTv;
    private LoginManager loginManager;

    /**
     * Both fields share this watcher, so editing either one reruns canLogin and updates the button
     * color; only afterTextChanged does anything.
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

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginCompanyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "企业登录";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_company;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        loginManager = new LoginManager(this);
        // This activity receives the login results, so every outcome returns to the listener
        // methods below.
        loginManager.setLoginListener(this);
        XiaobaiHelper.setEditTextInhibitInputSpace(accountEt);
        setListener();
    }

    private void setListener() {
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canLogin runs again here because the color change does not disable the button;
                // an invalid form does nothing except update the color.
                if (canLogin()) {
                    showLoading();
                    // The raw password is never passed on; login2 gets the account text as typed
                    // and the MD5 hash of the password.
                    loginManager.login2(accountEt.getText().toString(), MD5.md5(passwordEt.getText().toString()));
                }
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CompanyRegDialog dialog = new CompanyRegDialog();
                // The dialog is shown through the support fragment manager with a single-space
                // tag.
                dialog.show(getSupportFragmentManager(), " ");
            }
        });
        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordActivity.start(mContext, true);
            }
        });
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service terms page in WebActivity with the title 用户协议.
                WebActivity.start(LoginCompanyActivity.this, "用户协议", Urls.StaticHtml.SERVICE_TERMS, false);
            }
        });

        // Registered on both fields so the button color follows every edit.
        passwordEt.addTextChangedListener(myTextWatcher);
        accountEt.addTextChangedListener(myTextWatcher);
    }

    @Override
    public void onLoginSuccess(LoginInfo userInfo) {
        dismissLoading();
        MainNewActivity.start(mContext);
        // Also asks the app-wide manager to remove the LoginNewActivity screen before this one
        // finishes.
        BaseAppManager.getInstance().removeActivity(LoginNewActivity.class);
        finish();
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
        // A first login needs no extra step on this screen; only the loading view is dismissed.
        dismissLoading();
    }

    private boolean canLogin() {
        boolean valid = true;

        String email = accountEt.getText().toString();
        String password = passwordEt.getText().toString();

        if (isValidEmail(email) && password.length() >= 6) {
            loginBt.setTextColor(Color.parseColor("#353535"));
            valid = true;
        } else {
            loginBt.setTextColor(Color.parseColor("#dbb500"));
            valid = false;
        }

        return valid;
    }

    private boolean isValidEmail(String email) {
        String check = "^[a-z0-9A-Z]([-|_\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        // matches requires the whole string to fit the pattern, not just part of it.
        return matcher.matches();
    }
}
