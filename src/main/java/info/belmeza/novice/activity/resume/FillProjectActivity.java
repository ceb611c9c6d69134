/*
 * Edits one project-experience entry of a resume: project name, role, start and end month, work
 * content and a link. The type extra picks the mode: FIRSTJUMP saves a new entry under resumeId,
 * and any other type saves as an update of id. DELETE also prefills the form from Intent extras
 * and adds a delete action. minTime and maxTime hold the chosen months in milliseconds; the two
 * pickers write them, the end picker uses minTime as its floor, and isTrue compares them. Every
 * successful request ends in onSuccess, which posts refresh events and closes the screen.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目经验
 */
public class FillProjectActivity extends BaseCommonActivity {
    @Bind(R.id.project_et)
    ContainsEmojiEditText projectEt;
    @Bind(R.id.responsibility_et)
    ContainsEmojiEditText responsibilityEt;
    @Bind(R.id.url_et)
    ContainsEmojiEditText urlEt;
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
     * Mode flag from the type extra, compared with FIRSTJUMP and DELETE; any value other than
     * FIRSTJUMP makes save call upData.
     */
    private String type;
    /**
     * Entry id used by delData and upData; it is only read in DELETE mode, from the projectId
     * extra, and stays null otherwise.
     */
    private String id;
    /**
     * Resume that saveData adds the new entry to; read from the resumeId extra, which start fills
     * with its id argument.
     */
    String resumeId;
    /**
     * Floor of the end-month picker and left side of the order check in isTrue, in milliseconds.
     * It starts at the value DateTimeHelper parses from 2000-01-01, the same earliest date the
     * start picker offers, and is replaced by a picked or prefilled start month.
     */
    private long minTime = DateTimeHelper.parseDateToLong("2000-01-01");
    /**
     * End month in milliseconds, where 0 means no end chosen. The end picker and setView set it,
     * and the delete icon resets it.
     */
    private long maxTime;
    /**
     * type value that makes save add a new entry through saveData.
     */
    public static final String FIRSTJUMP = "1";
    /**
     * type value that prefills the form from extras and offers deletion; saving in this mode
     * updates through upData.
     */
    public static final String DELETE = "2";

    @Override
    protected String getTitleText() {
        return "项目经验";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_project;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * SINGLE_TOP reuses an instance already at the top of the task instead of stacking a second
     * one. The id argument is stored under the resumeId key, which initViewsAndEvents reads into
     * resumeId.
     */
    public static void start(Context context, String type, String id) {
        Intent intent = new Intent(context, FillProjectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        intent.putExtra("resumeId", id);
        context.startActivity(intent);
    }


    @Override
    protected void initViewsAndEvents() {
        // Mode and resume id are read first because the DELETE branch and the save handler depend
        // on them. showLength(0) sets the counter to 0/500; in DELETE mode setView then overwrites
        // it with the prefilled content length.
        resumeId = getIntent().getStringExtra("resumeId");
        type = getIntent().getStringExtra("type");
        showLength(0);
        // Only DELETE prefills the fields and adds the right-hand delete action, and delData runs
        // only after the user confirms.
        if (TextUtils.equals(type, DELETE)) {
            id = getIntent().getStringExtra("projectId");
            setView();
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delData();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
            });
        }
        setOnClick();
        XiaobaiHelper.setEditTextInhibitInputSpace(projectEt);
        XiaobaiHelper.setEditTextInhibitInputSpace(responsibilityEt);
        XiaobaiHelper.setEditTextInhibitInputSpace(urlEt);
        XiaobaiHelper.setEditTextInhibitInputSpace(contactTv);
        // The save colour is computed last, after setView may have filled the fields, so an edit
        // opened with complete data shows the active colour at once.
        saveTv.setTextColor(Color.parseColor(showColor()));
    }

    /**
     * 判断保存按钮颜色
     * @return color
     */
    private String showColor() {
        String color;
        // Gives the dark colour only when project name, role, start month and work content are all
        // non-empty, the same four fields isTrue requires; the link and end month do not count.
        // The colour is only a hint, because saving still goes through isTrue.
        if (!TextUtils.isEmpty(projectEt.getText().toString())
                && !TextUtils.isEmpty(responsibilityEt.getText().toString())
                && !TextUtils.isEmpty(startTimeTv.getText().toString())
                && !TextUtils.isEmpty(contactTv.getText().toString())) {
            color = "#353535";
        } else {
            color = "#8f8f8f";
        }
        return color;
    }

    /**
     * 设置控件
     */
    private void setView() {
        // Reads the projectName, assumeRole, workContent, url, beginTime and endTime extras, none
        // of which start puts, so in this mode they come from the Intent that opened the form.
        projectEt.setText(getIntent().getStringExtra("projectName"));
        responsibilityEt.setText(getIntent().getStringExtra("assumeRole"));
        contactTv.setText(getIntent().getStringExtra("workContent"));
        showLength(contactTv.getText().toString().length());
        urlEt.setText(getIntent().getStringExtra("url"));
        startTimeTv.setText(getIntent().getStringExtra("beginTime"));
        stopTimeTv.setText(getIntent().getStringExtra("endTime"));
        // Seeds minTime and maxTime from the prefilled months parsed as yyyy-MM. This gives the
        // end picker its floor and lets isTrue check the order for the existing entry before
        // anything is picked.
        minTime = DateTimeHelper.parseDateToLong(getIntent().getStringExtra("beginTime"), "yyyy-MM");
        maxTime = DateTimeHelper.parseDateToLong(getIntent().getStringExtra("endTime"), "yyyy-MM");
    }

    /**
     * 设置点击方式
     */
    private void setOnClick() {
        // The title bar back button goes through the same unsaved-changes dialog as onBackPressed.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        contactTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //通知父控件别自己处理这个事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //通知父控件可以处理这个事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the touch to the EditText itself. The parent requests
                // only stop the surrounding container from taking over the gesture while the
                // finger is down, so long work content can scroll inside its own box.
                return false;
            }
        });
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown end time and resets maxTime, so isTrue skips the order check.
                stopTimeTv.setText("");
                maxTime = 0;
            }
        });
        // Each of the three text watchers updates the save colour after every edit. This content
        // watcher also updates the counter, so 37 characters shows 37/500.
        contactTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showLength(s.toString().length());
                saveTv.setTextColor(Color.parseColor(showColor()));
                // The 500 here matches the LengthFilter and the counter limit set in showLength.
                XiaobaiHelper.setEditTextInhibitInputSpace(contactTv,500);
            }
        });
        projectEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(projectEt,20);
            }
        });
        responsibilityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(responsibilityEt,10);
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless isTrue passes. The mode then decides between adding under
                // resumeId and updating id.
                if (isTrue()) {
                    if (TextUtils.equals(type, FIRSTJUMP)) {
                        saveData();
                    } else {
                        upData();
                    }
                }
            }
        });

        starttimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start months run from January 2000 to now; Calendar months are zero-based, so 0
                // means January.
                Calendar startDate = Calendar.getInstance();
                startDate.set(2000, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());

                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picker shows only year and month, the first two setType flags, and
                        // the label is formatted as yyyy-MM, for example 2021-03. The full
                        // millisecond value goes into minTime. The end label is not cleared, so a
                        // start later than the shown end is caught by isTrue at save time.
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        minTime = date.getTime();
                        startTimeTv.setText(time);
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
                        .setContentTextSize(15)///转轮文字大小
                        .setSubCalSize(15)//标题文字大小
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .build();

                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(v);//弹出时间选择器
            }
        });

        endtimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // End months run from minTime to now, so an end earlier than the current start
                // month cannot be picked. With no start chosen, the floor is the 2000-01-01
                // default.
                Calendar startDate = Calendar.getInstance();
                startDate.setTimeInMillis(minTime);
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());

                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        // Unlike the start picker, this does not update the save colour, because
                        // the end month is not required.
                        maxTime = date.getTime();
                        stopTimeTv.setText(time);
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
                        .setContentTextSize(15)///转轮文字大小
                        .setSubCalSize(15)//标题文字大小
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .build();
                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(v);//弹出时间选择器
            }
        });
    }

    /**
     * 判断数据是否都填写
     *
     * @return boolean
     */
    private boolean isTrue() {
        // The checks run in order and stop at the first failure, each showing a toast: first the
        // four required fields, then the month order. For example, start 2021-05 and end 2020-03
        // give minTime > maxTime and the ordering message. With no end chosen, maxTime is 0 and
        // the months are not compared.
        if (TextUtils.isEmpty(projectEt.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(responsibilityEt.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(contactTv.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (TextUtils.isEmpty(startTimeTv.getText().toString())) {
            ToastUtil.show("填写信息不完整");
        } else if (maxTime > 0 && minTime > maxTime) {
            ToastUtil.show("结束时间需晚于开始时间");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 删除数据接口
     */
    private void delData() {
        // Deletes the entry by id. Only a response whose isSuccess is true leads to onSuccess; any
        // other response leaves the screen open without a message. A request failure shows the
        // generic error string after BaseObserver's own onError.
        RetrofitClient.getApiForPublic().delresproObservable(id)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse data) {
                        if (data.isSuccess()) {
                            onSuccess("删除成功");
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
     * 修改项目经验数据接口
     */
    private void upData() {
        // The end month sent is the shown label, or 至今 when the label is empty, for example after
        // the delete icon cleared it.
        String time = "至今";
        if (!TextUtils.isEmpty(stopTimeTv.getText().toString()) || stopTimeTv.getText().toString().equals(time)) {
            time = stopTimeTv.getText().toString();
        }
        // The start label is sent as shown, whereas saveData trims it to its first seven
        // characters.
        RetrofitClient.getApiForPublic().updresproObservable(id, projectEt.getText().toString(),
                responsibilityEt.getText().toString(), startTimeTv.getText().toString(), time,
                contactTv.getText().toString(), urlEt.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse data) {
                        if (data.isSuccess()) {
                            onSuccess("保存成功");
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
     * 保存项目经验数据接口
     */
    private void saveData() {
        // The start label is cut to its first seven characters, the length of yyyy-MM, so 2021-03
        // stays 2021-03. The end label is sent as shown and may be empty, since no 至今 substitution
        // happens on this path.
        RetrofitClient.getApiForPublic().addresproObservable(resumeId, projectEt.getText().toString(),
                responsibilityEt.getText().toString(), startTimeTv.getText().toString().substring(0, 7),
                stopTimeTv.getText().toString(), contactTv.getText().toString(), urlEt.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse data) {
                        if (data.isSuccess()) {
                            onSuccess("保存成功");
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
     * 成功返回
     *
     * @param msg 提示语言
     */
    private void onSuccess(String msg) {
        // Four refresh events are posted before finishing so that subscribers to these codes can
        // reload. The toast comes after finish and still shows, because a toast is not tied to the
        // activity's window.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.TEACHER_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_INFO));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
        EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
        finish();
        ToastUtil.show(msg);
    }

    /**
     * 文本框长度显示
     *
     * @param length 长度
     */
    private void showLength(int length) {
        // Shows the count against a fixed limit of 500, for example 12/500. Each call also
        // reapplies a 500-character LengthFilter to the content field, replacing any filters it
        // had.
        lengthTv.setText("" + length + "/" + 500);
        contactTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    @Override
    public void onBackPressed() {
        // System back also asks before leaving, because edits are kept only by saving.
        showDialog();
    }

    /**
     * 弹出提示框
     */
    private void showDialog() {
        // Only the positive choice closes the screen; the negative choice does nothing, so the
        // form stays as it is.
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
