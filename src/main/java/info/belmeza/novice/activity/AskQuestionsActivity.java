/*
 * Lets a user compose a quick question: pick one of four categories, type a description, choose a
 * reward amount in a MoneyDialog, then submit. Category taps set askType and restyle the tabs so
 * the tapped one is the only one shown in red; typing updates a length counter through the
 * TextWatcher callbacks; the dialog reports the amount back through onPayClick. goAsk checks
 * category, length and amount in that order and only then calls createOrder, which posts the
 * question asynchronously and, on success, broadcasts a refresh event and hands off to
 * PayOrderActivity before closing.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.MoneyDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskQuestionsActivity extends BaseCommonActivity implements TextWatcher, MoneyDialog.OnPayClickListener {


    @Bind(R.id.type1)
    TextView type1Tv;

    @Bind(R.id.type2)
    TextView type2Tv;

    @Bind(R.id.type3)
    TextView type3Tv;

    @Bind(R.id.type4)
    TextView type4Tv;

    @Bind(R.id.input_et)
    ContainsEmojiEditText editText;

    @Bind(R.id.input_length)
    TextView textLengthTv;

    @Bind(R.id.moneylayout)
    RelativeLayout moneyLayout;

    @Bind(R.id.money)
    TextView moneyTv;

    @Bind(R.id.send)
    TextView sendTv;

    @Bind(R.id.mianll)
    ScrollView main;

    @Bind(R.id.student_icon)
    ImageView avatarIv;

    @Bind(R.id.name_school)
    TextView nameAndSchoolTv;

    //问题类型
    private int askType = -1;

    //红包金额
    private String rewardMoney;

    /**
     * Set only by onPayClick and stays false until the dialog reports an amount; goAsk requires it
     * before createOrder, and rewardMoney is meaningful only once it is true.
     */
    private boolean hasChooseMoney;

    /**
     * SINGLE_TOP reuses the instance already at the top of the stack instead of opening a second
     * form.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AskQuestionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "秒问填写";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_questions;
    }

    @Override
    protected View getLoadingTargetView() {
        return main;
    }

    @Override
    protected void initViewsAndEvents() {

        // With the activity itself as watcher, afterTextChanged keeps textLengthTv in step with
        // every edit.
        editText.addTextChangedListener(this);

        MyApplication.getApp().displayRoundAvatar(avatarIv, Preferences.getString("user_head"));

        // TextUtils.isEmpty also covers null, so a missing education value falls back to "" and
        // the line reads e.g. "nick | ".
        String school = TextUtils.isEmpty(Preferences.getString("user_top_edu")) ? "" : Preferences.getString("user_top_edu");
        nameAndSchoolTv.setText(String.format("%s | %s", Preferences.getString("user_nikename"), school));
    }


    /**
     * Each of the four handlers sets askType to its own number (1 to 4), highlights its own tab
     * and resets the other three.
     */
    @OnClick(R.id.type1)
    public void clickType1() {
        askType = 1;
        changeRed(type1Tv);
        changeNormal(type2Tv);
        changeNormal(type3Tv);
        changeNormal(type4Tv);
    }

    @OnClick(R.id.type2)
    public void clickType2() {
        askType = 2;
        changeRed(type2Tv);
        changeNormal(type1Tv);
        changeNormal(type3Tv);
        changeNormal(type4Tv);
    }

    @OnClick(R.id.type3)
    public void clickType3() {
        askType = 3;
        changeRed(type3Tv);
        changeNormal(type2Tv);
        changeNormal(type1Tv);
        changeNormal(type4Tv);
    }

    @OnClick(R.id.type4)
    public void clickType4() {
        askType = 4;
        changeRed(type4Tv);
        changeNormal(type1Tv);
        changeNormal(type3Tv);
        changeNormal(type2Tv);
    }


    /**
     * A new dialog is built on every tap with this activity as listener, so the most recently
     * picked amount is the one kept.
     */
    @OnClick(R.id.moneylayout)
    public void sendMoney() {

        MoneyDialog moneyDialog = new MoneyDialog();
        moneyDialog.setCancelable(true);
        moneyDialog.setListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        moneyDialog.show(ft, "");

    }


    /**
     * Checks stop at the first failure: no category, then a description under 10 characters, then
     * no amount. For example, 9 characters shows the length toast even if no amount was chosen.
     */
    @OnClick(R.id.send)
    public void goAsk() {

        if (askType == -1) {
            ToastUtil.show("请选择问题类别");
            return;
        }

        // Empty text is also caught by the length test, since its length 0 is below 10.
        if (TextUtils.isEmpty(editText.getText().toString()) || editText.getText().toString().length() < 10) {
            ToastUtil.show("问题描述不能少于10个字");
        } else {

            if (!hasChooseMoney) {
                ToastUtil.show("请选择红包金额");
            } else {
                createOrder();
            }

        }
    }


    /**
     * The loading overlay shown here is dismissed first thing in both onResponse and onFailure.
     * The request sends the account, the full description, the amount string and askType as text,
     * e.g. 3 becomes "3".
     */
    private void createOrder() {

        showLoading();

        Call<BaseResponse> call = HttpService.api.addQuickAsk(Preferences.getUserAccount(), editText.getText().toString(), rewardMoney, String.valueOf(askType));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                dismissLoading();

                // Retrofit gives a null body for non-2xx responses; that case gets the same
                // generic error as a network failure.
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // The refresh event goes out before PayOrderActivity starts; finish() then
                        // removes this form, so going back from the payment screen does not return
                        // to it. The response code, amount and type are passed on to the payment
                        // screen.
                        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_QUICK_ASK_STATE));
                        PayOrderActivity.start(AskQuestionsActivity.this, response.getCode(), rewardMoney, askType);
                        finish();
                    } else {
                        // A server-side rejection shows the server's desc text instead of the
                        // generic error.
                        ToastUtil.show(response.getDesc());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network or conversion failures land here; the form stays open with its input so
                // the user can submit again.
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }


    //改变红字白底
    private void changeRed(TextView textView) {
        // The red stroke background plus the matching red text marks the selected tab.
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.redstroke_whitesolid));
        textView.setTextColor(Color.parseColor("#D84E43"));
    }


    private void changeNormal(TextView textView) {
        // Clearing the background and greying the text undoes changeRed, so any tab can be toggled
        // back and forth.
        textView.setBackgroundDrawable(null);
        textView.setTextColor(Color.parseColor("#8f8f8f"));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length against 80, e.g. 25 characters gives "25/80"; this method only
        // displays the count and does not shorten the text.
        textLengthTv.setText(s.toString().length() + "/80");
    }

    @Override
    public void onPayClick(String money) {
        hasChooseMoney = true;
        rewardMoney = money;
        moneyTv.setText("￥" + money);
    }

}
