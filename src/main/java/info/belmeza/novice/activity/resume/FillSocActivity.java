/*
 * Lets the user add, edit or delete one ResumeSocial entry belonging to a resume, made of a home
 * name and a home URL. start passes a resume id and an optional entry, and initViewsAndEvents
 * reads them back. A null entry puts the screen in add mode; an existing entry fills the fields
 * and also gets a delete action. Saving requires a non-empty URL and then calls addResSoc or
 * updResSoc, while deleting calls delResSoc after a confirmation dialog. Each successful request
 * ends in sendEventBus, which broadcasts refresh events and closes the screen.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeSocial;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

public class FillSocActivity extends BaseCommonActivity {


    /**
     * Resume id from the launching intent; it is used only when adding a new entry.
     */
    String resumeId;
    @Bind(R.id.et1)
    ContainsEmojiEditText et1;
    @Bind(R.id.et2)
    AppCompatEditText et2;
    @Bind(R.id.save)
    TextView saveTv;

    /**
     * Entry being edited, or null in add mode; its socId is the key that updResSoc and delResSoc
     * send.
     */
    ResumeSocial data;
    /**
     * True when no entry was passed in. It decides between add and update on save and hides the
     * delete action; it is set only in initViewsAndEvents, before setOnClick reads it.
     */
    boolean isAdd;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "社交主页";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_soc;
    }

    /**
     * Pass null data to add a new entry, or an existing ResumeSocial to edit it; the entry travels
     * as a Serializable extra.
     */
    public static void start(Context context,String resumeId,ResumeSocial data) {
        Intent intent = new Intent(context, FillSocActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        resumeId = getIntent().getStringExtra("resumeId");
        data = (ResumeSocial) getIntent().getSerializableExtra("data");
        // isAdd has to be settled here, before setOnClick runs, because setOnClick reads it to
        // decide whether to add the delete action.
        if (data != null) {
            setView();
        } else {
            isAdd = true;
        }
        setOnClick();
        // The initial save colour follows the URL field: grey when it is empty, dark otherwise
        // (see showColor).
        saveTv.setTextColor(Color.parseColor(showColor()));
        // Applies XiaobaiHelper's space-inhibiting rule to the name field with the value 15; the
        // name watcher reapplies it after every edit.
        XiaobaiHelper.setEditTextInhibitInputSpace(et1,15);

    }

    private void setView() {
        et1.setText(data.getHomeName());
        et2.setText(data.getHomeUrl());
    }

    private void setOnClick() {
        // Delete is offered only when editing, since del needs the socId of an existing entry.
        if (!isAdd) {
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            del();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
            });
        }
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isTrue shows a toast and blocks the request when the URL field is empty; the
                // name field is not required.
                if (isTrue()) {
                    if (isAdd) {
                        saveData();
                    } else {
                        upData();
                    }
                }
            }
        });

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                XiaobaiHelper.setEditTextInhibitInputSpace(et1,15);
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recolours the save text after each URL edit, so clearing the field turns it grey
                // again.
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        });
    }

    /**
     * For example, an empty URL field gives #8f8f8f and "a" gives #353535. The colour only signals
     * state; the click handler still checks isTrue.
     */
    private String showColor(){
        return TextUtils.isEmpty(et2.getText().toString())==true?"#8f8f8f":"#353535";
    }

    private boolean isTrue() {
        boolean isTrue = true;
        if (TextUtils.isEmpty(et2.getText().toString())) {
            isTrue = false;
            ToastUtil.show("填写信息不完整");
        }
        return isTrue;
    }

    /**
     * Sends the edited name and URL for the existing socId. On success it broadcasts and closes;
     * on failure it shows the server's description and keeps the screen open.
     */
    private void upData() {

        RetrofitClient
                .getApiForPublic()
                .updResSoc(data.getSocId(), et1.getText().toString(), et2.getText().toString())
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            ToastUtil.show("保存成功");
                            sendEventBus();
                        } else {
                            ToastUtil.show(baseResponse.getDesc());
                        }
                    }

                    // Errors go only to BaseObserver's handling, and no extra message is shown
                    // here.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Adds a new entry under resumeId with the current field texts; the response is handled the
     * same way as in upData.
     */
    private void saveData() {
        RetrofitClient
                .getApiForPublic()
                .addResSoc(resumeId, et1.getText().toString(), et2.getText().toString())
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {


                        if (baseResponse.isSuccess()) {
                            ToastUtil.show("保存成功");
                            sendEventBus();
                        } else {
                            ToastUtil.show(baseResponse.getDesc());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Runs only from the confirmed delete dialog, which exists only in edit mode, so data is
     * non-null here.
     */
    private void del() {
        RetrofitClient
                .getApiForPublic()
                .delResSoc(data.getSocId())
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {


                        if (baseResponse.isSuccess()) {
                            ToastUtil.show("删除成功");
                            sendEventBus();
                        } else {
                            ToastUtil.show(baseResponse.getDesc());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Posts four EventCenter events on the default EventBus so subscribers can refresh, then
     * finishes this activity. It is called only after a successful add, update or delete.
     */
    private void sendEventBus() {
        EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
        finish();
    }

}
