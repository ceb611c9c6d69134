/*
 * Password reset screen for a phone number or, when the isCompany extra is true, an email address.
 * The account field's hint, input type and length cap (30 or 11) follow isCompany. One shared
 * TextWatcher on all three inputs enables the send-code button when the account looks valid, and
 * recolours Save through canSubmit. A successful code request starts a Handler countdown that
 * keeps the send-code button disabled. Save sends the account, the code and the MD5 of the new
 * password; on success it stores that hash locally and closes. onDestroy removes any pending
 * countdown messages.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ContainsEmojiEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//找回密码
public class FindPasswordActivity extends BaseCommonActivity {

    @Bind(R.id.phone)
    ContainsEmojiEditText phoneEt;
    @Bind(R.id.sms)
    ContainsEmojiEditText smsEt;
    @Bind(R.id.pwd)
    ContainsEmojiEditText pwdEt;
    @Bind(R.id.bt_sms)
    TextView sendSmsTv;
    @Bind(R.id.save)
    TextView saveBt;

    /**
     * Mode taken from the launch extra, false when the extra is absent. The TextWatcher reads it
     * to choose between email and phone validation.
     */
    boolean isCompany;

    @Override
    protected String getTitleText() {
        return "忘记密码";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_stu_data_phone;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context,boolean isCompany) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isCompany",isCompany);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        isCompany=getIntent().getBooleanExtra("isCompany",false);
        XiaobaiHelper.setEditTextInhibitInputSpace(phoneEt);
        sendSmsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In either mode, the click accepts an 11-character string that isNumeric passes,
                // such as "12345678901", or an address isValidEmail passes. A 10-digit number does
                // nothing.
                if ((phoneEt.getText().toString().length() == 11 && XiaobaiHelper.isNumeric(phoneEt.getText().toString()))||XiaobaiHelper.isValidEmail(phoneEt.getText().toString())) {
                    getCaptcha();
                }
            }
        });
        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubmit()) {
                    submit();
                }
            }
        });
        // One watcher serves all three fields, so editing any of them rechecks both the send-code
        // button and Save.
        phoneEt.addTextChangedListener(myTextWatcher);
        pwdEt.addTextChangedListener(myTextWatcher);
        smsEt.addTextChangedListener(myTextWatcher);
        if(isCompany){
            phoneEt.setHint("邮箱");
            phoneEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // setFilters replaces any filters already on the field, so this length cap becomes the
            // field's only filter; the phone branch does the same with 11.
            phoneEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        }else{
            phoneEt.setHint("手机号");
            phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            phoneEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

        }
    }

    private void submit() {
        showLoading(true);
        // Only the password is hashed before sending; the account and code go as typed. The
        // loading indicator shown first is dismissed in both callbacks.
        final Call<BaseResponse> call = HttpService.publicApi.changePassword(phoneEt.getText().toString(), smsEt.getText().toString(), MD5.md5(pwdEt.getText().toString()));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        ToastUtil.show("重置成功");
                        // Stores the hash under "user_pwd". pwdEt is re-read when the response
                        // arrives, so the text present at that moment is what gets hashed and
                        // saved.
                        Preferences.saveString("user_pwd", MD5.md5(pwdEt.getText().toString()));
                        finish();
                    } else {
                        // Server failure descriptions are shown as they arrive.
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }


    /**
     * Runs after every edit to any of the three fields. Only afterTextChanged does work.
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
            // In email mode only a valid email enables the send-code button; in phone mode only 11
            // characters that isNumeric accepts.
            if(isCompany){
                if(XiaobaiHelper.isValidEmail(phoneEt.getText().toString())){
                    sendSmsTv.setTextColor(Color.parseColor("#353535"));
                    sendSmsTv.setEnabled(true);
                }else{
                    sendSmsTv.setTextColor(Color.parseColor("#bfbfbf"));
                    sendSmsTv.setEnabled(false);
                }
            }else{
                if (phoneEt.getText().toString().length() == 11 && XiaobaiHelper.isNumeric(phoneEt.getText().toString())) {
                    sendSmsTv.setTextColor(Color.parseColor("#353535"));
                    sendSmsTv.setEnabled(true);
                } else {
                    sendSmsTv.setTextColor(Color.parseColor("#bfbfbf"));
                    sendSmsTv.setEnabled(false);
                }
            }
            // While a countdown message is pending, the send-code button stays disabled even for a
            // valid account, so typing cannot re-enable it mid-countdown.
            if (handler.hasMessages(0)) {
                sendSmsTv.setEnabled(false);
            }
            // Called only for its recolouring of Save; the returned value is not used here.
            canSubmit();
        }
    };



    private void getCaptcha() {
        // Sends the account with a fixed second argument. The button is disabled only after a
        // successful response, not when the request is sent.
        Call<BaseResponse> call = HttpService.publicApi.getVercode(phoneEt.getText().toString(), "2");
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        ToastUtil.show("获取验证码成功，请注意查收");
                        sendSmsTv.setClickable(false); // 重设置控件不可用
                        sendSmsTv.setEnabled(false);
                        // The check keeps a second self-rescheduling chain from starting, since
                        // two chains would count down twice as fast.
                        if (!handler.hasMessages(0)) {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        sendSmsTv.setClickable(true); // 恢复可用
                        sendSmsTv.setEnabled(true);
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On a network failure the button and any countdown are left as they were.
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    /**
     * Seconds left in the countdown. The handler resets it to 60 when it reaches zero.
     */
    private int countDownSec = 60;
    /**
     * Created without a Looper argument, so it uses the thread that builds the activity, the main
     * thread, and can update sendSmsTv.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message decrements the counter and reschedules itself one second later. From
            // 60, the first message shows 59 and the 60th shows 0. The 61st, about 60 seconds
            // after the first, resets the counter to 60, shows the retry text and re-enables the
            // button.
            if (countDownSec > 0) {
                countDownSec--;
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
     * The account must pass the same phone-or-email test as the send-code click, the code must be
     * exactly 6 characters and the password at least 6. A 5-character code, for example, keeps
     * Save in the second colour. It recolours Save on every call, so it changes the UI even when
     * only the result is wanted.
     */
    private boolean canSubmit() {
        boolean res;
        boolean res1 = false;
        boolean res2 = false;
        boolean res3 = false;
        if ((phoneEt.getText().toString().length() == 11 && XiaobaiHelper.isNumeric(phoneEt.getText().toString()))||XiaobaiHelper.isValidEmail(phoneEt.getText().toString())) {
            res1 = true;
        }
        if (smsEt.getText().toString().length() == 6) {
            res2 = true;
        }
        if (pwdEt.getText().toString().length() >= 6) {
            res3 = true;
        }
        res = res1 && res2 && res3;
        if (res) {
            saveBt.setTextColor(Color.parseColor("#000000"));
        } else {
            saveBt.setTextColor(Color.parseColor("#dbb500"));
        }
        return res;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message ends the self-rescheduling countdown, so it stops updating
        // sendSmsTv once the screen is destroyed.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }
}
