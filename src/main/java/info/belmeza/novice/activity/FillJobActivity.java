/*
 * Screen for adding, editing or deleting one work-history entry, either on the user's profile or
 * inside a resume, depending on the isResume extra. initViewsAndEvents reads the intent extras,
 * fills the form through initView when type is "2", and wires listeners in setListener; every edit
 * recolors the save button through showColor, which mirrors the checks isTrue applies on save.
 * Saving may first upload a picked photo through UpLoadingManager. loadData then picks one of five
 * API calls by flag, isResume and jid, posts refresh events on success and finishes. minTime and
 * maxTime are shared by the date pickers and the order check in isTrue.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.MyAutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class FillJobActivity extends BaseCommonActivity implements View.OnClickListener {

    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.et1)
    MyAutoCompleteTextView et1;
    @Bind(R.id.et2)
    MyAutoCompleteTextView et2;
    @Bind(R.id.save)
    TextView saveBt;
    @Bind(R.id.start_time)
    TextView startTimeTv;
    @Bind(R.id.finish_time)
    TextView stopTimeTv;
    @Bind(R.id.del)
    ImageView delIv;
    @Bind(R.id.photo)
    LinearLayout photoLayout;
    @Bind(R.id.workContent)
    LinearLayout workContentLayout;
    @Bind(R.id.contact)
    ContainsEmojiEditText contactTv;
    @Bind(R.id.input_length)
    TextView lengthTv;
    @Bind(R.id.starttime_layout)
    RelativeLayout starttimeLayout;
    @Bind(R.id.endtime_layout)
    RelativeLayout endtimeLayout;
    @Bind(R.id.job_typerl)
    RelativeLayout jobTypeLayout;
    @Bind(R.id.job_type)
    TextView job_typeTv;
    @Bind(R.id.root)
    RelativeLayout rootlayout;
    /**
     * Assigned this in initViewsAndEvents and later passed to BitmapHelper when a photo is
     * compressed.
     */
    private Context context;
    /**
     * True when the entry belongs to a resume: it shows and requires the work-content box, and
     * routes loadData to the resume endpoints.
     */
    private boolean isResume;
    /**
     * Forces the photo row visible, even in resume mode.
     */
    boolean isShowPhoto;
    private int count;
    /**
     * Only used by addresjob, when a new entry is added inside a resume.
     */
    String resumeId;
    List<String> list = new ArrayList<>();
    /**
     * verify, data1, data2, dataurl and jid are only read from the intent when type is "2". file
     * holds the compressed path of a picked photo. dataurl is the stored image URL that is resent
     * when no new photo is uploaded.
     */
    private String type, verify, data1, data2, dataurl = "", file, jid;
    private String workNature;
    /**
     * Work-nature code sent with saves, "1", "2" or "3" to match the three picker labels; it stays
     * null until the picker or initView sets it.
     */
    private String eduType;
    /**
     * Lower bound for the end-date picker and the left side of the order check in isTrue; it is
     * replaced by the chosen start date, or by the beginTime extra when editing.
     */
    private long minTime = DateTimeHelper.parseDateToLong("1900-01-01");
    /**
     * End date in milliseconds; 0 until a date is picked or seeded from the endTime extra.
     */
    private long maxTime;

    /**
     * Flags for loadData: ADD saves, either as an add or an update, and any other value deletes.
     */
    public static String ADD = "1", UP_DEL = "2";

    @Override
    protected String getTitleText() {
        return "工作经历";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ettwo;
    }

    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    /**
     * Order matters here. showLength(0) runs first to set the counter and its filter. The intent
     * fields are read before initView, which depends on type, data1, data2 and workNature. The
     * save color is computed only after initView has filled the form.
     */
    @Override
    protected void initViewsAndEvents() {
        XiaobaiHelper.initPhotoError();
        showLength(0);
        isResume = getIntent().getBooleanExtra("isResume", false);
        resumeId = getIntent().getStringExtra("resumeId");
        type = getIntent().getStringExtra("type");
        isShowPhoto = getIntent().getBooleanExtra("isShowPhoto", false);
        if (type.equals("2")) {
            verify = getIntent().getStringExtra("verify");
            data1 = getIntent().getStringExtra("data1");
            data2 = getIntent().getStringExtra("data2");
            dataurl = getIntent().getStringExtra("url");
            workNature = getIntent().getStringExtra("workNature");
            jid = getIntent().getStringExtra("jid");
            // Seeds both bounds from the stored dates at month precision (the "yyyy-MM" pattern).
            // An end of "至今" is taken as the current time, the same value loadData sends for an
            // empty end date.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("beginTime"))) {
                minTime = DateTimeHelper.parseDateToLong(getIntent().getStringExtra("beginTime"), "yyyy-MM");
                maxTime = "至今".equals(getIntent().getStringExtra("endTime")) ? System.currentTimeMillis() : DateTimeHelper.parseDateToLong(getIntent().getStringExtra("endTime"), "yyyy-MM");
            }
        }
        // Example: a teacher account with isResume false sees the photo row, while isResume true
        // with isShowPhoto false hides it even for a teacher.
        if ((MyApplication.getApp().isTeacherCode() && !isResume) || isShowPhoto) {
            photoLayout.setVisibility(View.VISIBLE);
        } else {
            photoLayout.setVisibility(View.GONE);
        }
        if (isResume) {
            workContentLayout.setVisibility(View.VISIBLE);
        } else {
            workContentLayout.setVisibility(View.GONE);
        }
        context = this;
        initView();
        setListener();
        saveBt.setTextColor(Color.parseColor(showColor()));
        XiaobaiHelper.setEditTextInhibitInputSpace(et2, 10);
        XiaobaiHelper.setEditTextInhibitInputSpace(contactTv);
        et1.setSearchType(1);
        et2.setSearchType(3);
    }

    /**
     * Index of the current work-nature label in the picker list (0, 1 or 2), or -1 when none is
     * set; it is passed to showChooseDialog together with the list.
     */
    private int chooseType = -1;

    private void setListener() {
        jobTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on each tap, and its order must match the chooseType indexes
                // assigned below.
                final ArrayList<String> stringlist = new ArrayList<>();
                stringlist.add("全职");
                stringlist.add("实习");
                stringlist.add("兼职");
                showChooseDialog("工作性质", stringlist, chooseType, new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
                        // Maps the chosen label to both chooseType and the eduType code; for
                        // example, the second label gives chooseType 1 and eduType "2". The title
                        // is then shown and the save color refreshed.
                        switch (title) {
                            case "全职":
                                chooseType = 0;
                                eduType = "1";
                                break;
                            case "实习":
                                chooseType = 1;
                                eduType = "2";
                                break;
                            case "兼职":
                                chooseType = 2;
                                eduType = "3";
                                break;
                        }
                        job_typeTv.setText(title);
                        saveBt.setTextColor(Color.parseColor(showColor()));
                    }
                });
            }
        });
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the end date makes loadData send "至今" and makes isTrue skip the
                // date-order check; maxTime keeps its previous value.
                stopTimeTv.setText("");
            }
        });
        starttimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Start dates range from 1 January 2000 to now, and only the year and month
                // columns are shown, per the first two flags of setType.
                Calendar startDate = Calendar.getInstance();
                startDate.set(2000, 0, 1);

                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());
                @SuppressWarnings("unchecked")
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        // Becomes the lower bound for the end picker and for isTrue's check, while
                        // the text view gets the yyyy-MM string that loadData sends.
                        minTime = date.getTime();
                        startTimeTv.setText(time);
                        saveBt.setTextColor(Color.parseColor(showColor()));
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
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)
                        .build();
                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(view);
            }
        });
        endtimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Calendar startDate = Calendar.getInstance();
                // The end picker cannot go earlier than minTime, whether that is the chosen start,
                // the stored start, or the field's initial value.
                startDate.setTimeInMillis(minTime);
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());
                @SuppressWarnings("unchecked")
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        // Recorded for the order check in isTrue; the visible text is what gets
                        // sent.
                        maxTime = date.getTime();
                        stopTimeTv.setText(time);
                        saveBt.setTextColor(Color.parseColor(showColor()));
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
                        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                        .setCancelColor(Color.BLACK)
                        .build();
                XiaobaiHelper.setBottomDialog(pvTime);
                pvTime.show(view);
            }
        });
        // Each edit of either auto-complete field recolors save so the button follows showColor's
        // rule, and reapplies the XiaobaiHelper call made at setup.
        et1.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                saveBt.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(et1, 20);
            }
        });
        et2.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                saveBt.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(et2, 10);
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
                // Refreshes the counter; for example, 37 characters shows "37/500".
                showLength(s.length());
                saveBt.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(contactTv, 500);
            }
        });
        // The back control opens a confirmation instead of leaving at once.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * 1保存（添加或修改）
     * 2删除
     *
     * @param flag
     */
    private void loadData(final String flag, String photo) {
        // A null jid becomes an empty string, which the resume branch below reads as a new entry.
        if (jid == null) {
            jid = "";
        }
        String photoUrl;
        // A newly uploaded photo URL takes precedence over the stored dataurl; with no new photo,
        // the existing URL is resent unchanged.
        if (photo == null || photo.equals("")) {
            photoUrl = dataurl;
        } else {
            photoUrl = photo;
        }
        showLoading(true);
        // An empty end date is sent as "至今", the same marker initViewsAndEvents maps to the
        // current time.
        String endTime = "至今";
        if (!TextUtils.isEmpty(stopTimeTv.getText().toString())) {
            endTime = stopTimeTv.getText().toString();
        }
        Call<BaseResponse> call;
        // Choosing the call: ADD outside a resume always uses addJob with jid. Inside a resume, a
        // non-empty jid updates through updresjob, and an empty one adds to resumeId through
        // addresjob. Any other flag deletes through delJob or delresjob.
        if (flag.equals(ADD)) {
            if (!isResume) {
                call = HttpService.publicApi.addJob(Preferences.getUserAccount(), jid, "1", et1.getText().toString(), et2.getText().toString(), photoUrl, "0", startTimeTv.getText().toString(), endTime, eduType);
            } else {
                if (!TextUtils.isEmpty(jid)) {
                    call = HttpService.publicApi.updresjob(jid, et1.getText().toString(), et2.getText().toString(), contactTv.getText().toString(), startTimeTv.getText().toString(), endTime, eduType);
                } else {
                    call = HttpService.publicApi.addresjob(resumeId, et1.getText().toString(), et2.getText().toString(), contactTv.getText().toString(), startTimeTv.getText().toString(), endTime, eduType);
                }

            }
        } else {
            if (!isResume) {
                call = HttpService.publicApi.delJob(Preferences.getUserAccount(), jid, "2");
            } else {
                call = HttpService.publicApi.delresjob(jid);
            }
        }
        // The call runs asynchronously, and both callbacks call dismissLoading to undo the
        // showLoading above.
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, which shows the
                // generic error here.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    // On success, four EventBus events are posted for subscribers elsewhere, then
                    // the add or delete message is shown and the screen closes.
                    EventBus.getDefault().post(new EventCenter(EventCenter.TEACHER_INFO));
                    EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ME_INFO));
                    EventBus.getDefault().post(new EventCenter(EventCenter.FILL_TEACHER));
                    EventBus.getDefault().post(new EventCenter(EventCenter.MY_RESUME));
                    if (flag.equals(ADD)) {
                        ToastUtil.show("保存成功");
                    } else {
                        ToastUtil.show("删除成功");
                    }
                    finish();
                } else {
                    // A failure reported by the server shows the response's own description.
                    ToastUtil.show(response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Runs once from initViewsAndEvents after the intent fields are read; type "2" pre-fills every
     * field from the extras.
     */
    private void initView() {
        saveBt.setOnClickListener(this);
        imageView.setOnClickListener(this);
        if (type.equals("2")) {
            et1.setText(data1);
            et2.setText(data2);
            startTimeTv.setText(getIntent().getStringExtra("beginTime"));
            stopTimeTv.setText(getIntent().getStringExtra("endTime"));
            if (isResume) {
                contactTv.setText(getIntent().getStringExtra("workContent"));
                showLength(contactTv.getText().toString().length());
            }
            if (!TextUtils.isEmpty(dataurl)) {
                ImageLoader.getInstance().displayImage(dataurl, imageView, ImageUtil.initDisplayImageOptions());
            }
            // workNature "1", "2" or "3" restores the same chooseType and eduType pairs the picker
            // sets. Any other value leaves the label empty, which keeps save gray and fails
            // isTrue.
            switch (workNature) {
                case "1":
                    chooseType = 0;
                    eduType = "1";
                    job_typeTv.setText("全职");
                    break;
                case "2":
                    chooseType = 1;
                    eduType = "2";
                    job_typeTv.setText("实习");
                    break;
                case "3":
                    chooseType = 2;
                    eduType = "3";
                    job_typeTv.setText("兼职");
                    break;
                default:
                    chooseType = -1;
                    job_typeTv.setText("");
                    break;
            }
        }
        // When verify is "1" and a last_job_name preference exists, save is hidden, the image
        // stops responding to taps, and et2 cannot take focus; et1, the dates and the content box
        // keep their listeners.
        if (!TextUtils.isEmpty(verify) && verify.equals("1") && !TextUtils.isEmpty(Preferences.getString("last_job_name"))) {
            saveBt.setVisibility(View.GONE);
            imageView.setClickable(false);
            et2.setFocusable(false); // 设置输入框不可聚焦，即失去焦点和不可编辑
            et2.setFocusableInTouchMode(false);// 设置输入框不可聚焦，即失去焦点和不可编辑
        }
        if (type.equals("2")) {
            // Only existing entries get a delete action, which calls loadData with "2" after the
            // user confirms.
            setOnClickRightTv("删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            loadData("2", null);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Receives clicks only from the image and save views registered in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                jump();
                break;
            case R.id.save:
                if (isTrue()) {
                    // With a picked photo, the photo is uploaded first and loadData runs only from
                    // the success callback, with the returned URL. Without one, loadData runs at
                    // once with null, so the stored URL is reused.
                    if (file != null && !file.equals("")) {
                        File f = new File(file);
                        UpLoadingManager upLoadingManager = new UpLoadingManager();
                        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
                            @Override
                            public void onUpLoadingSuccess(String s) {
                                // The upload's loading indicator is dismissed before loadData
                                // shows its own.
                                dismissLoading();
                                loadData(ADD, s);
                            }

                            @Override
                            public void onUpLoadingFail() {
                                dismissLoading();
                                ToastUtil.show("当前网络缓慢，请检查网络设置");
                            }
                        });
                        showLoading(true);
                        upLoadingManager.postFile(f, true);
                    } else {
                        loadData(ADD, null);
                    }

                }
                break;
        }
    }

    /**
     * Returns dark (#353535) only when et1, et2, the start date and the work nature are filled,
     * plus the content box in resume mode; otherwise it returns gray. For example, a fully filled
     * resume entry with empty content stays gray. The end date is never required, since an empty
     * one is sent as "至今".
     */
    private String showColor() {
        if (et1.getText().toString().equals("") || et2.getText().toString().equals("")) {
            return "#8f8f8f";
        } else {
            if (TextUtils.isEmpty(startTimeTv.getText().toString())) {
                return "#8f8f8f";
            } else {
                if (TextUtils.isEmpty(job_typeTv.getText().toString())) {
                    return "#8f8f8f";
                } else {
                    if (isResume) {
                        if (TextUtils.isEmpty(contactTv.getText().toString())) {
                            return "#8f8f8f";
                        }
                    }
                    return "#353535";
                }
            }
        }
    }

    /**
     * Checks the same required fields as showColor in the same order, showing a toast at the first
     * gap. It also rejects a filled end date earlier than minTime: start 2020-05 with end 2019-01
     * fails with the order message, while equal months pass.
     */
    private boolean isTrue() {
        if (et1.getText().toString().equals("") || et2.getText().toString().equals("")) {
            ToastUtil.show("填写信息不完整");
            return false;
        } else {
            if (TextUtils.isEmpty(startTimeTv.getText().toString())) {
                ToastUtil.show("填写信息不完整");
                return false;
            } else {
                if (TextUtils.isEmpty(job_typeTv.getText().toString())) {
                    ToastUtil.show("填写信息不完整");
                    return false;
                } else {
                    if (minTime > maxTime && !TextUtils.isEmpty(stopTimeTv.getText().toString())) {
                        ToastUtil.show("离职时间需晚于入职时间");
                        return false;
                    }
                    if (isResume) {
                        if (TextUtils.isEmpty(contactTv.getText().toString())) {
                            ToastUtil.show("填写信息不完整");
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Requests camera and storage permissions through checkPermission and opens the picker only
     * from superPermission. The picker allows up to 9 photos in 4 columns, but onActivityResult
     * keeps just the first.
     */
    private void jump() {
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(4)
                        .start(FillJobActivity.this);
            }
        }, "请给予权限，才能正常使用", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

    }

    /**
     * Any OK result with data is treated as a picker result; requestCode is not checked, and only
     * the first path in SELECTED_PHOTOS is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> arraylist = data.getStringArrayListExtra("SELECTED_PHOTOS");
            showIcon(arraylist.get(0), requestCode);
        }
    }

    private void showIcon(String data, int requestCode) {
        // The preview loads the original file through a "file://" URI, while the compressed copy is
        // the path kept for upload.
        String picurl = "file://" + data;
        String compressedPath = BitmapHelper.compressBitmap(context, data, 500, 500, false);
        // Replaces any earlier pick, so only the latest photo is uploaded on save.
        file = compressedPath;
        ImageLoader.getInstance().displayImage(picurl, imageView, ImageUtil.initDisplayImageOptions());
    }

    /**
     * The 500-character filter is reinstalled on every call, keeping the counter's maximum and the
     * filter's cap equal.
     */
    private void showLength(int length) {
        count = length;
        lengthTv.setText(count + "/" + 500);
        contactTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    /**
     * Only the positive choice finishes the activity; the negative choice leaves the form as it
     * is.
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
