/*
 * Lets the user write a message of up to 300 characters to another user, or a note to themselves,
 * and post it to the server. start passes the recipient's display name and user code as extras.
 * initViewsAndEvents reads them, picks the heading, and wires a watcher that keeps the character
 * counter and the release button's state in step with the text. Clicking release rejects blank
 * input, otherwise locks the button and calls releaseMsg. The result of releaseMsg either finishes
 * the screen or restores the button for another try.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belmeza.novice.commonbase.utils.DialogUtils;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

public class LeaveMessageActivity extends BaseCommonActivity {

    @Bind(R.id.btn_release)
    Button btnRelease;
    @Bind(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @Bind(R.id.tv_msg_count)
    TextView tvMsgCount;
    @Bind(R.id.et_input_msg)
    ContainsEmojiEditText etInputMsg;

    /**
     * Created once in initViewsAndEvents and reused for each release attempt. It is shown before
     * the request and dismissed in both the response path and the error path.
     */
    private Dialog mProgressDialog;
    /**
     * Recipient's user code, read from the "userCode" extra.
     */
    private String mUserCode;

    public static void start(Context context, String name, String userCode) {
        Intent intent = new Intent(context, LeaveMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("name", name);
        intent.putExtra("userCode", userCode);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run first, because the heading below compares the logged-in account with mUserCode.
        initData();
        // When the recipient is the logged-in user, the screen gets a self-note heading; otherwise
        // the name extra is formatted into the heading.
        if (Preferences.getUserAccount().equals(mUserCode)) {
            tvMsgTitle.setText("我有一个想法");
        } else {
            tvMsgTitle.setText(String.format("给%s留言", getIntent().getStringExtra("name")));
        }
        // Caps the input at 300 characters, the same limit the counter shows.
        etInputMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        etInputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, whitespace included, enables the button; blank text is only
                // rejected when the button is clicked.
                showLength(s.toString().length());
                if (s.toString().length() > 0) {
                    btnRelease.setTextColor(getResources().getColor(R.color.color_333333));
                    btnRelease.setEnabled(true);
                } else {
                    btnRelease.setTextColor(getResources().getColor(R.color.color_CDCBCB));
                    btnRelease.setEnabled(false);
                }
            }
        });
        mProgressDialog = DialogUtils.createProgressDialog(this, "发布中", null);
    }

    private void initData() {
        mUserCode = getIntent().getStringExtra("userCode");
    }

    /**
     * The sender is the logged-in account and the recipient is mUserCode. The content is sent
     * exactly as typed, untrimmed, even though the blank check in onViewClicked trims it.
     */
    private void releaseMsg() {
        mProgressDialog.show();
        String content = etInputMsg.getText().toString();
        String userCode = Preferences.getUserAccount();
        RetrofitClient.getApiForPublic().addmessageOb(userCode, mUserCode, content)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mProgressDialog.dismiss();
                        // A null response is treated as an error and shows the generic error
                        // string.
                        if (baseResponse == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else if (baseResponse.isSuccess()) {
                            // Notifies EventBus subscribers of REFRESH_ME_MESSAGE before this
                            // screen closes.
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_MESSAGE));
                            ToastUtil.show("发布成功");
                            finish();
                        } else {
                            // A rejected message restores the button's enabled colour and label so
                            // the user can retry, and the server's description is shown as the
                            // toast.
                            btnRelease.setEnabled(true);
                            btnRelease.setTextColor(getResources().getColor(R.color.color_333333));
                            btnRelease.setText("发布");
                            ToastUtil.show(baseResponse.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handling runs first; then the dialog and button are
                        // reset as in the rejection branch.
                        super.onError(e);
                        mProgressDialog.dismiss();
                        btnRelease.setEnabled(true);
                        btnRelease.setTextColor(getResources().getColor(R.color.color_333333));
                        btnRelease.setText("发布");
                        ToastUtil.show("发布失败");
                    }
                });

    }

    private void showLength(int length) {
        // For example, 12 characters display as "12/300".
        tvMsgCount.setText(String.format("%s/%s", length, 300));
        etInputMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
    }

    @OnClick({R.id.ib_close, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.btn_release:
                // Whitespace-only input is cleared, the counter is reset and the button is
                // disabled, which returns the screen to its empty state.
                if (TextUtils.isEmpty(etInputMsg.getText().toString().trim())) {
                    ToastUtil.show("不能发布空白信息");
                    etInputMsg.setText("");
                    showLength(0);
                    btnRelease.setTextColor(getResources().getColor(R.color.color_CDCBCB));
                    btnRelease.setEnabled(false);
                } else {
                    // Disabling the button before the request stops further clicks from starting a
                    // second post while the first is in flight.
                    btnRelease.setEnabled(false);
                    btnRelease.setText("发布中");
                    btnRelease.setTextColor(getResources().getColor(R.color.color_CDCBCB));
                    releaseMsg();
                }
                break;

            default:
                break;
        }
    }

}
