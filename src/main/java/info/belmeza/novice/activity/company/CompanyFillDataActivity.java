/*
 * Edits one company contact field chosen by the "title" extra, with the value from the "data"
 * extra placed in the text box. The title string drives every branch: setfiled adjusts input for
 * the phone title, isTrue validates on save, and postResumeData picks the API call. Only the
 * mobile-phone and email titles lead to a request. A successful response posts COMPANY_INFO and
 * closes the screen, while other outcomes show a toast and leave it open.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyFillDataActivity extends BaseCommonActivity {

    @Bind(R.id.fill)
    ContainsEmojiEditText ed;
    /**
     * Read from the "isResume" extra with a default of false; start never puts that extra.
     */
    boolean isResume;
    private String title;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_stu_data_fill;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * name becomes the "title" extra, which also decides validation and the API called. data
     * becomes the initial text, and a null data leaves the field empty.
     */
    public static void start(Context context, String name, String data) {
        Intent intent = new Intent(context, CompanyFillDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", name);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Callers must supply the "title" extra, since the switches and equals calls below on a
        // null title throw NullPointerException.
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);
        if (getIntent().getStringExtra("data") != null) {
            ed.setText(getIntent().getStringExtra("data"));
        }
        isResume = getIntent().getBooleanExtra("isResume", false);
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrue()) {
                    postResumeData();
                }

            }
        });
        setfiled();

    }

    /**
     * Any title other than phone or email rejects empty text. Email text is checked only when
     * non-empty: "联系邮箱" with empty text passes and is later sent as "0", while "abc" fails.
     * Non-empty phone text passes unchecked here.
     */
    private boolean isTrue() {
        boolean isTag = true;
        if (!title.equals("联系手机") && !title.equals("联系邮箱") && ed.getText().toString().equals("")) {
            ToastUtil.show("填写项不能为空");
            isTag = false;
        } else {
            if (title.equals("联系邮箱") && !checkEmail() && !ed.getText().toString().equals("")) {
                ToastUtil.show("邮箱格式不正确");
                isTag = false;
            }

        }
        return isTag;
    }

    private boolean checkEmail() {
        String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ed.getText().toString());
        return m.matches();
    }


    /**
     * For a title other than the two cases, call stays null and no request is sent.
     */
    private void postResumeData() {
        showLoading(true);
        final String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = null;
        // An empty field is sent as "0"
        switch (title) {
            case "联系邮箱":
                String email = "0";
                if (!ed.getText().toString().equals("")) {
                    email = ed.getText().toString();
                }
                call = HttpService.companyApi.updComEmail(userCode, email);
                break;
            case "联系手机":
                String phone = "0";
                if (!ed.getText().toString().equals("")) {
                    phone = ed.getText().toString();
                }
                call = HttpService.companyApi.updMobilePhone(userCode, phone);
                break;
        }
        if (call != null)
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

    private void setfiled() {
        switch (title) {
            // Limits the mobile number to 11 characters and brings up a numeric keyboard; other
            // titles get no change here.
            case "联系手机":
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                ed.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }
}
