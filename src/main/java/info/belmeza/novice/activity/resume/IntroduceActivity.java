/*
 * Edits one free-text description of up to 140 characters and saves it to the server. start passes
 * a title, the current text and a resume id. The title is displayed and also chooses which call
 * getData makes: setResumeDescribeObservable keyed by the resume id for one title, or
 * setDescribeObservable keyed by the stored user account for any other. A TextWatcher keeps the
 * counter and the save colour in step with the text, and saving an empty field does nothing. On
 * success it posts refresh events, may cache the text in Preferences, and finishes, while back
 * always asks for confirmation first.
 */
package info.belmeza.novice.activity.resume;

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
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class IntroduceActivity extends BaseCommonActivity{

    /**
     * Returned by getTitleText and compared against fixed strings to choose the hint, the API call
     * and whether to cache the text, so callers must pass one of those exact strings to get those
     * behaviours.
     */
    private String title = "";
    private String resumeId;

    @Bind(R.id.et)
    ContainsEmojiEditText et;
    @Bind(R.id.input_length)
    TextView lengthTv;
    @Bind(R.id.save)
    TextView saveBt;

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_introduce;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * data is the current text to prefill. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at
     * the top of the stack instead of starting another one.
     */
    public static void start(Context context,String title,String data,String resumeId) {
        Intent intent = new Intent(context, IntroduceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data",data);
        intent.putExtra("title",title);
        intent.putExtra("resumeId",resumeId);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        title = getIntent().getStringExtra("title");
        resumeId =getIntent().getStringExtra("resumeId");
        TextView t = (TextView) findViewById(R.id.title);
        t.setText(title);
        // Starts at 0/140 with a grey save colour; both are overwritten just below when prefilled
        // text exists.
        showLength(0);
        saveBt.setTextColor(Color.parseColor("#8f8f8f"));
        if(!TextUtils.isEmpty(getIntent().getStringExtra("data"))){
            et.setText(getIntent().getStringExtra("data"));
            // The counter counts Java chars, so "abc" shows 3/140, and the cursor is then placed
            // at the end of the text.
            showLength(getIntent().getStringExtra("data").length());
            saveBt.setTextColor(Color.parseColor("#353535"));
            et.setSelection(getIntent().getStringExtra("data").length());
        }
        if(title.equals("自我评价")){
            et.setHint("一句话来描述自己的优势");
        }
        // Uses the same value, 140, as the LengthFilter installed by showLength, and
        // afterTextChanged reapplies it after every edit.
        XiaobaiHelper.setEditTextInhibitInputSpace(et,140);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing a fifth character shows 5/140 and darkens the save text, and
                // deleting back to empty greys it again.
                showLength(s.toString().length());
                if(s.toString().length()>0){
                    saveBt.setTextColor(Color.parseColor("#353535"));
                }else {
                    saveBt.setTextColor(Color.parseColor("#8f8f8f"));
                }
                XiaobaiHelper.setEditTextInhibitInputSpace(et, 140);
            }
        });
        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored with no message; the grey colour is the only hint.
                if(!TextUtils.isEmpty(et.getText().toString())){
                    getData();
                }
            }
        });

    }
    private void  getData(){
        showLoading(true);
        final String content = et.getText().toString();
        // Read from Preferences; it is used only in the branch that is not keyed by the resume.
        String userCode = Preferences.getUserAccount();

        // The title-selected branch calls the resume-level endpoint with resumeId, and every other
        // title calls the account-level endpoint with userCode.
        Observable<BaseResponse> observable = title.equals("自我评价")?
                RetrofitClient.getApiForPublic().setResumeDescribeObservable(resumeId,content):
                RetrofitClient.getApiForPublic().setDescribeObservable(userCode,content);
        observable
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(baseResponse.isSuccess()){
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
                            // Only for this other specific title is the saved text also stored
                            // locally under the key "describe".
                            if(title.equals("个人描述")){
                                Preferences.saveString("describe",content);
                            }
                            ToastUtil.show("修改成功");
                            finish();
                        } else {
                            ToastUtil.show(baseResponse.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the app's generic error string after BaseObserver's own handling.
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }


    /**
     * Sets the counter to length/140, so 12 gives "12/140", and installs a fresh 140-character
     * LengthFilter on each call, replacing any filters already on the field.
     */
    private void showLength(int length) {
        lengthTv.setText(length + "/140");
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    private void showDialog() {
        // The positive choice finishes without saving, and the negative choice leaves the screen
        // open.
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
