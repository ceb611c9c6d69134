/*
 * Screen where the user writes an answer to one question, optionally posts it anonymously, and
 * publishes it. start puts the question id in the intent, and initViewsAndEvents reads it back
 * before installing the listeners. Each edit updates the length counter and the publish button's
 * colour. Publishing checks for text, posts it through addAnswer, and on success broadcasts a
 * refresh event and closes. The back icon and the system back key share one rule: ask for
 * confirmation when trimmed text exists, otherwise close.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerActivity extends BaseCommonActivity {

    @Bind(R.id.contact)
    ContainsEmojiEditText contactEt;
    @Bind(R.id.input_length)
    TextView inputLengthTv;
    @Bind(R.id.anonymity_layout)
    RelativeLayout anonymityLayout;
    @Bind(R.id.anonymity)
    ImageView anonymityIv;
    @Bind(R.id.back)
    ImageView backIv;
    @Bind(R.id.rightTv)
    TextView rightTv;

    String questionId;
    /**
     * "0" means not anonymous and "1" means anonymous. The anonymity row toggles it, and addAnswer
     * receives it unchanged.
     */
    String ifAnonymous = "0";
    /**
     * Trimmed copy of the input, refreshed on every edit; only onCheck reads it, to choose the
     * button colour.
     */
    String title = "";

    @Override
    protected String getTitleText() {
        return "回答";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_answer;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null means no view is handed to the base class as a loading target.
        return null;
    }

    public static void start(Context context, String questionId) {
        Intent starter = new Intent(context, AnswerActivity.class);
        // With SINGLE_TOP, an AnswerActivity already on top of the task receives this intent
        // instead of a new instance being created.
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("questionId", questionId);
        context.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {

        // The publish text starts grey because the input is empty; onCheck updates the colour
        // after each edit.
        rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        questionId = getIntent().getStringExtra("questionId");
        setListener();

    }

    private void setListener() {

        contactEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the untrimmed length, so "  ab " shows 5/5000 while title is
                // "ab". The 5000 is only displayed here and is not enforced.
                title = editable.toString().trim();
                inputLengthTv.setText(editable.toString().length()+"/5000");
                onCheck();
            }
        });

        anonymityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ifAnonymous.equals("0")) {
                    ifAnonymous = "1";
                    anonymityIv.setImageResource(R.drawable.apply_refund_checked);
                } else {
                    ifAnonymous = "0";
                    anonymityIv.setImageResource(R.drawable.apply_refund_checke);
                }

            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace-only input counts as empty, so the screen closes without asking.
                if (contactEt.getText().toString().trim().length() > 0) {
                    showDialog();
                } else {
                    finish();
                }

            }
        });

        // The button responds whatever its colour; only isTrue decides whether anything is posted.
        setOnClickRightTv("发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isTrue()) {
                    postData();
                }

            }
        });

    }

    private void postData() {

        showLoading(true);

        // Sends the raw, untrimmed text together with the current anonymity flag.
        request = HttpService.publicApi.addAnswer(Preferences.getUserAccount(), contactEt.getText().toString(),
                questionId, ifAnonymous);

        request.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                // Retrofit gives a null body for non-2xx responses, which falls into the first
                // error branch.
                BaseResponse response = res.body();

                dismissLoading();

                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {

                    ToastUtil.show("回答成功");
                    // Posted before finish so the question detail screen can reload and show the
                    // new answer.
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_CAREER_QUESTION_DETAIL));
                    finish();
                } else {
                    ToastUtil.show(getResources().getString(R.string.error));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });

    }

    private boolean isTrue() {

        // Only a truly empty string fails here, because the text is not trimmed. "   " passes and
        // is posted.
        if (TextUtils.isEmpty(contactEt.getText().toString())) {
            ToastUtil.show("请输入内容");
            return false;
        }
        return true;
    }

    private void onCheck() {

        // Because title is trimmed, whitespace-only input keeps the button grey.
        if (title != null && title.length() > 0) {
            rightTv.setTextColor(Color.parseColor("#353535"));
        } else {
            rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        }

    }

    @Override
    public void onBackPressed() {

        // Same rule as the back icon, so both exits behave alike.
        if (contactEt.getText().toString().trim().length() > 0) {
            showDialog();
        } else {
            finish();
        }

    }

    private void showDialog() {

        // Confirming closes the screen and drops the text. Cancelling does nothing and leaves the
        // user editing.
        showAlertDialog("退出后已编辑的内容将不会被保存，确定退出吗？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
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
