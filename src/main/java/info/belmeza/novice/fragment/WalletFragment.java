/*
 * Shows the wallet balance and leads to withdrawal, pay-password setup, password reset, withdrawal
 * history and a withdrawal explanation page. One request, getIsPsw, fills the shared money and
 * isSetPwd fields and the balance text. It runs on start, on a ReflashPayPwd event and on a
 * REFRESH_MONEY event. The withdraw button reads both fields, so it does nothing until that
 * request has answered. Each response with a body also posts REFRESH_ME_FRAGMENT and saves a value
 * under "user_money".
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.ResetPayPasswordActivity;
import info.belmeza.novice.activity.WalletEntryActivity;
import info.belmeza.novice.activity.WalletListActivity;
import info.belmeza.novice.activity.WalletPwdActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashPayPwd;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends BaseCommonFragment {
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.entry)
    TextView entryBt;
    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.set_rl)
    RelativeLayout setRl;
    @Bind(R.id.monylist)
    RelativeLayout monyListRl;
    @Bind(R.id.forget_rl)
    RelativeLayout forgetRl;
    @Bind(R.id.hint)
    ImageView  hintIv;
    @Bind(R.id.hinttv)
    TextView  hintTv;
    @Bind(R.id.ll)
    LinearLayout mainLayout;

    //是否设置支付密码
    private Boolean isSetPwd;
    //余额
    private String money;

    /**
     * No arguments are needed, because the user account is read from Preferences when the request
     * is made.
     */
    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    /**
     * The outer linear layout is the view handed to the base class for the loading and error
     * states.
     */
    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        L.d("WalletFragment initViewsAndEvents ." + toString());
        // The withdrawal hint text is visible only when the application reports a teacher code.
        if (MyApplication.getApp().isTeacherCode()) {
            hintTv.setVisibility(View.VISIBLE);
        } else {
            hintTv.setVisibility(View.GONE);
        }
        setListener();
        // Starts the first balance and password fetch. Until it answers, money and isSetPwd stay
        // null.
        getIsPsw();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet;
    }

    private void setListener() {
        //进入提现
        entryBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is loaded yet, so there is no balance or password state to act on.
                if (money == null || isSetPwd == null) {
                    return;
                }
                // An empty balance is treated as zero, so that parseDouble in isTrue receives a
                // number.
                if (money.equals("")) {
                    money = "0";
                }
                // Without a pay password, only a toast is shown. With one, the amount check
                // decides whether the withdraw screen opens with the balance attached.
                if (isSetPwd) {
                    if (isTrue()) {
                        Intent intent = new Intent(mContext, WalletEntryActivity.class);
                        intent.putExtra("money", money);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    ToastUtil.show("未设置支付密码");
                }
            }
        });
        //设置支付密码
        setRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WalletPwdActivity.class);
                // Passes the last fetched flag, which is still null if no response has arrived
                // yet.
                intent.putExtra("isSetPwd", isSetPwd);
                startActivityForResult(intent, 2);
            }
        });

        //忘记支付密码
        forgetRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ResetPayPasswordActivity.class);
                intent.putExtra("title", "忘记支付密码");
                // The phone number saved under "user_phone" is passed to the reset screen along
                // with its title.
                intent.putExtra("phone", Preferences.getString("user_phone"));
                startActivityForResult(intent, 2);
            }
        });
        //提现记录
        monyListRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WalletListActivity.class);
                startActivity(intent);
            }
        });
        //提现说明
        hintIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext,"提现说明", Urls.StaticHtml.WITHDRAW_EXPLAIN,false);
            }
        });
    }

    //金钱的判断
    private boolean isTrue() {
        // For example, a balance of "49.5" parses to 49.5, which is below 50, so a toast appears
        // and false is returned. "50" or "120.00" returns true.
        Double s = Double.parseDouble(money);
        if (s < 50) {
            ToastUtil.show("单笔提现金额不能低于50元，当前余额不足以完成提现");
            return false;
        } else {
            return true;
        }
    }

    //刷新支付密码状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReflashPayPwd msg) {
        // Delivered on the main thread, because getIsPsw updates views and the loading state.
        getIsPsw();
    }
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Only REFRESH_MONEY triggers a refetch here, and other codes get only the base class
        // handling above.
        switch (eventCenter.getEventCode()) {
            case EventCenter.REFRESH_MONEY:
                getIsPsw();
                break;
        }
    }

    //获取是否设置支付密码
    private void getIsPsw() {
        toggleShowLoading(true);
        String usercode = Preferences.getUserAccount();
        // "0" is sent unchanged as the second argument. The reply carries both the balance and the
        // password state.
        request = HttpService.publicApi.getPayPassword(usercode, "0");
        request.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> res) {
                BaseResponse response = res.body();
                toggleShowLoading(false);
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // Posted for every response that has a body, before the fields are updated and
                    // regardless of the success flag.
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_FRAGMENT));
                    // getNum() is turned into text by concatenation and stored under "user_money".
                    Preferences.saveString("user_money", response.getNum() + "");
                    // Both the displayed balance and the money field come from getCode(), and an
                    // empty code becomes "0" in both.
                    if (response.getCode().equals("")) {
                        moneyTv.setText("0");
                        money = "0";
                    } else {
                        moneyTv.setText(response.getCode());
                        money = response.getCode();

                    }
                    // isSuccess() alone decides isSetPwd, so the withdraw button treats any reply
                    // that is not a success as having no pay password set.
                    if (response.isSuccess()) {
                        isSetPwd = true;
                    } else {
                        isSetPwd = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // The retry handler calls getIsPsw again, which shows the loading state and
                // resends the request.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getIsPsw();
                    }
                });
            }
        });
    }

}
