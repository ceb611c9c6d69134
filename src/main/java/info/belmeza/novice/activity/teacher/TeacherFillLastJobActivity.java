/*
 * Edit screen for a teacher's current job: company, job title, work nature, start and end month,
 * and a photo. initViewsAndEvents first loads state from Preferences, then overrides it with a
 * MyInfoDataUserJobs extra when one is present, then initView copies that state into the views and
 * setListener wires the pickers and text watchers. Saving runs isTrue, uploads a newly picked
 * photo through UpLoadingManager if there is one, then loadData posts addJob and, on success,
 * broadcasts refresh events and finishes. When the stored teacher auth value is "1" or "2" the
 * form is locked and the save button hidden, and setRightTvColor recolours the save text after
 * every change.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MyInfoDataUserJobs;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.MyAutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class TeacherFillLastJobActivity extends BaseCommonActivity implements View.OnClickListener {

    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.et1)
    MyAutoCompleteTextView et1;
    @Bind(R.id.et2)
    MyAutoCompleteTextView et2;
    @Bind(R.id.start_time)
    TextView startTimeTv;
    @Bind(R.id.finish_time)
    TextView stopTimeTv;
    @Bind(R.id.del)
    ImageView delIv;
    @Bind(R.id.job_typerl)
    RelativeLayout jobTypeLayout;
    @Bind(R.id.job_type)
    TextView job_typeTv;

    @Bind(R.id.save)
    TextView saveBt;
    @Bind(R.id.sv)
    ScrollView sv;
    /**
     * Set only by the second start overload; it is null when the screen is opened through
     * start(Context).
     */
    MyInfoDataUserJobs myInfoDataUserJobs;


    @Bind(R.id.starttime_layout)
    RelativeLayout starttimeLayout;
    @Bind(R.id.endtime_layout)
    RelativeLayout endtimeLayout;

    /**
     * URL of a photo already held on the server. It counts as "photo present" in validation and is
     * the fallback photo sent by loadData.
     */
    private String dataurl = "";
    /**
     * Path of the compressed local picture set in showIcon; non-null means save must upload it
     * before calling addJob.
     */
    private String file;
    private String id;
    private String data1;
    private String data2;
    /**
     * eduType holds the work-nature code "1", "2" or "3" sent as the last addJob argument; it
     * stays null until a nature is chosen or preset.
     */
    private String eduType, industry, workNature;
    private long maxTime;
    /**
     * Lower bound for the end-month picker; stays at 1900-01-01 until a start month is loaded or
     * picked.
     */
    private long minTime = DateTimeHelper.parseDateToLong("1900-01-01");
    private Context context;
    /**
     * Index of the chosen nature in the dialog list (0 to 2), or -1 for none, passed to
     * showChooseDialog as the current selection.
     */
    private int chooseType = -1;

    @Override
    protected String getTitleText() {
        return "当前工作";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_lastjob;
    }

    /**
     * The loading indicator is shown over the scroll view holding the form.
     */
    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this screen with EventBus through the base class;
        // onEventComming adds nothing beyond super.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherFillLastJobActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, MyInfoDataUserJobs myInfoDataUserJobs) {
        Intent intent = new Intent(context, TeacherFillLastJobActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The job is passed as a serializable extra under the same key initViewsAndEvents reads
        // back.
        intent.putExtra("MyInfoDataUserJobs", myInfoDataUserJobs);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        XiaobaiHelper.initPhotoError();
        // Order matters: values from Preferences are read first and the extra, when present,
        // overwrites them, so the passed job wins over stored data.
        myInfoDataUserJobs = (MyInfoDataUserJobs) getIntent().getSerializableExtra("MyInfoDataUserJobs");
        //从本地获取数据
        id = Preferences.getString("last_job_ID");
        data1 = Preferences.getString("last_job_name");
        data2 = Preferences.getString("last_job_title");
        industry = Preferences.getString("last_job_industry");
        dataurl = Preferences.getString("last_job_photo");
        workNature = getIntent().getStringExtra("workNature");
        // Both months are parsed only when a stored start exists; for a stored "2015-03", minTime
        // becomes the start of March 2015 and bounds the end picker.
        if (!TextUtils.isEmpty(Preferences.getString("last_job_starttime"))) {
            minTime = DateTimeHelper.parseDateToLong(Preferences.getString("last_job_starttime"), "yyyy-MM");
            maxTime = DateTimeHelper.parseDateToLong(Preferences.getString("last_job_endtime"), "yyyy-MM");
        }//若能从个人中心获取数据则先未在本地获取数据，无法获取再从本地获取
        // workNature is not taken from the extra; it only comes from the intent string read above.
        if (myInfoDataUserJobs != null) {
            id = myInfoDataUserJobs.getJobId();
            data1 = myInfoDataUserJobs.getCompanyName();
            data2 = myInfoDataUserJobs.getCompanyTitle();
            industry = myInfoDataUserJobs.getIndustry();
            dataurl = myInfoDataUserJobs.getPostUrl();
            if (!TextUtils.isEmpty(myInfoDataUserJobs.getJobBeginTime())) {
                minTime = DateTimeHelper.parseDateToLong(myInfoDataUserJobs.getJobBeginTime(), "yyyy-MM");
                maxTime = DateTimeHelper.parseDateToLong(myInfoDataUserJobs.getJobEndTime(), "yyyy-MM");
            }
        }

        // context is set before any photo can be picked, because showIcon uses it to compress the
        // picture.
        context = this;
        initView();
        setListener();
        // Called after initView so the save button colour reflects the prefilled texts and times.
        setRightTvColor();
        et1.setSearchType(MyAutoCompleteTextView.TYPE_COMPANY);
        et2.setSearchType(MyAutoCompleteTextView.TYPE_JOB);
    }

    private void setListener() {
        jobTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> stringlist = new ArrayList<String>();
                stringlist.add("全职");
                stringlist.add("实习");
                stringlist.add("兼职");
                // The chosen title maps to both an index and a server code, e.g. the second entry
                // gives chooseType 1 and eduType "2", matching the workNature codes handled in
                // initView.
                showChooseDialog("工作性质", stringlist, chooseType, new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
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
                        setRightTvColor();
                    }
                });
            }
        });

        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only the text is enough: loadData sends "至今" whenever the end field is
                // blank.
                stopTimeTv.setText("");
            }
        });

        starttimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                // Month is zero-based in Calendar, so this floor is January 1980; the picker shows
                // year and month only and cannot go past now.
                startDate.set(1980, 0, 1);//设置最小日期
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());//设置最大日期
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        // The picked start becomes the floor of the end picker, so an end month
                        // chosen afterwards cannot precede it.
                        minTime = date.getTime();
                        startTimeTv.setText(time);
                        setRightTvColor();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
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
                // If no start was loaded or picked, the floor here is still 1900-01-01.
                startDate.setTimeInMillis(minTime);//起始时间
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());//设置最大日期
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy-MM");
                        maxTime = date.getTime();
                        stopTimeTv.setText(time);
                        setRightTvColor();
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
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

        // Each edit of company or title recomputes the save button colour.
        et1.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setRightTvColor();
            }
        });

        et2.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                setRightTvColor();
            }
        });

    }

    private void initView() {
        // Codes "1" to "3" preset the nature; any other non-empty value clears it, and an empty
        // value leaves chooseType at -1 and eduType null.
        if (!TextUtils.isEmpty(workNature)) {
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
        imageView.setOnClickListener(this);
        et1.setText(data1);
        et2.setText(data2);
        // Stored months are shown first and then replaced by the extra's months when the screen
        // was opened with a job.
        if (!TextUtils.isEmpty(Preferences.getString("last_job_starttime"))) {
            startTimeTv.setText(Preferences.getString("last_job_starttime"));
            stopTimeTv.setText(Preferences.getString("last_job_endtime"));
        }
        if (myInfoDataUserJobs != null) {
            startTimeTv.setText(myInfoDataUserJobs.getJobBeginTime());
            stopTimeTv.setText(myInfoDataUserJobs.getJobEndTime());
        }
        if (!TextUtils.isEmpty(dataurl)) {
            ImageLoader.getInstance().displayImage(dataurl, //进入主界面则加载图片
                    imageView, ImageUtil.initDisplayImageOptions());
        }

        // A true result locks the form: photo, text, time and nature inputs are disabled and save
        // is hidden, so nothing can be changed or sent.
        if (isClickable()) {
            imageView.setClickable(false);
            et1.setFocusable(false);
            et1.setFocusableInTouchMode(false);
            et2.setFocusable(false);
            et2.setFocusableInTouchMode(false);
            startTimeTv.setFocusable(false);
            startTimeTv.setFocusableInTouchMode(false);
            stopTimeTv.setFocusable(false);
            stopTimeTv.setFocusableInTouchMode(false);
            delIv.setFocusable(false);
            delIv.setFocusableInTouchMode(false);
            delIv.setEnabled(false);
            starttimeLayout.setEnabled(false);
            endtimeLayout.setEnabled(false);
            jobTypeLayout.setEnabled(false);
            saveBt.setVisibility(View.INVISIBLE);
        } else {
            saveBt.setVisibility(View.VISIBLE);
            saveBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a newly picked photo, the upload runs first and its returned path goes
                    // to loadData; otherwise the existing dataurl is sent.
                    if (isTrue()) {
                        if (file != null) {
                            File uploadFile = new File(file);
                            UpLoadingManager upLoadingManager = new UpLoadingManager();
                            upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
                                @Override
                                public void onUpLoadingSuccess(String path) {
                                    dismissLoading();
                                    loadData(path);
                                }

                                @Override
                                public void onUpLoadingFail() {
                                    dismissLoading();
                                    ToastUtil.show("当前网络缓慢，请检查网络设置");
                                }
                            });
                            // Loading is shown before postFile, and both upload callbacks dismiss
                            // it before continuing or reporting.
                            showLoading(true);
                            upLoadingManager.postFile(uploadFile, true);
                        } else {
                            loadData(dataurl);
                        }
                    }
                }
            });
        }
    }

    private boolean isClickable() {
        // Auth values "1" and "2" both lock the form; any other stored value leaves it editable.
        return Preferences.getString("user_teacher_aut").equals("2") || Preferences.getString("user_teacher_aut").equals("1");
    }

    private void loadData(String photo) {
        // A missing id is sent as an empty string rather than null.
        if (id == null) {
            id = "";
        }
        // An empty upload path falls back to the existing photo URL.
        if (photo == null || photo.equals("")) {
            photo = dataurl;
        }
        showLoading(true);
        // A blank end field is sent as "至今" instead of a month.
        String endTime = "至今";
        if (!TextUtils.isEmpty(stopTimeTv.getText().toString())) {
            endTime = stopTimeTv.getText().toString();
        }
        // Argument order is account, id, two fixed "1" values around company and title, photo,
        // start, end and the nature code, which may still be null if none was chosen.
        Call<BaseResponse> call = HttpService.publicApi.addJob(Preferences.getUserAccount(),
                id, "1", et1.getText().toString(),
                et2.getText().toString(), photo,
                "1", startTimeTv.getText().toString(), endTime, eduType);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so that case shows
                // the generic error string.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                } else if (response != null) {
                    // On success two events tell other screens to refresh, SelectLastJobActivity
                    // is dropped from the app's activity stack, and this screen finishes.
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_FRAGMENT));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
                        BaseAppManager.getInstance().removeActivity(SelectLastJobActivity.class);
                        ToastUtil.show("保存成功");
                        finish();
                    } else {
                        ToastUtil.show("保存失败，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show("当前网络缓慢，请检查网络设置");
            }
        });
    }

    private void setRightTvColor() {
        // Grey "#8f8f8f" when company, title, start month or a photo is missing, dark "#353535"
        // otherwise; these are the same conditions isTrue enforces, and the end month is never
        // required.
        if (et1.getText().toString().equals("")) {
            saveBt.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (et2.getText().toString().equals("")) {
            saveBt.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (TextUtils.isEmpty(startTimeTv.getText().toString())) {
            saveBt.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (file == null && TextUtils.isEmpty(dataurl)) {
            saveBt.setTextColor(Color.parseColor("#8f8f8f"));
        } else {
            saveBt.setTextColor(Color.parseColor("#353535"));
        }
    }

    private boolean isTrue() {
        boolean valid = false;
        // Only the first failing group produces a toast: empty fields are reported before a
        // missing photo, and the method returns false in both cases.
        if (et1.getText().toString().equals("") ||
                et2.getText().toString().equals("") ||
                TextUtils.isEmpty(startTimeTv.getText().toString())) {
            ToastUtil.show("填写项不能为空");
        } else if (file == null && TextUtils.isEmpty(dataurl)) {
            ToastUtil.show("请选择图片");
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The photo view is the only view registered with this listener, and only when the
            // form is editable.
            case R.id.image:
                jump();
                break;
        }
    }


    private void jump() {
        // The picker opens only once camera and storage permissions are granted; otherwise the
        // given message is used for the permission request.
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                PhotoPicker.builder() //启动相册
                        .setPhotoCount(9) //可选择多少张图片
                        .setGridColumnCount(4) //指定列数
                        .start(TeacherFillLastJobActivity.this);
            }
        }, "请给予权限，才能正常使用", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is treated as a picker result, since requestCode is not
        // checked; only the first selected photo is used even though up to nine can be picked.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            showIcon(photos.get(0), requestCode);
        }//显示图片

    }


    private void showIcon(String result, int requestCode) {
        // The "file://" prefix lets ImageLoader load the original local file for display. The
        // 300x300 compressed copy in file is what gets uploaded.
        String picurl = "file://" + result;
        String pic = BitmapHelper.compressBitmap(context, result, 300, 300, false);
        file = pic;//图片地址
        ImageLoader.getInstance().displayImage(picurl,
                imageView, ImageUtil.initDisplayImageOptions());
        // A freshly picked photo now satisfies the photo requirement, so the save colour may
        // switch to dark.
        setRightTvColor();
    }
}
