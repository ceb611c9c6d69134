/*
 * Withdraws money from the wallet balance to an Alipay account. The balance arrives as the "money"
 * extra and also prefills the amount field. Submitting first checks the inputs, then asks for
 * confirmation in WithdrawDialog, and only then sends the request with the password's MD5. On
 * success the screen posts REFRESH_MONEY, returns RESULT_OK and closes; other outcomes show a
 * toast and keep the form.
 */
package info.belmeza.novice.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.WithdrawDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现到支付宝. 余额由钱包页经 "money" 传入; 单笔不低于 50 元, 需支付密码
 */
public class WalletEntryActivity extends BaseCommonActivity {
    /**
     * 单笔最低提现金额
     */
    private static final double MIN_WITHDRAW = 50;

    private EditText accountEt;
    private EditText nameEt;
    private EditText priceEt;
    private EditText pwdEt;
    /**
     * The balance as text from the "money" extra; it is shown, prefills the amount, and bounds it
     * in validInput.
     */
    private String money;

    @Override
    protected String getTitleText() {
        return "提现";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_entry;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        money = getIntent().getStringExtra("money");
        accountEt = (EditText) findViewById(R.id.wallet_entry_account);
        nameEt = (EditText) findViewById(R.id.wallet_entry_name);
        priceEt = (EditText) findViewById(R.id.wallet_entry_price);
        pwdEt = (EditText) findViewById(R.id.wallet_entry_pwd);
        ((TextView) findViewById(R.id.wallet_entry_balance)).setText("可提现余额 ￥" + money);
        priceEt.setText(money);
        findViewById(R.id.wallet_entry_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking, confirming and sending happen in this order, and nothing is sent
                // unless the dialog is confirmed.
                if (validInput()) {
                    confirm();
                }
            }
        });
    }

    private boolean validInput() {
        // Account and name are checked after trimming, so input made only of spaces is rejected.
        if (TextUtils.isEmpty(accountEt.getText().toString().trim())) {
            ToastUtil.show("请输入支付宝账号");
            return false;
        }
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtil.show("请输入真实姓名");
            return false;
        }
        double price;
        try {
            // Empty or non-numeric text fails parsing and shows the request for an amount.
            price = Double.parseDouble(priceEt.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入提现金额");
            return false;
        }
        // Example: 49.9 is rejected here, while 50 passes as long as the balance is at least 50.
        if (price < MIN_WITHDRAW) {
            ToastUtil.show("单笔提现金额不能低于50元");
            return false;
        }
        // The amount may equal the balance but not exceed it; for a balance of "120", 120 passes
        // and 120.5 fails.
        if (price > Double.parseDouble(money)) {
            ToastUtil.show("提现金额不能超过余额");
            return false;
        }
        // Only the length of the password is checked here: exactly 6 characters.
        if (pwdEt.getText().toString().length() != 6) {
            ToastUtil.show("请输入6位支付密码");
            return false;
        }
        return true;
    }

    private void confirm() {
        // The dialog shows the amount exactly as typed.
        final WithdrawDialog dialog = new WithdrawDialog(mContext, priceEt.getText().toString());
        dialog.setOnDialogClickListener(new WithdrawDialog.OnDialogClickListener() {
            @Override
            public void onClickListener() {
                dialog.dismiss();
                withdraw();
            }
        });
        dialog.show(getSupportFragmentManager(), "withdraw");
    }

    private void withdraw() {
        showLoading();
        // Account and name are sent trimmed, the password only as its MD5 digest, and the amount
        // as typed.
        Call<BaseResponse> call = HttpService.publicApi.upMoney(Preferences.getUserAccount(), "0",
                accountEt.getText().toString().trim(), MD5.md5(pwdEt.getText().toString()),
                nameEt.getText().toString().trim(), priceEt.getText().toString());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                // The progress dialog is closed on both the response and the failure path.
                dismissLoading();
                BaseResponse response = res.body();
                // Retrofit gives a null body for a non-2xx HTTP reply, and this is reported with
                // the generic error text.
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else if (response.isSuccess()) {
                    ToastUtil.show("提现申请已提交");
                    // 钱包页收到 86 后重新读取余额
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_MONEY));
                    // A caller that started this screen for a result gets RESULT_OK only after a
                    // successful withdrawal.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A refusal from the server shows the server's own description.
                    ToastUtil.show(response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                // Network or conversion failures show the generic error, and the form stays filled
                // for another try.
                ToastUtil.show(getString(R.string.error));
            }
        });
    }
}
