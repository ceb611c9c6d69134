/*
 * Screen for editing the company description. It preloads the saved text from Preferences and uses
 * two text watchers to keep a character counter and the Save label colour in step with the field.
 * On Save it sends the text to the company API. A successful update posts a COMPANY_INFO event and
 * closes the screen; any failure leaves the screen open with a toast.
 */
package info.belmeza.novice.activity.company;

import android.graphics.Color;
import android.text.Editable;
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

public class CompanyIntroduceActivity extends BaseCommonActivity {
    @Bind(R.id.et)
    ContainsEmojiEditText et;
    @Bind(R.id.input_length)
    TextView lengthTv;
    @Bind(R.id.rightTv)
    TextView saveTv;
    /**
     * Last length passed to showLength; it is only written, here and nowhere else in this class.
     */
    private int count;

    @Override
    protected String getTitleText() {
        return "企业描述";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_company_introduce;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The field is prefilled only when a non-empty description was stored, so an account with
        // none starts with an empty field and the counter left unset.
        if (Preferences.getString("company_introduce") != null && !Preferences.getString("company_introduce").equals("")) {
            et.setText(Preferences.getString("company_introduce"));
            showLength(Preferences.getString("company_introduce").length());

        }
        // An empty field starts with a grey Save label; the second watcher below updates the
        // colour as the user types.
        if (et.getText().toString().length() == 0) {
            saveTv.setTextColor(Color.parseColor("#8f8f8f"));
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the raw length including spaces, so typing 12 characters shows
                // "12/1000".
                showLength(s.toString().length());
            }
        });
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected here; whitespace-only text passes this
                // check and is sent.
                if (!et.getText().toString().equals("")) {
                    getData();
                } else {
                    ToastUtil.show("填写项不能为空");
                }

            }
        });

        //避免光标移到开头问题
        et.setSelection(et.getText().length());
        et.getSelectionStart();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label turns dark when the trimmed text has at least one character and grey
                // otherwise, so whitespace-only input also shows grey.
                if (s.toString().trim().length() > 0) {
                    saveTv.setTextColor(Color.parseColor("#353535"));
                }else{
                    saveTv.setTextColor(Color.parseColor("#8f8f8f"));
                }
            }
        });




    }

    private void showLength(int count) {
        this.count = count;
        // Shows the length over a fixed 1000, so a length of 250 displays "250/1000". Nothing here
        // stops input beyond 1000.
        lengthTv.setText(count + "/1000");
    }

    private void getData() {
        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoading(true);
        String str = et.getText().toString();
        // The update is keyed by the stored user account, not by any id held on this screen.
        String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = HttpService.companyApi.updComIntroduce(userCode, str);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // Retrofit gives a null body for non-2xx replies, and this case shows the same
                // error toast as a network failure.
                if (response == null) {
                    dismissLoading();
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    dismissLoading();

                    if (response.isSuccess()) {
                        // The event is posted before finish so that listeners can reload company
                        // info that earlier screens show.
                        EventBus.getDefault().post(new EventCenter<Object>(EventCenter.COMPANY_INFO));

                        ToastUtil.show("修改成功");
                        finish();

                    } else {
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
}
