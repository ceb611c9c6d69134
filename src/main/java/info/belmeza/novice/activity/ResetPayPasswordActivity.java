/*
 * Screen for resetting the payment password, reusing the login-password reset layout. It relabels
 * both password fields and restricts them to digits, at most 6 characters and masked, then
 * requests an SMS code for the stored phone. It submits the code with an MD5 hash of the new PIN.
 * The code button, countdown runnable and shared handler work as on the login-password screen: a
 * click disables the button, a successful request starts the countdown after 500 ms, and the
 * countdown re-enables the button at its end. Saving runs isTrue first and posts only when it
 * passes, closing the screen on success without storing anything locally.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更改支付密码
 */
public class ResetPayPasswordActivity extends BaseCommonActivity {

    @Bind(R.id.phone)
    TextView phoneTv;       // 电话

    @Bind(R.id.sms)
    ContainsEmojiEditText smsEt;        // 验证码

    @Bind(R.id.pwd)
    ContainsEmojiEditText pwdEt;        // 新密码

    @Bind(R.id.pwd2)
    ContainsEmojiEditText pwd2Et;       // 确认密码

    @Bind(R.id.bt_sms)
    Button smsBt;

    private Context context;
    /**
     * Countdown seconds for the code button, restored to 60 when the countdown ends.
     */
    private int recLen = 60;

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ticks show 60 down to 1 once per second after a 500 ms start; then one more tick
            // restores the text, background and clickability.
            if (recLen > 0) {
                smsBt.setText("" + recLen--);
                handler.postDelayed(this, 1000);
                smsBt.setBackgroundResource(R.drawable.shape_eeeeee);
            } else {
                smsBt.setText("重新获取");
                smsBt.setClickable(true);
                smsBt.setBackgroundResource(R.drawable.shape1);
                recLen = 60;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages with a what of 0, which includes a queued countdown tick, so
        // the runnable does not update the button after destruction.
        if (handler.hasMessages(0x00))
            handler.removeMessages(0x00);
    }

    @Override
    protected String getTitleText() {
        return "忘记支付密码";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_reset;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        phoneTv.setText(Preferences.getString("user_phone"));
        // The layout is shared with the login-password reset, so the hints and input rules are
        // replaced here for the payment PIN.
        pwdEt.setHint("输入新的支付密码");
        pwd2Et.setHint("再次输入新的支付密码");

        pwdEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter caps entry at 6 characters and judgeInputMessage rejects fewer than 6,
        // so an accepted PIN is exactly 6 digits.
        pwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwd2Et.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwd2Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pwd2Et.setTransformationMethod(PasswordTransformationMethod.getInstance());


        smsBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsGet();
                // The button is disabled after enqueue returns and before any callback runs; the
                // callback or the finished countdown re-enables it.
                smsBt.setClickable(false);
            }
        });

        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrue())
                    postPayData();
            }
        });
    }

    // 获取验证码
    private void smsGet() {

        String phone = phoneTv.getText().toString();

        Call<BaseResponse> call = HttpService.publicApi.getVercode(phone, "2");
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();

                // Appending an empty string turns a null description into the text null instead of
                // passing null to the toast.
                if (response != null) ToastUtil.show(response.getDesc() + "");
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    smsBt.setClickable(true);
                } else if (response.isSuccess()) {
                    // Only a success starts the countdown; every other outcome makes the button
                    // usable again at once.
                    handler.postDelayed(runnable, 500);
                } else {
                    smsBt.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
                smsBt.setClickable(true);
            }
        });
    }

    // 提交数据
    private void postPayData() {
        showLoading(true);

        // Sends the stored user account, the phone from the view, the code, the MD5 hash of the
        // PIN and the fixed argument "1".
        Call<BaseResponse> call = HttpService.publicApi.getFindPayPassword(Preferences.getUserAccount()
                , phoneTv.getText().toString(), smsEt.getText().toString(), MD5.md5(pwdEt.getText().toString()), "1");
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();

                dismissLoading();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // Success shows a fixed message rather than the server's description and
                    // closes the screen; nothing is saved to preferences.
                    ToastUtil.show("重置成功");
                    finish();
                } else {
                    ToastUtil.show(response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });

    }

    private boolean isTrue() {
        // The & operator evaluates every operand, so the empty-fields message shows only when all
        // three fields are blank.
        if (smsEt.getText().toString().equals("") & pwdEt.getText().toString().equals("")
                & pwd2Et.getText().toString().equals("")) {
            ToastUtil.show("填写项不能为空");
        } else if (judgeInputMessage()) {
            if (!pwdEt.getText().toString().equals(pwd2Et.getText().toString())) {
                ToastUtil.show("两次输入密码不一致");
            } else if (smsEt.getText().toString().length() != 6) {
                ToastUtil.show("验证码有误");
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean judgeInputMessage() {
        // A PIN shorter than 6 digits, such as 12345, fails here with the too-short message.
        if (pwdEt.getText().toString().length() < 6) {
            ToastUtil.show(R.string.passwordTooShort);
            return false;
        }
        return true;
    }
}
