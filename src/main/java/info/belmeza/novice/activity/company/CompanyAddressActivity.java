/*
 * Lets the user edit the company address in one text field, prefilled from the stored
 * "company_address" preference, and saves it through the company API. initViewsAndEvents sets up
 * the field, its 50-character cap, the save action and a watcher that recolours the save text. A
 * tap on save calls postData only when the field is non-empty. postData sends the text
 * asynchronously; a success body posts a COMPANY_INFO event and closes the screen, and any other
 * outcome only shows a toast.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyAddressActivity extends BaseCommonActivity {

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes a start while an instance is already on top reuse that
     * instance instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyAddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Assigned by the view binder, so it is null before binding and after unbind.
     */
    @Bind(R.id.fill)
    ContainsEmojiEditText ed;
    @Bind(R.id.rightTv)
    TextView saveTv;

    @Override
    protected String getTitleText() {
        return "企业地址";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_company_fill;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        if(!TextUtils.isEmpty(Preferences.getString("company_address")))
        {
            ed.setText(Preferences.getString("company_address"));
        }
        // Greys the save text when nothing was prefilled; the watcher below takes over once the
        // user edits.
        if (ed.getText().toString().length() == 0) {
            saveTv.setTextColor(Color.parseColor("#8f8f8f"));
        }
        ed.setHint("最多50字");
        // Caps input at 50 characters, matching the hint, so longer text cannot be typed or pasted
        // in.
        ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses the untrimmed text, so only a completely empty field is refused
                // here, while the colour watcher below trims.
                if (!ed.getText().toString().equals("")) {
                    postData();
                } else {
                    ToastUtil.show("填写项不能为空");
                }
            }
        });

        ed.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Darkens the save text when the trimmed text has at least one character and greys it
            // otherwise; for example "  " leaves it grey.
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    saveTv.setTextColor(Color.parseColor("#353535"));
                } else {
                    saveTv.setTextColor(Color.parseColor("#8f8f8f"));
                }
            }
        });
    }

    private void postData() {
        showLoading(true);
        final String cn = ed.getText().toString();
        final String userCode = Preferences.getUserAccount();
        // Sends the logged-in account code and the untrimmed field text asynchronously; the
        // loading indicator shown above stays until one of the callbacks dismisses it.
        Call<BaseResponse> call = HttpService.companyApi.updComAddress(userCode,cn);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                // Retrofit gives a null body for a non-successful HTTP status, which is reported
                // with the generic error string.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new EventCenter(EventCenter.COMPANY_INFO));
                        ToastUtil.show("保存成功");
                        finish();
                    } else {
                        ToastUtil.show("保存失败，请重试！");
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
}
