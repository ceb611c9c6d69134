/*
 * Runs the payment-password screen as a small state machine over a six-digit GridPasswordView. The
 * type field holds the current step: 0 checks the existing password with the server, 1 captures a
 * new password, and 2 captures its confirmation. The isSetPwd intent extra chooses the starting
 * step. Each time six digits are entered, the listener acts on the current step, and a successful
 * server check moves it on. Passwords are sent MD5-hashed, and a successful save posts refresh
 * events on EventBus and closes the screen.
 */
package info.belmeza.novice.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.jungly.gridpasswordview.GridPasswordView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashPayPwd;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPwdActivity extends BaseCommonActivity {


    @Bind(R.id.pswView)
    GridPasswordView pswView;

    /**
     * Current step: 0 verify the old password, 1 enter a new one, 2 confirm it. It is changed
     * during input only by the listener and by postOldPsw.
     */
    private int type;

    private boolean isSetPwd; // true 表示已经设置过支付密码 false表示没有
    /**
     * Holds the first entry of the new password until step 2 compares the confirmation against it.
     */
    private String newPwd1;
    private String newPwd2;
    @Bind(R.id.save)
    Button nextBt;
    @Bind(R.id.tv)
    TextView hintTv;

    @Override
    protected String getTitleText() {
        return "设置支付密码";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_pwd;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        isSetPwd = getIntent().getBooleanExtra("isSetPwd", false);
        if (isSetPwd) {
            hintTv.setText("输入原密码");
            type = 0;
        } else {
            hintTv.setText("输入新密码");
            type = 1;
        }
        setListener();

        // The 500 ms delay defers focusing the password input until after this setup has returned;
        // the Handler posts to the thread that created it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pswView.forceInputViewGetFocus();
            }
        }, 500);

    }

    private void setListener() {
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Acts only when the sixth digit arrives; shorter input, including any callback
                // caused by clearPassword, is ignored. Example: with type 1, entering 123456
                // stores it in newPwd1, clears the grid and moves to type 2.
                if (psw.length() == 6)
                    if (type == 0) {
                        postOldPsw(pswView.getPassWord());

                    } else if (type == 1) {
                        hintTv.setText("再次输入新密码");
                        newPwd1 = pswView.getPassWord();
                        // Cleared before type becomes 2, so the confirmation starts from an empty
                        // grid.
                        pswView.clearPassword();
                        nextBt.setText("完成");
                        type = 2;
                    } else if (type == 2) {
                        newPwd2 = pswView.getPassWord();
                        // A mismatch returns to step 1 rather than repeating only the
                        // confirmation, so both entries must be typed again. Example: 123456 then
                        // 123457 shows a toast and resets type to 1.
                        if (newPwd2.equals(newPwd1)) {
                            postPsw();

                        } else {
                            ToastUtil.show("两次输入密码不一致");
                            pswView.clearPassword();
                            hintTv.setText("输入新密码");
                            nextBt.setText("下一步");

                            type = 1;
                        }
                    }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
    }


    /**
     * Sends the MD5 of the entered password, with the account from Preferences, to
     * checkPayPassword. On success the step becomes 1, so the next six digits begin a new
     * password. On a rejected password the grid is cleared and the step stays 0 for another try.
     */
    private void postOldPsw(String psw) {
        showLoading(true);
        String usercode = Preferences.getUserAccount();
        Call<BaseResponse> call = HttpService.publicApi.checkPayPassword(usercode, "1", MD5.md5(psw));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                BaseResponse response = res.body();
                dismissLoading();
                L.d("data-->" + response);
                // Retrofit leaves the body null for a non-2xx response, so that case also shows
                // the generic error.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                pswView.forceInputViewGetFocus();

                            }
                        }, 500);
                        pswView.clearPassword();
                        hintTv.setText("输入新密码");
                        type = 1;
                    } else {
                        ToastUtil.show("密码有误");
                        pswView.clearPassword();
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
     * Saves newPwd2, which step 2 has already matched against newPwd1, as an MD5 hash through
     * setPayPassword.
     */
    private void postPsw() {
        showLoading(true);
        String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = HttpService.publicApi.setPayPassword(userCode, "0", MD5.md5(newPwd2));
        call.enqueue(new Callback<BaseResponse>() {
                         @Override
                         public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                             BaseResponse response = res.body();
                             dismissLoading();
                             if (response == null) {
                                 ToastUtil.show(getResources().getString(R.string.error));
                             } else {
                                 if (response.isSuccess()) {
                                     ToastUtil.show("设置成功");
                                     // Posted before finish, so subscribers to ReflashPayPwd and
                                     // to the REFRESH_PAY_PWD and REFRESH_ME codes hear of the
                                     // change while this screen closes.
                                     EventBus.getDefault().post(new ReflashPayPwd());
                                     EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_PAY_PWD));
                                     EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));

                                     ToastUtil.show(response.getDesc());
                                     finish();
                                 } else {
                                     ToastUtil.show(response.getDesc());
                                     // On a server rejection the step stays 2, so the next six
                                     // digits are compared against the same newPwd1.
                                     pswView.clearPassword();
                                 }
                             }
                         }
                         @Override
                         public void onFailure(Call<BaseResponse> call, Throwable t) {
                             dismissLoading();
                             ToastUtil.show(getResources().getString(R.string.error));
                         }
                     }
        );
    }
}
