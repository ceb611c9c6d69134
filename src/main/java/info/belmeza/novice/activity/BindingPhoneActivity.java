/*
 * Links a phone number to an account that was identified by userId and accountType from the
 * intent. The user asks for an SMS code, enters it, and bindPhone sends phone, code, the ids and
 * the push registration id. A success with code 201 carries login data: its user code and token go
 * to LoginManager, and a successful login sets the login flag, posts refresh events, removes the
 * login screens and then either closes or, when the returned role is "0" and isTeacher was passed,
 * offers the teacher application. Any other success opens profile registration. A Handler runs a
 * 60-second countdown before a new code may be requested.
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
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.bean.LoginInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.LoginManager;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindingPhoneActivity extends BaseCommonActivity {

    @Bind(R.id.phone)
    ContainsEmojiEditText phoneEt;
    @Bind(R.id.sms)
    ContainsEmojiEditText smsEt;
    @Bind(R.id.bt_sms)
    TextView sendSmsTv;

    /**
     * Seconds left before a new code may be requested. The handler counts it down and resets it to
     * 60 once it reaches 0.
     */
    private int countDownSec = 60;


    /**
     * Details of the account being linked, filled by getBundleExtras from the extras that start
     * puts in. accountType must parse as an int when the flow reaches profile registration, or
     * Integer.parseInt throws.
     */
    private String userId;
    private String accountType;
    private String userName;
    private String userIcon;
    private String userGender;
    private boolean isTeacher;

    /**
     * All six values travel as extras under the keys that getBundleExtras reads back.
     */
    public static void start(Context context, String userId, String accountType, String userName, String userIcon, String userGender, boolean isTeacher) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userId", userId);
        intent.putExtra("accountType", accountType);
        intent.putExtra("userName", userName);
        intent.putExtra("userIcon", userIcon);
        intent.putExtra("userGender", userGender);
        intent.putExtra("isTeacher", isTeacher);
        context.startActivity(intent);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        userId = extras.getString("userId");
        accountType = extras.getString("accountType");
        userName = extras.getString("userName");
        userIcon = extras.getString("userIcon");
        userGender = extras.getString("userGender");
        isTeacher = extras.getBoolean("isTeacher");
    }

    @Override
    protected String getTitleText() {
        return "绑定手机";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from reposting itself and touching views
        // after the activity is gone.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        sendSmsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidPhoneNumber()) {
                    // The button is locked before the request so repeated taps send only one.
                    // getSms unlocks it again when the request fails.
                    sendSmsTv.setClickable(false);
                    getSms();
                }
            }
        });
        setOnClickRightTv("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidInput()) {
                    // The statistics event is recorded only for input that passed validation.
                    MyApplication.statisticsEvent(mContext, "click_binding_phone");
                    bindPhone();
                }
            }
        });
        // The watcher restyles the send button as the phone length reaches or leaves 11.
        phoneEt.addTextChangedListener(myTextWatcher);
    }

    /**
     * The code is checked before the phone, so when both are wrong only the code message shows.
     * For example, a 5-digit code with a 10-digit phone shows only the code error.
     */
    private boolean isValidInput() {
        if (smsEt.getText().toString().length() != 6) {
            ToastUtil.show("验证码有误");
            return false;
        } else if (phoneEt.getText().toString().length() != 11) {
            ToastUtil.show("请输入正确电话号码");
            return false;
        }
        return true;
    }

    /**
     * Only the length is checked: any 11 characters pass.
     */
    private boolean isValidPhoneNumber() {
        if (phoneEt.getText().toString().length() != 11) {
            ToastUtil.show("请输入正确电话号码");
            return false;
        }
        return true;
    }

    private void bindPhone() {
        // The loading overlay is dismissed first in both callbacks, so it clears whether the call
        // gets an answer or fails.
        showLoading();
        String phone = phoneEt.getText().toString();
        String verCode = smsEt.getText().toString();
        Call<LoginInfo> call = HttpService.publicApi.bindPhone(phone, verCode, userId, accountType, JPushInterface.getRegistrationID(MyApplication.getApp()));
        call.enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> res) {
                dismissLoading();
                LoginInfo response = res.body();
                // Retrofit gives a null body for non-2xx replies; those get the generic error
                // message.
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // Code 201 is read as carrying login data, and the first entry of getData
                        // supplies the user code and token.
                        if (response.getCode().equals("201")) {
                            LoginInfoData data = response.getData().get(0);
                            String account = data.getUserCode();
                            String token = data.getToken();
                            LoginManager loginManager = new LoginManager(mContext);
                            loginManager.loginYunXin(account, token, response);
                            loginManager.setLoginListener(new LoginManager.LoginListener() {
                                @Override
                                public void onLoginSuccess(LoginInfo loginInfo) {
                                    // The user is marked logged in and the me page and chat list
                                    // are told to refresh, then the register and login screens are
                                    // removed so none stays beneath this one.
                                    MyApplication.getApp().setIsLogin(true);
                                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
                                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_CHAT_LIST));
                                    BaseAppManager.getInstance().removeActivity(RegisterActivity.class);
                                    BaseAppManager.getInstance().removeActivity(LoginUserActivity.class);
                                    BaseAppManager.getInstance().removeActivity(LoginNewActivity.class);
                                    // A role of "0" while isTeacher is set shows a dialog that
                                    // can't be cancelled. Both buttons finish this screen, and the
                                    // positive one opens TeacherPosterActivity first.
                                    if (loginInfo.getUserRole().equals("0") && isTeacher) {
                                        //当前身份还不是老师 ，弹窗
                                        AlertDialog.Builder alert = new AlertDialog.Builder(BindingPhoneActivity.this);
                                        alert.setTitle("注册成功");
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
                                    } else {
                                        finish();
                                    }
                                }

                                // Login failure, first login and cancel do nothing here; the
                                // overlay was already dismissed when the reply arrived.
                                @Override
                                public void onLoginFail(String errorCode) {

                                }

                                @Override
                                public void onFirstLogin(String userId, String userType, String nickName, String pic_url, String gender) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            // Any success code other than 201 opens profile registration with the
                            // phone just entered and the other-account details; accountType is
                            // parsed to int at this point.
                            RegisterProfileActivity.start(mContext, userId, null, Integer.parseInt(accountType), phone, userGender, userName, userIcon, isTeacher);
                        }
                    } else {
                        // When the server reports failure, its description is shown as a toast.
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    private void getSms() {
        String phone = phoneEt.getText().toString();
        Call<BaseResponse> call = HttpService.publicApi.getSms(phone);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // A null body shows the generic error and unlocks the button so the user can try
                // again.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    sendSmsTv.setClickable(true);
                } else {
                    // The server's description is shown for every non-null reply, whether it
                    // succeeded or not.
                    ToastUtil.show(response.getDesc());
                    if (response.isSuccess()) {
                        // The button stays locked and the first countdown tick is sent at once.
                        sendSmsTv.setClickable(false);
                        handler.sendEmptyMessage(0);
                    } else {
                        sendSmsTv.setClickable(true);
                    }
                }
            }

            // On failure the button is unlocked again and nothing is shown.
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                sendSmsTv.setClickable(true);
            }
        });
    }


    /**
     * Each message 0 is one tick. While countDownSec is above 0, the tick decrements it, shows the
     * remaining seconds and reposts itself one second later; at 0 it resets to 60, shows the retry
     * text and unlocks the button. Starting from 60, the first tick shows 59 and the tick 59
     * seconds later shows 0. The retry text appears 60 seconds after the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countDownSec > 0) {
                countDownSec--;
                sendSmsTv.setText(countDownSec + "秒后重新获取");
                sendSmsTv.setBackgroundResource(R.drawable.shape1_sms);
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countDownSec = 60;
                sendSmsTv.setText("重新获取");
                sendSmsTv.setBackgroundResource(R.drawable.shape1);
                sendSmsTv.setClickable(true);
            }
        }
    };

    /**
     * Only the phone length matters here: exactly 11 characters gets the active style and anything
     * else the muted one. Whether the button can be tapped is left to the send flow and the
     * countdown.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (phoneEt.getText().toString().length() == 11) {
                sendSmsTv.setBackgroundResource(R.drawable.shape1);
                sendSmsTv.setTextColor(Color.parseColor("#353535"));
            } else {
                sendSmsTv.setBackgroundResource(R.drawable.shape1_sms);
                sendSmsTv.setTextColor(getResources().getColor(R.color.text_43));
            }
        }
    };
}
