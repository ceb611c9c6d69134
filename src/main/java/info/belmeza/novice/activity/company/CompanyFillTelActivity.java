/*
 * Edits the company landline as three fields, area code, number and optional extension, prefilled
 * by splitting the stored "company_phone" preference on hyphens. On save the fields are joined
 * back into one hyphenated string. That string is checked by isTrue and, if valid, sent by
 * postData. Success posts COMPANY_INFO and closes the screen; anything else shows a toast.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyFillTelActivity extends BaseCommonActivity {

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyFillTelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Bind(R.id.fill1)
    ContainsEmojiEditText et1;
    @Bind(R.id.fill2)
    ContainsEmojiEditText et2;
    @Bind(R.id.fill3)
    ContainsEmojiEditText et3;

    @Override
    protected String getTitleText() {
        return "公司座机";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tel_fill;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        if (!TextUtils.isEmpty(Preferences.getString("company_phone"))) {
            // Stored as area code-number[-extension]
            String[] tel = Preferences.getString("company_phone").split("-");
            // For example "0571-88886666-123" fills all three fields and "010-12345678" leaves the
            // extension empty. A value without hyphens goes wholly into the area-code field.
            if (tel != null && tel.length > 0) {
                et1.setText(tel[0]);
                if (tel.length > 1) {
                    et2.setText(tel[1]);
                }
                if (tel.length > 2) {
                    et3.setText(tel[2]);
                }
            }

        }

        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extension and its hyphen are added only when the third field has text. So
                // "010", "12345678" and "" give "010-12345678", while an extension "88" gives
                // "010-12345678-88".
                String ext = "";
                if (!TextUtils.isEmpty(et3.getText().toString())) {
                    ext = "-" + et3.getText().toString();
                }
                String tel = et1.getText().toString() + "-" +
                        et2.getText().toString() + ext;
                if (isTrue(tel)) {
                    postData(tel);
                }
            }
        });
    }

    /**
     * Checks stop at the first failure, so an empty area code is reported before an empty number,
     * and the format check runs only when both are filled.
     */
    private boolean isTrue(String tel) {
        if (TextUtils.isEmpty(et1.getText().toString())) {
            ToastUtil.show("区号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(et2.getText().toString())) {
            ToastUtil.show("座机号不能为空");
            return false;
        }
        if (!checkTel(tel)) {
            ToastUtil.show("座机格式不正确");
            return false;
        }
        return true;
    }

    private boolean checkTel(String tel) {
        // Requires 0 plus two or three digits, a hyphen, seven or eight digits, and optionally a
        // hyphen and at least three digits. "0571-1234567" matches, "571-1234567" lacks the
        // leading 0, and "010-12345678-12" has too short an extension.
        String regex = "^((0\\d{2,3})-)(\\d{7,8})(-(\\d{3,}))?$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(tel);
        return m.matches();
    }

    private void postData(String tel) {
        showLoading(true);
        final String userCode = Preferences.getUserAccount();
        // Sends the joined hyphenated string with the logged-in account code; the request runs
        // asynchronously.
        Call<BaseResponse> call = HttpService.companyApi.updTelephone(userCode, tel);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new EventCenter(EventCenter.COMPANY_INFO));
                        ToastUtil.show("修改成功");
                        finish();
                    } else {
                        ToastUtil.show(getResources().getString(R.string.error));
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
