/*
 * Shows a form for one resume certificate, with a name, an optional number and a year-month date,
 * and sends it to the server either as a new entry or as an edit of an existing one. newInstance
 * packs the resume id, the add/edit flag and the existing entry into arguments. initViewsAndEvents
 * reads them back, prefills the views when editing and wires the listeners. The save button turns
 * grey or dark as the required fields change, and a tap runs isTrue before saveData or upData.
 * Both requests end in onSuccess, which posts four refresh events and closes the hosting activity.
 */
package info.belmeza.novice.fragment.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeCertificates;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FillCertificateFragment extends BaseCommonFragment {
    @Bind(R.id.et1)
    ContainsEmojiEditText et1;
    @Bind(R.id.et2)
    ContainsEmojiEditText et2;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.save)
    TextView saveTv;
    /**
     * When true, save creates an entry under resumeId; when false, it updates data by its own id,
     * and data is read only in that case.
     */
    boolean isAdd;
    String resumeId;
    ResumeCertificates data;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fill_certificate;
    }

    /**
     * Keeping the values in the Bundle lets the fragment read them again after the system
     * recreates it; in add mode data is never dereferenced.
     */
    public static FillCertificateFragment newInstance(String resumeId, boolean isAdd, ResumeCertificates data) {
        FillCertificateFragment fragment = new FillCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("resumeId", resumeId);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Requires the arguments set by newInstance, since getArguments() is used here without a
        // null check.
        isAdd = getArguments().getBoolean("isAdd");
        resumeId = getArguments().getString("resumeId");
        data = (ResumeCertificates) getArguments().getSerializable("data");
        if (!isAdd) {
            //编辑进来传入数据进行加载
            setView();
        }
        setOnClick();
        // Runs after setView, so an edit that prefills name and date starts with a dark save
        // button, while an empty add form starts grey.
        saveTv.setTextColor(Color.parseColor(showColor()));
        //限制输入为20个字
        XiaobaiHelper.setEditTextInhibitInputSpace(et1, 20);
    }

    private void setView() {
        et1.setText(data.getCertificateName());
        et2.setText(data.getCertificateNum());
        tv.setText(data.getGetTime());
    }

    private void setOnClick() {
        //保存
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless isTrue passes; then the isAdd flag picks whether a new
                // entry is created or the existing one is updated.
                if (isTrue()) {
                    if (isAdd) {
                        saveData();
                    } else {
                        upData();
                    }
                }
            }
        });
        //选择时间
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows 1 Jan 1980 up to the current moment; Calendar months are
                // zero-based, so 0 is January.
                Calendar startDate = Calendar.getInstance();
                startDate.set(1980, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The text shown here is exactly what upData and saveData send as the
                        // date, so this pattern sets the server format; March 2015 becomes
                        // "2015年03月".
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy年MM月");
                        tv.setText(time);
                        // The date is one of the two fields showColor checks, so the button colour
                        // is recomputed after each pick.
                        saveTv.setTextColor(Color.parseColor(showColor()));
                    }
                })
                        .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                            @Override
                            public void onTimeSelectChanged(Date date) {
                                Log.i("pvTime", "onTimeSelectChanged");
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
                // Recomputes the colour after every edit of the name; edits to the number field
                // et2 never change it.
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(et1, 20);
            }
        });
    }

    /**
     * Returns grey when the name or the date is empty and dark otherwise; it checks the same two
     * fields that isTrue requires, so a dark button means save will pass validation.
     */
    private String showColor() {
        if (TextUtils.isEmpty(et1.getText().toString())) {
            return "#8f8f8f";
        }
        if (TextUtils.isEmpty(tv.getText().toString())) {
            return "#8f8f8f";
        }
        return "#353535";
    }

    /**
     * Stops at the first empty required field with the incomplete-form toast and returns false;
     * the certificate number may be empty.
     */
    private boolean isTrue() {
        if (TextUtils.isEmpty(et1.getText().toString())) {
            ToastUtil.show("填写信息不完整");
            return false;
        }
        if (TextUtils.isEmpty(tv.getText().toString())) {
            ToastUtil.show("填写信息不完整");
            return false;
        }
        return true;
    }

    /**
     * 修改数据
     */
    private void upData() {
        // Sends data's id with the current name, number and date text, read at the moment of the
        // tap; data is present here because upData runs only in edit mode.
        RetrofitClient.getApiForPublic().updateByConditionObservable(
                data.getId(), et1.getText().toString(), et2.getText().toString(),
                tv.getText().toString())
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
                        // The base observer's own error handling runs first, then the generic
                        // error toast is shown.
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Unlike upData, this passes resumeId, so the new certificate is attached to that resume.
        RetrofitClient.getApiForPublic().addresumeCertificateObservable(
                resumeId, et1.getText().toString(), et2.getText().toString(),
                tv.getText().toString())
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
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Every success path, add or edit, ends here; the host context must be a BaseCommonActivity
     * for the cast before finish to succeed.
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
}
