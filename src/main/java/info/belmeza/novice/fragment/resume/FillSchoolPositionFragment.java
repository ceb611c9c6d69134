/*
 * Shows a form for adding or editing one school-position entry of a resume, sends it to the
 * server, and closes the host screen on success. newInstance packs the resume id, an add/edit flag
 * and the existing entry into arguments; initViewsAndEvents reads them back, fills the form from
 * the entry when editing, and wires the listeners. Text watchers and the start-date picker recolor
 * the save button through showColor, while the two year-month pickers share minTime so the end
 * date cannot be earlier than the start. Save runs isTrue, then saveData or upData, and both reach
 * onSuccess.
 */
package info.belmeza.novice.fragment.resume;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeShcoolPositions;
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

public class FillSchoolPositionFragment extends BaseCommonFragment {
    @Bind(R.id.et1)
    ContainsEmojiEditText et1;
    @Bind(R.id.et2)
    ContainsEmojiEditText et2;
    @Bind(R.id.start_time)
    TextView startTimeTv;
    @Bind(R.id.finish_time)
    TextView stopTimeTv;
    @Bind(R.id.contact)
    ContainsEmojiEditText contactTv;
    @Bind(R.id.input_length)
    TextView lengthTv;
    @Bind(R.id.del)
    ImageView delIv;
    @Bind(R.id.save)
    TextView saveTv;
    @Bind(R.id.starttime_layout)
    RelativeLayout starttimeLayout;
    @Bind(R.id.endtime_layout)
    RelativeLayout endtimeLayout;

    /**
     * The entry being edited. It is read only on the edit path, where setView and upData
     * dereference it, so an edit launch must supply it.
     */
    ResumeShcoolPositions data;
    /**
     * Id of the resume that a new entry belongs to; only saveData sends it.
     */
    String resumeId;
    /**
     * Chooses add versus edit: it decides whether the form is prefilled and which request the save
     * button sends.
     */
    boolean isAdd;
    /**
     * Lower bound, in milliseconds, for the end-date picker. Until a start date is loaded or
     * picked, the end picker cannot go earlier than this default date.
     */
    private long minTime = DateTimeHelper.parseDateToLong("2000-01-01");
    /**
     * Set from the loaded or picked end date; it stays zero when adding until an end date is
     * picked.
     */
    private long maxTime;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fill_schoolposition;
    }

    /**
     * The argument keys here must match the ones read in initViewsAndEvents. The entry travels as
     * a Serializable, and with isAdd true it is never read, so null is accepted for an add launch.
     */
    public static FillSchoolPositionFragment newInstance(String id, boolean isAdd, ResumeShcoolPositions data){
        FillSchoolPositionFragment fillSchoolPositionFragment=new FillSchoolPositionFragment();
        Bundle bundle=new Bundle();
        bundle.putString("resumeId",id);
        bundle.putBoolean("isAdd",isAdd);
        bundle.putSerializable("data",data);
        fillSchoolPositionFragment.setArguments(bundle);
        return fillSchoolPositionFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments() != null) {
            isAdd = getArguments().getBoolean("isAdd");
            resumeId = getArguments().getString("resumeId");
            data = (ResumeShcoolPositions) getArguments().getSerializable("data");
        }

        // Starts the counter at 0/500 and installs the 500-character limit on the content field.
        showLength(0);

        // Prefilling runs before setOnClick attaches the text watchers, so the programmatic
        // setText calls do not fire them.
        if (!isAdd) {
            setView();
        }
        setOnClick();
        // Because the watchers were attached after prefilling, the save color is computed once
        // here to match the loaded or empty fields.
        saveTv.setTextColor(Color.parseColor(showColor()));
    }

    /**
     * Copies the entry into the form and parses its stored dates back to milliseconds. This makes
     * the end picker's earliest choice the loaded start date, not the default bound.
     */
    private void setView() {
        et1.setText(data.getOrganizeName());
        et2.setText(data.getPositionName());
        startTimeTv.setText(data.getBeginTime());
        stopTimeTv.setText(data.getEndTime());
        contactTv.setText(data.getWorkContent());
        // The counter reflects the loaded content; 42 characters, for example, shows 42/500.
        showLength(data.getWorkContent().length());
        minTime = DateTimeHelper.parseDateToLong(data.getBeginTime());
        maxTime = DateTimeHelper.parseDateToLong(data.getEndTime());
    }

    private void setOnClick() {
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the three required fields are filled; the add flag then
                // picks a create request or an update request.
                if (isTrue()) {
                    if (isAdd) {
                        saveData();
                    } else {
                        upData();
                    }
                }
            }
        });

        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the shown end date. The end date is optional, so the entry can still
                // be saved without one.
                stopTimeTv.setText("");
            }
        });

        contactTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A content of 120 characters, for example, reads 120/500. The save color is
                // recomputed here as well, although this field is not among the required ones.
                showLength(s.toString().length());
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        });

        // The organization and position fields only refresh the save color, since both are
        // required.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        });

        starttimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker allows any year-month from January 1980 up to now; Calendar
                // months are zero-based, so 0 means January.
                Calendar startDate = Calendar.getInstance();
                startDate.set(1980, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());
                // Builds a dialog picker with only the year and month columns and black buttons,
                // limited to the range above.
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is shown as year-month text, and its millisecond value
                        // becomes the end picker's lower bound.
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        minTime = date.getTime();
                        startTimeTv.setText(time);
                        // The start date is one of the required fields, so picking it can switch
                        // the save button to the darker color.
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
                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(v);
            }
        });
        endtimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                // The end picker starts at minTime, which is the picked or loaded start, or the
                // default date otherwise. Choosing a start of 2018-03, for example, makes the end
                // picker offer March 2018 through now.
                startDate.setTimeInMillis(minTime);
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        // Unlike the start picker, this does not recolor the save button, because
                        // the end date is not required.
                        maxTime = date.getTime();
                        stopTimeTv.setText(time);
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
                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(v);
            }
        });
    }

    /**
     * Checks the required fields in order and shows the same toast on the first empty one; the end
     * date and the content are optional. Returns true only when all three are filled.
     */
    private boolean isTrue() {
        boolean isTrue = false;
        if (TextUtils.isEmpty(et1.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(et2.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(startTimeTv.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * Tests the same three required fields as isTrue, so the darker color means a tap will pass
     * validation and the lighter grey means it will be rejected.
     */
    private String showColor() {
        if (TextUtils.isEmpty(et1.getText().toString()) || TextUtils.isEmpty(et2.getText().toString()) || TextUtils.isEmpty(startTimeTv.getText().toString())
                ) {
            return "#8f8f8f";
        } else {
            return "#353535";
        }
    }

    /**
     * Updates the existing entry by its own id, not by the resume id. Both dates are sent as the
     * year-month text shown, and the end date is an empty string when none is set.
     */
    private void upData() {
        RetrofitClient.getApiForPublic().updateSchoolPositionObservable(
                data.getId(),
                et1.getText().toString(),
                et2.getText().toString(),
                startTimeTv.getText().toString(),
                stopTimeTv.getText().toString(),
                contactTv.getText().toString()
        )
                .compose(SchedulersUtil.io_main_life(FillSchoolPositionFragment.this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse o) {
                        // A response that is not successful shows the generic error toast and
                        // leaves the form open.
                        if (o.isSuccess()) {
                            onSuccess();
                        } else {
                            ToastUtil.show(mContext.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the generic error
                        // toast is shown.
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });

    }

    /**
     * Creates a new entry under resumeId, with the same fields and result handling as upData.
     */
    private void saveData() {
        RetrofitClient.getApiForPublic().addresumeSchoolPositionObservable(
                resumeId,
                et1.getText().toString(),
                et2.getText().toString(),
                startTimeTv.getText().toString(),
                stopTimeTv.getText().toString(),
                contactTv.getText().toString()
        )
                .compose(SchedulersUtil.io_main_life(FillSchoolPositionFragment.this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse o) {
                        if (o.isSuccess()) {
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
     * Posts four events for subscribers elsewhere, then finishes the host. The host must be a
     * BaseCommonActivity, or the cast fails.
     */
    private void onSuccess() {
        EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
        ((BaseCommonActivity) mContext).finish();
        ToastUtil.show("保存成功");
    }

    /**
     * Sets the counter text, so 37 becomes 37/500. Each call also reinstalls the 500-character
     * limit on the content field, replacing any filters it had.
     */
    private void showLength(int length) {
        lengthTv.setText(length + "/500");
        contactTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }
}
