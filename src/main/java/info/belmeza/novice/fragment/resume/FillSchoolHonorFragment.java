/*
 * Shows a form for one school honour, with a prize name, a grade picked from a bottom list and a
 * year-month award date, and sends it as a new entry or as an edit of an existing one. Arguments
 * from newInstance give the resume id, the add/edit flag and the existing entry. In edit mode
 * setView maps the stored grade code back to a list position and label. The grade dialog maps the
 * chosen title forward to a code kept in honorType. On save, isTrue validates, then saveData or
 * upData sends the values, and onSuccess posts refresh events and finishes the host activity.
 */
package info.belmeza.novice.fragment.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeShcoolHonors;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.ListBottomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FillSchoolHonorFragment extends BaseCommonFragment {
    @Bind(R.id.et1)
    ContainsEmojiEditText et1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.save)
    TextView saveTv;
    /**
     * Position of the chosen grade in the four-item list, or -1 when none is chosen; it is passed
     * to the dialog as the row to mark as checked.
     */
    private int chooseType = -1;
    boolean isAdd;
    String resumeId;
    ResumeShcoolHonors data;
    /**
     * The grade code sent to the server, "1" to "4" in list order. It stays null in add mode until
     * a grade is picked, and isTrue rejects that case.
     */
    private String honorType;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fill_schoolhonor;
    }

    public static FillSchoolHonorFragment newInstance(String resumeId, boolean isAdd, ResumeShcoolHonors data) {
        FillSchoolHonorFragment fragment = new FillSchoolHonorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("resumeId", resumeId);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // When there are no arguments, the fields keep their defaults: isAdd is false, and
        // resumeId and data are null.
        if (getArguments() != null) {
            isAdd = getArguments().getBoolean("isAdd");
            resumeId = getArguments().getString("resumeId");
            data = (ResumeShcoolHonors) getArguments().getSerializable("data");
        }
        if (!isAdd) {
            setView();
        }
        setOnClick();
        // Runs after setView, so a prefilled edit form starts with a dark button and an empty add
        // form starts grey.
        saveTv.setTextColor(Color.parseColor(showColor()));
    }

    private void setView() {
        et1.setText(data.getPrizeName());
        honorType = data.getPrizeGrade();
        // This is the inverse of the dialog listener's mapping, with code minus one giving the
        // list index; for example "3" gives chooseType 2 and the label "二等奖". A code outside "1"
        // to "4" leaves chooseType at -1 and tv1 empty, while honorType still holds that code.
        switch (data.getPrizeGrade()) {
            case "1":
                chooseType = 0;
                tv1.setText("特等奖");
                break;
            case "2":
                chooseType = 1;
                tv1.setText("一等奖");
                break;
            case "3":
                chooseType = 2;
                tv1.setText("二等奖");
                break;
            case "4":
                chooseType = 3;
                tv1.setText("三等奖");
                break;
        }
        tv2.setText(data.getAwardTime());
    }

    private void setOnClick() {
        //保存
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTrue()) {
                    if (isAdd) {
                        saveData();
                    } else {
                        upData();
                    }
                }
            }
        });
        //设置奖项类型
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this list must match the indexes used in setView and in the
                // listener below, because chooseType is used as a position in it.
                ArrayList<String> stringlist = new ArrayList<>();
                stringlist.add("特等奖");
                stringlist.add("一等奖");
                stringlist.add("二等奖");
                stringlist.add("三等奖");
                showChooseDialog(stringlist, chooseType, new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
                        // The grade is matched by title, not by position; picking "二等奖" sets
                        // chooseType 2 and honorType "3", so each code is the index plus one.
                        switch (title) {
                            case "特等奖":
                                chooseType = 0;
                                honorType = "1";
                                break;
                            case "一等奖":
                                chooseType = 1;
                                honorType = "2";
                                break;
                            case "二等奖":
                                chooseType = 2;
                                honorType = "3";
                                break;
                            case "三等奖":
                                chooseType = 3;
                                honorType = "4";
                                break;
                        }
                        // No colour update happens here, because showColor does not look at the
                        // grade.
                        tv1.setText(title);
                    }
                });
            }
        });
        //选择时间
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range runs from 1 Jan 1980 to a fixed 31 Dec 2020, not to today, so later
                // months cannot be picked; months are zero-based, so 11 is December.
                Calendar startDate = Calendar.getInstance();
                startDate.set(1980, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2020, 11, 31);
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The displayed text is what gets sent as the award time; March 2015
                        // becomes "2015-03", a different pattern from the certificate form.
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        tv2.setText(time);
                        saveTv.setTextColor(Color.parseColor(showColor()));
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .isDialog(true)
                        .setRangDate(startDate, endDate)
                        .setContentTextSize(15)
                        .setSubCalSize(15)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .build();
                //设置为底部弹框样式
                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(v);
            }
        });
        //监听输入文字变化，改变保存字体颜色
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the name edits and date picks recolour the button; choosing a grade does
                // not.
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        });
    }

    /**
     * Returns grey if the name or the date is empty and dark otherwise. The grade is ignored, so
     * the button can look dark while isTrue still rejects a missing grade.
     */
    private String showColor() {
        if (TextUtils.isEmpty(et1.getText().toString())) {
            return "#8f8f8f";
        }
        if (TextUtils.isEmpty(tv2.getText().toString())) {
            return "#8f8f8f";
        }
        return "#353535";
    }

    /**
     * This is the same two-field check as showColor, plus a check that a grade is chosen. An
     * empty name, date or grade shows the incomplete-form toast and sends nothing.
     */
    private boolean isTrue() {
        if (TextUtils.isEmpty(et1.getText().toString())) {
            ToastUtil.show("填写信息不完整");
            return false;
        }
        if (TextUtils.isEmpty(tv2.getText().toString())) {
            ToastUtil.show("填写信息不完整");
            return false;
        }
        if (TextUtils.isEmpty(honorType)) {
            ToastUtil.show("填写信息不完整");
            return false;
        }
        return true;
    }

    /**
     * 更新数据
     */
    private void upData() {

        // Sends the entry's own id with the name, the grade code and the date text; only edit mode
        // reaches this, so data is set.
        RetrofitClient.getApiForPublic().updateSchoolHonorObservable(
                data.getId(), et1.getText().toString(), honorType, tv2.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            onSuccess();
                        } else {
                            ToastUtil.show(mContext.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the generic error toast.
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * 保存数据
     */
    private void saveData() {

        // Creates the honour under resumeId rather than under an entry id, with the same three
        // values that upData sends.
        RetrofitClient.getApiForPublic().addresumeSchoolHonorObservable(
                resumeId, et1.getText().toString(), honorType, tv2.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A response that is not successful shows the generic error toast, and the
                        // page stays open.
                        if (response.isSuccess()) {
                            onSuccess();
                        } else {
                            ToastUtil.show(mContext.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Both save paths end here; the cast requires the host context to be a BaseCommonActivity
     * before finish is called.
     */
    private void onSuccess() {
        //通知相关页面刷新
        EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
        ((BaseCommonActivity) mContext).finish();
        ToastUtil.show("保存成功");
    }


    /**
     * 弹框
     */
    private void showChooseDialog(ArrayList<String> stringlist, int checkPosition, ListBottomDialog.OnDialogClickListener listener) {
        // The list travels to the dialog in its arguments under the key "list". checkPosition
        // marks the preselected row, or -1 for none. The transaction comes from
        // getSupportFragmentManager with a close transition, and it is passed to show with an
        // empty tag.
        ListBottomDialog dialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", stringlist);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setCheckPosition(checkPosition);
        dialog.setTitle("获奖等级");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }
}
