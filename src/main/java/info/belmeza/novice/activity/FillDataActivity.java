/*
 * Edits a single profile or resume value chosen by the screen title. start packs the title, the
 * initial text and an isResume flag into the intent. initViewsAndEvents reads them, prefills the
 * text, wires the save button and a watcher that recolors it, and applies the input limits for
 * that title. Save validates with isTrue, then calls postData for profile fields or postResumeData
 * for resume fields. Each of these picks an API call by title and, on success, posts EventBus
 * refresh events and finishes. Back press asks for confirmation before leaving.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写学生数据
 */
public class FillDataActivity extends BaseCommonActivity {

    /***填写资料*/
    @Bind(R.id.fill)
    ContainsEmojiEditText ed;
    /**
     * Key name assigned by setfiled from the title.
     */
    private String field;
    private String title;
    //.保存
    @Bind(R.id.rightTv)
    TextView rightTv;
    /**
     * Chooses the endpoint family on save: false goes to postData for profile fields, true goes to
     * postResumeData for resume fields.
     */
    boolean isResume;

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

    /***
     * @param title 标题
     * @param field 值
     */
    public static void start(Context context, String title, String field, boolean isResume) {
        // The title must be one of the strings handled below, because it selects the input limits,
        // the validation and the API call. FLAG_ACTIVITY_SINGLE_TOP keeps Android from stacking a
        // second copy when this screen is already on top.
        Intent intent = new Intent(context, FillDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", title);
        intent.putExtra("data", field);
        intent.putExtra("isResume", isResume);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // The title must not be null, because isTrue calls equals on it and setfiled and both post
        // methods switch on it, which throws on null.
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);
        if (getIntent().getStringExtra("data") != null) {
            ed.setText(getIntent().getStringExtra("data"));
        }
        // Colors the save button for the prefilled text, since the watcher added below only reacts
        // to later edits.
        onCheck(ed.getText().toString());
        isResume = getIntent().getBooleanExtra("isResume", false);
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrue()) {
                    if (!isResume) {
                        postData();
                    } else {
                        postResumeData();
                    }
                }
            }
        });

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onCheck(editable.toString());
            }
        });
        // Runs after the prefill, so the hint, length filter and input type are applied to an
        // editor that already holds the old value.
        setfiled();
    }

    /**
     * Dark text when the input has non-space content, grey otherwise. Only the color changes;
     * clicks are still handled.
     */
    private void onCheck(String str) {
        if (str.trim().length() > 0) {
            rightTv.setTextColor(Color.parseColor("#353535"));
        } else {
            rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        }
    }


    /**
     * Phone and email may be saved empty, which clears them; other titles need non-empty text and
     * fail silently otherwise. For the email title, "" passes, while non-empty text must match
     * checkEmail or a toast is shown and false is returned.
     */
    private boolean isTrue() {
        boolean isTrue = false;
        if (title.equals("联系手机") || title.equals("联系邮箱") || !ed.getText().toString().equals("")) {
            if (title.equals("联系邮箱") && !checkEmail() && !ed.getText().toString().equals("")) {
                ToastUtil.show("邮箱格式不正确");
            } else {
                isTrue = true;
            }
        }
        return isTrue;
    }

    private boolean checkEmail() {
        String email = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(email);
        Matcher matcher = regex.matcher(ed.getText().toString());
        return matcher.matches();
    }

    /**
     * Handles the name, contact phone and contact email titles, each with its own resume endpoint.
     */
    private void postResumeData() {
        showLoading(true);
        String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = null;
        switch (title) {
            case "姓名":
                call = HttpService.publicApi.setResumeName(userCode, ed.getText().toString());
                break;
            case "联系手机":
                // An empty phone is sent as "0" instead of an empty string; the email case below
                // does the same.
                String phone = "0";
                if (!ed.getText().toString().equals("")) {
                    phone = ed.getText().toString();
                }
                call = HttpService.publicApi.setResumePhone(userCode, phone);
                break;
            case "联系邮箱":
                String email = "0";
                if (!ed.getText().toString().equals("")) {
                    email = ed.getText().toString();
                }
                call = HttpService.publicApi.setResumeEmail(userCode, email);
                break;
        }

        if (call != null) {
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    dismissLoading();
                    BaseResponse response = res.body();
                    if (null == response || !response.isSuccess()) {
                        ToastUtil.show(FillDataActivity.this.getResources().getString(R.string.error));
                    } else {
                        // Resume saves post MY_RESUME in addition to the two refresh events that
                        // postData posts.
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME));
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME_INFO));
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.MY_RESUME));
                        ToastUtil.show("修改成功");
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissLoading();
                    ToastUtil.show(FillDataActivity.this.getResources().getString(R.string.error));
                }
            });
        }
    }

    private void postData() {
        showLoading(true);
        String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = null;
        // Handles only the nickname and name titles through the profile endpoints.
        switch (title) {
            case "昵称":
                call = HttpService.publicApi.setNikeName(userCode, ed.getText().toString());
                break;
            case "姓名":
                call = HttpService.publicApi.setName(userCode, ed.getText().toString());
                break;
        }

        if (call != null) {
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    dismissLoading();
                    BaseResponse response = res.body();
                    if (null == response || !response.isSuccess()) {
                        ToastUtil.show(FillDataActivity.this.getResources().getString(R.string.error));
                    } else {
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME));
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME_INFO));
                        ToastUtil.show("修改成功");
                        finish();
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissLoading();
                    ToastUtil.show(FillDataActivity.this.getResources().getString(R.string.error));
                }
            });
        }
    }

    /**
     * Nickname and name are limited to 8 characters. The phone is limited to 11 characters with a
     * numeric keyboard. School, major and email get no length filter.
     */
    private void setfiled() {
        switch (title) {
            case "昵称":
                field = "nikename";
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});/**设置EditText输入长度*/
                ed.setHint("最多8个字");
                break;
            case "姓名":
                field = "name";
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});/**设置EditText输入长度*/
                ed.setHint("最多8个字");
                break;
            case "毕业学校":
                field = "school";
                break;
            case "专业":
                field = "major";
                break;

            case "联系手机":
                field = "contactPhone";
                ed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});/**设置EditText输入长度*/
                ed.setInputType(InputType.TYPE_CLASS_NUMBER);
                ed.setHint("联系手机");
                break;
            case "联系邮箱":
                field = "contactEmail";
                ed.setHint("联系邮箱");
                break;
        }
    }

    /**
     * Back press always goes through the confirmation dialog, and only its positive button closes
     * the screen.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * 显示退出dialog
     */
    private void showDialog() {

        showAlertDialog("尚未保存，确定返回吗?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }
}
