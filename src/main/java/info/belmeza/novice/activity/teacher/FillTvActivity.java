/*
 * Lets a teacher edit one value next to a fixed unit label and send it to the server as the
 * consultation price. start() passes the title, current value and unit as extras, and
 * initViewsAndEvents() fills the field from them and wires the save action in the title bar.
 * onCheck() keeps the save text's colour in step with whether the field holds non-blank text.
 * Saving goes through postData(), which on success stores the value locally, posts two refresh
 * events and closes the screen. Every back press asks for confirmation first.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写导师咨询定价：一个数字加单位（如 "元/次"），保存到 imPrice
 */
public class FillTvActivity extends BaseCommonActivity {

    EditText ed;
    TextView unitTv;

    /**
     * @param title 标题
     * @param data  当前值
     * @param unit  单位
     */
    public static void start(Context context, String title, String data, String unit) {
        // SINGLE_TOP stops a second copy from being stacked when this screen is already on top of
        // its task.
        Intent intent = new Intent(context, FillTvActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("unit", unit);
        context.startActivity(intent);
    }

    /**
     * The same title extra also builds the field hint and the empty-input toast, so it should name
     * the value being edited.
     */
    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_tv;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        ed = (EditText) findViewById(R.id.fill_tv_et);
        unitTv = (TextView) findViewById(R.id.fill_tv_unit);
        unitTv.setText(getIntent().getStringExtra("unit"));
        ed.setHint("请输入" + getIntent().getStringExtra("title"));
        String data = getIntent().getStringExtra("data");
        // With no current value the field stays empty and only the hint shows; otherwise the
        // cursor goes after the prefilled text, so typing appends to it.
        if (!TextUtils.isEmpty(data)) {
            ed.setText(data);
            ed.setSelection(ed.getText().length());
        }
        setOnClickRightTv("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and is not sent. No
                // other check is made, so the text need not be a number.
                String price = ed.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.show("请输入" + getIntent().getStringExtra("title"));
                } else {
                    postData(price);
                }
            }
        });
        // This runs once before the watcher is added, so the save text already has the right
        // colour for a prefilled value. After that, every edit recolours it.
        onCheck(ed.getText().toString());
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCheck(s.toString());
            }
        });
    }

    /**
     * Dark text means there is something to send and grey means the trimmed input is empty; for
     * example, "  " gives grey. Only the colour changes: the click still fires, and the click
     * handler does the real empty check.
     */
    private void onCheck(String str) {
        TextView rightTv = (TextView) findViewById(R.id.rightTv);
        if (str.trim().length() > 0) {
            rightTv.setTextColor(Color.parseColor("#353535"));
        } else {
            rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        }
    }

    private void postData(final String price) {
        showLoading(true);
        // The call is kept in the shared request field. The server gets the logged-in account and
        // the trimmed price string.
        request = HttpService.teacherApi.setImPrice(Preferences.getUserAccount(), price);
        request.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                // A response with no body is treated like a network failure and shows the generic
                // error.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // The value is stored under user_price only after the server accepts it. The
                    // two events let other screens reload before this one closes.
                    Preferences.saveString("user_price", price);
                    EventBus.getDefault().post(new EventCenter<String>(EventCenter.REFRESH_ME_INFO));
                    EventBus.getDefault().post(new EventCenter<String>(EventCenter.FILL_TEACHER));
                    ToastUtil.show("修改成功");
                    finish();
                } else {
                    ToastUtil.show(response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Both callbacks dismiss the loading view first, whatever the outcome.
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This is asked even if nothing was typed. Only the positive choice finishes; the negative
        // one leaves the screen and its text as they are.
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
