/*
 * Lets a user add, edit or delete one education entry: school, degree, major, start and end month,
 * and an optional photo, kept either on the profile or on a resume. initViewsAndEvents reads the
 * launch extras and wires the listeners; for an edit (type "2") it fills the form from the first
 * entry of the passed ResumeInfoData or from intent extras. Each edit recolours the save button
 * through showColor. Saving runs isTrue, then an optional photo upload, then getData, which picks
 * one of five API calls from isResume, the operation code and whether an entry id exists. A
 * successful call posts refresh events on EventBus and closes the screen, or first opens
 * FillIntentionActivity in the job-matching flow.
 */
package info.belmeza.novice.activity.resume;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeEdus;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.MyAutoCompleteTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class FillEducationActivity extends BaseCommonActivity{

    @Bind(R.id.save)
    TextView saveBt;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.et1)
    MyAutoCompleteTextView et1;

    @Bind(R.id.et2)
    TextView et2;

    @Bind(R.id.et3)
    MyAutoCompleteTextView et3;

    @Bind(R.id.photo_layout)
    LinearLayout photoLayout;
    @Bind(R.id.start_time)
    TextView startTimeTv;
    @Bind(R.id.finish_time)
    TextView stopTimeTv;
    @Bind(R.id.root)
    RelativeLayout rootlayout;
    @Bind(R.id.starttime_layout)
    RelativeLayout starttimeLayout;
    @Bind(R.id.endtime_layout)
    RelativeLayout endtimeLayout;

    /**
     * Launch mode. "2" means editing an existing entry, which enables prefill and the delete
     * action; null or any other value leaves the form empty.
     */
    private String type;
    /**
     * Prefill values: data1 is the school shown in et1 and data2 the major shown in et3.
     */
    private String data1, data2;
    /**
     * Degree code "1" to "4", translated by setView into a label and a chooser index.
     */
    private String data3;
    /**
     * Resume that receives a new entry when no entry id exists; also handed on to
     * FillIntentionActivity in the matching flow.
     */
    String resumeId;
    /**
     * Selects the resume endpoints (true) or the profile endpoints (false) in getData, and affects
     * whether the photo row is shown.
     */
    private boolean isResume;
    boolean isShowPhoto;
    /**
     * URL of an already stored photo. It stays "" unless prefilled, and it is sent unchanged when
     * no new photo is uploaded.
     */
    private String dataurl = "";
    /**
     * Id of the entry being edited. Empty means no entry exists yet, so a resume save creates one
     * instead of updating.
     */
    private String id = "";
    /**
     * Degree code sent to the server, set from data3 when editing or by the degree chooser.
     */
    private String eduType;
    /**
     * Path of the compressed photo picked by the user. It stays null until a photo is picked;
     * while set, saving uploads it before calling getData.
     */
    private String file;
    /**
     * When "1", setView makes the form read-only and hides the save button.
     */
    private String verify;
    private boolean isMatchJob;

    private ResumeInfoData data;
    /**
     * Index into the four-item degree list that the chooser preselects; -1 means nothing is
     * selected yet.
     */
    private int chooseType = -1;

    @Override
    protected String getTitleText() {
        return "教育背景";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_addjob;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * minTime and maxTime hold the chosen start and end months in epoch milliseconds and are
     * compared by showColor and isTrue. maxTime starts at 0, and both are overwritten by prefill
     * or by the pickers.
     */
    private long minTime = DateTimeHelper.parseDateToLong("1900-01-01");
    private long maxTime;

    /**
     * Opens the form with explicit mode flags. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already
     * on top of the task instead of stacking another.
     */
    public static void start(Context mContext, String id, boolean b, String type, boolean showPhoto) {
        Intent intent = new Intent(mContext, FillEducationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeId", id);
        intent.putExtra("isResume", b);
        intent.putExtra("type", type);
        intent.putExtra("isShowPhoto", showPhoto);
        mContext.startActivity(intent);
    }

    /**
     * Passes only the resume data: type arrives as null, so "2".equals(type) is false and nothing
     * is prefilled, and isResume defaults to false, so saving uses the profile endpoints.
     */
    public static void start(Context mContext, ResumeInfoData data) {
        Intent intent = new Intent(mContext, FillEducationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", data);
        mContext.startActivity(intent);
    }

    /**
     * Full variant used by the job-matching flow: isMatchJob changes the save button into a "next
     * step" button and routes success to FillIntentionActivity.
     */
    public static void start(Context mContext, String id, boolean b, String type, boolean showPhoto, ResumeInfoData resumeInfoData, boolean isMatchJob) {
        Intent intent = new Intent(mContext, FillEducationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeId", id);
        intent.putExtra("isResume", b);
        intent.putExtra("type", type);
        intent.putExtra("isShowPhoto", showPhoto);
        intent.putExtra("data", resumeInfoData);
        intent.putExtra("isMatchJob", isMatchJob);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        XiaobaiHelper.initPhotoError();
        isMatchJob = getIntent().getBooleanExtra("isMatchJob", false);
        resumeId = getIntent().getStringExtra("resumeId");
        isResume = getIntent().getBooleanExtra("isResume", false);
        type = getIntent().getStringExtra("type");
        isShowPhoto = getIntent().getBooleanExtra("isShowPhoto", false);
        data = (ResumeInfoData) getIntent().getSerializableExtra("data");
        // Listeners are attached before any prefill, so the setText calls in setView also fire the
        // et1/et3 text listeners.
        setListener();
        if ("2".equals(type)) {
            // Falls back to per-field intent extras when the passed data has no education entries;
            // otherwise setData reads the first entry.
            if (data == null || data.getResumeEdus() == null || data.getResumeEdus().size() <= 0) {
                data1 = getIntent().getStringExtra("data1");
                data2 = getIntent().getStringExtra("data2");
                data3 = getIntent().getStringExtra("data3");
                dataurl = getIntent().getStringExtra("url");
                verify = getIntent().getStringExtra("verify");
                id = getIntent().getStringExtra("eid");
                beginTime = getIntent().getStringExtra("beginTime");
                endTime = getIntent().getStringExtra("endTime");
                // Start and end arrive as "yyyy-MM" strings and are parsed to milliseconds so the
                // date-order check works on edited entries without reopening the pickers.
                minTime = DateTimeHelper.parseDateToLong(getIntent().getStringExtra("beginTime"), "yyyy-MM");
                maxTime = DateTimeHelper.parseDateToLong(getIntent().getStringExtra("endTime"), "yyyy-MM");
            } else {
                setData();
            }
            setView();
        }

        // The photo row shows for a teacher account editing the profile (not a resume), or
        // whenever the caller asks for it explicitly.
        if ((MyApplication.getApp().isTeacherCode() && !isResume) || isShowPhoto) {
            photoLayout.setVisibility(View.VISIBLE);
        } else {
            photoLayout.setVisibility(View.GONE);
        }

        if (isMatchJob) {
            saveBt.setText("下一步  (2/3）");
            saveBt.setBackgroundResource(R.drawable.app_match_btn);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both directions, so the button sizes to
            // its new text and background.
            saveBt.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
            saveBt.setGravity(Gravity.CENTER);
        }
        // Runs after setView, so this state-based colour replaces the fixed dark colour setView
        // applied.
        saveBt.setTextColor(Color.parseColor(showColor()));
        et1.setSearchType(2);
        et3.setSearchType(4);

    }

    /**
     * Copies the first education entry into the form state. The caller has already ensured the
     * list holds at least one element; any further entries are ignored.
     */
    private void setData() {
        data1 = data.getResumeEdus().get(0).getSchool();
        data2 = data.getResumeEdus().get(0).getMajor();
        data3 = data.getResumeEdus().get(0).getDegree();
        id = data.getResumeEdus().get(0).getEduId();
        beginTime = data.getResumeEdus().get(0).getEduBeginTime();
        endTime = data.getResumeEdus().get(0).getEduEndTime();
        minTime = DateTimeHelper.parseDateToLong(data.getResumeEdus().get(0).getEduBeginTime(), "yyyy-MM");
        maxTime = DateTimeHelper.parseDateToLong(data.getResumeEdus().get(0).getEduEndTime(), "yyyy-MM");
    }

    private String beginTime = "", endTime = "";
    /**
     * Pushes the prefill state into the views and, for an edit, adds the delete action and degree
     * label.
     */
    private void setView() {
        saveBt.setTextColor(Color.parseColor("#353535"));
        startTimeTv.setText(beginTime);
        stopTimeTv.setText(endTime);
        // The degree field is not focusable, so a tap opens the chooser dialog instead of a
        // keyboard.
        et2.setFocusable(false);
        et2.setFocusableInTouchMode(false);
        if (type.equals("2")) {
            if (!TextUtils.isEmpty(dataurl))
                ImageLoader.getInstance().displayImage(dataurl, imageView,ImageUtil.initDisplayImageOptions());
            // Delete is offered only outside the matching flow. It asks for confirmation and then
            // calls getData with operation "2", which deletes.
            if(!isMatchJob)
                setOnClickRightTv("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog("是否删除?", "是", "否", new AlertDialog.OnChooseClickListener() {
                            @Override
                            public void onPositiveClick() {
                                getData("2",null);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                });
            et1.setText(data1);
            et3.setText(data2);
            eduType = data3;

            // Maps the stored code to the chooser index and label, e.g. "3" gives chooseType 2 and
            // the label for a master's degree. Any other code leaves chooseType at -1 and the
            // field empty.
            switch (data3) {
                case "1":
                    chooseType = 0;
                    et2.setText("专科");
                    break;
                case "2":
                    chooseType = 1;
                    et2.setText("本科");
                    break;
                case "3":
                    chooseType = 2;
                    et2.setText("硕士");
                    break;
                case "4":
                    chooseType = 3;
                    et2.setText("博士");
                    break;
            }
        }
        // For an entry with verify "1", editing is blocked: the save button is hidden and the
        // photo, degree and text fields stop taking input.
        if (!TextUtils.isEmpty(verify) && verify.equals("1")) {
            saveBt.setVisibility(View.GONE);
            imageView.setClickable(false);
            et1.setFocusable(false);
            et1.setFocusableInTouchMode(false);
            et2.setClickable(false);
            et2.setFocusable(false);
            et2.setFocusableInTouchMode(false);
            et3.setFocusable(false);
            et3.setFocusableInTouchMode(false);
        }
    }

    private void setListener() {
        // The toolbar back button and the system back key both go through the same unsaved-changes
        // confirmation.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        starttimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                Calendar startDate = Calendar.getInstance();
                // Month 0 is January, so the start picker ranges from January 1990 up to the
                // current moment and shows only year and month.
                startDate.set(1990, 0, 1);

                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(System.currentTimeMillis());
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = DateTimeHelper.parseLongToDate(date.getTime(),"yyyy-MM");
                        // Stores the picked start so the end picker uses it as its lower bound and
                        // the order checks can compare it.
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
                        .isDialog(true)//是否显示为对话框样式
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
                //时间选择器
                Calendar startDate = Calendar.getInstance();
                // The end picker cannot go earlier than the chosen start. If the start is moved
                // later afterwards, minTime can exceed maxTime, and isTrue then rejects the save.
                startDate.setTimeInMillis(minTime);

                Calendar endDate = Calendar.getInstance();
                // Month 11 is December, so the latest selectable end is December of 2025 or of the
                // current year, whichever is later.
                endDate.set(Math.max(2025, Calendar.getInstance().get(Calendar.YEAR)), 11, 1);
                TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = DateTimeHelper.parseLongToDate(date.getTime(),"yyyy-MM");
                        // Storing the picked end is what lets showColor turn the button dark once
                        // all fields are filled.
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
                        .isDialog(true)//是否显示为对话框样式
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
        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless isTrue passes; it shows its own message on failure.
                if(isTrue()){
                    // A newly picked photo is uploaded first with a loading indicator, and the
                    // string returned by the upload becomes the photo argument for getData.
                    if (file != null && !file.equals("")) {
                        File f = new File(file);
                        UpLoadingManager upLoadingManager = new UpLoadingManager();
                        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
                            @Override
                            public void onUpLoadingSuccess(String content) {
                                // The indicator is dismissed before getData, which shows its own
                                // indicator for the save request.
                                dismissLoading();
                                getData("1", content);
                            }

                            @Override
                            public void onUpLoadingFail() {
                                dismissLoading();
                                ToastUtil.show("当前网络缓慢，请检查网络设置");
                            }
                        });
                        showLoading(true);
                        upLoadingManager.postFile(f,true);
                    } else {
                        getData("1", null);
                    }
                }

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });

        et2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> stringlist = new ArrayList<>();
                stringlist.add("专科");
                stringlist.add("本科");
                stringlist.add("硕士");
                stringlist.add("博士");
                showChooseDialog("学历", stringlist, chooseType, new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
                        // Turns the chosen label into both the index used to preselect next time
                        // and the code sent to the server, e.g. the second item gives chooseType 1
                        // and eduType "2".
                        switch (title) {
                            case "专科":
                                chooseType = 0;
                                eduType = "1";
                                break;
                            case "本科":
                                chooseType = 1;
                                eduType = "2";
                                break;
                            case "硕士":
                                chooseType = 2;
                                eduType = "3";
                                break;
                            case "博士":
                                chooseType = 3;
                                eduType = "4";
                                break;
                        }
                        et2.setText(title);
                        saveBt.setTextColor(Color.parseColor(showColor()));
                    }
                });
            }
        });
        // Typing in the school or major field re-evaluates the save button colour on every change.
        et1.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                saveBt.setTextColor(Color.parseColor(showColor()));
            }
        });
        et3.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                saveBt.setTextColor(Color.parseColor(showColor()));
            }
        });
    }

    /**
     * Builds and sends the request for operation "1" (save) or any other value (delete); the
     * parameter shadows the activity's type field. photo, when non-empty, overrides the stored
     * photo URL.
     */
    private void getData(final String type, String photo) {
        // Normalises a null id to "" before it is passed as an API argument.
        if (TextUtils.isEmpty(id))
            id = "";
        String photoUrl = dataurl;
        if (photo != null && !photo.equals("")) {
            photoUrl = photo;
        }
        showLoading(true);
        String s1 = et1.getText().toString();
        String s2 = et3.getText().toString();
        Observable<BaseResponse> observable;
        // Profile saves always go through addEduObservable with the id and operation "1". Resume
        // saves update when an entry id exists and otherwise add the entry to resumeId. Only the
        // profile call carries the photo URL.
        if (type.equals("1")) {
            if(!isResume){
                observable = RetrofitClient.getApiForPublic().addEduObservable(Preferences.getUserAccount(), id, "1", s1, s2, eduType, photoUrl, startTimeTv.getText().toString() , stopTimeTv.getText().toString());
            }else {
                if (!TextUtils.isEmpty(id))
                    observable = RetrofitClient.getApiForPublic().updreseduObservable(id, s1, s2, eduType, startTimeTv.getText().toString() , stopTimeTv.getText().toString());
                else
                    observable = RetrofitClient.getApiForPublic().addreseduObservable(resumeId, s1, s2, eduType, startTimeTv.getText().toString() , stopTimeTv.getText().toString());
            }

        } else {
            // Deletes use the profile endpoint with operation "2", or the resume endpoint keyed by
            // the entry id alone.
            if(!isResume){
                observable = RetrofitClient.getApiForPublic().delEduObservable(Preferences.getUserAccount(), id, "2");
            }else {
                observable = RetrofitClient.getApiForPublic().delreseduObservable(id);
            }
        }
        observable.compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On success, six refresh events are posted so other screens reload,
                        // before this screen moves on or closes.
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.TEACHER_INFO));
                            EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.REFRESH_ME_INFO));
                            EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.FILL_TEACHER));
                            EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.MY_RESUME));
                            EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.REFRESH_MAIN_JOB));
                            EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.REFRESH_CHIL_JOB));
                            // The matching flow continues to the intention step with the same
                            // resume data instead of showing a message.
                            if(isMatchJob){
                                FillIntentionActivity.start(mContext, resumeId, data, true);
                            }else {
                                if (type.equals("1")) {
                                    ToastUtil.show("保存成功");
                                } else {
                                    ToastUtil.show("删除成功");
                                }
                            }
                            // The screen closes after every successful call, including after
                            // starting FillIntentionActivity.
                            FillEducationActivity.this.finish();
                        } else {
                            // On a server-side failure the server's description is shown and the
                            // form stays open for another try.
                            ToastUtil.show(response.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors keep the base observer's handling and add a
                        // generic error message.
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });

    }

    /**
     * Returns the dark colour only when all five fields are non-empty and the start is not after
     * the end; otherwise it returns the lighter grey, e.g. start 2020-09 and end 2019-06 give
     * grey.
     */
    private String showColor(){
        if (!et1.getText().toString().equals("") && !et2.getText().toString().equals("") &&
                !et3.getText().toString().equals("") && !startTimeTv.getText().toString().equals("")
                && !stopTimeTv.getText().toString().equals("")) {
            if(minTime > maxTime){
                return "#8f8f8f";
            }

            if(TextUtils.isEmpty(stopTimeTv.getText().toString()))
                return "#8f8f8f";

            if(TextUtils.isEmpty(startTimeTv.getText().toString()))
                return "#8f8f8f";
            return "#353535";
        } else {
            return "#8f8f8f";
        }
    }

    /**
     * Uses the same conditions as showColor, but shows a message naming the failed rule: empty
     * fields first, then end month earlier than start month.
     */
    private boolean isTrue() {
        if (!et1.getText().toString().equals("") && !et2.getText().toString().equals("") &&
                !et3.getText().toString().equals("") && !startTimeTv.getText().toString().equals("")
                && !stopTimeTv.getText().toString().equals("")) {
            if(minTime > maxTime){
                ToastUtil.show("毕业时间需晚于入学时间");
                return false;
            }
            return true;
        } else {
            ToastUtil.show("填写项不能为空");
            return false;
        }
    }


    /**
     * The photo picker opens only after the camera and storage permissions are granted.
     */
    private void jump() {
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setGridColumnCount(4)
                        .start(FillEducationActivity.this);
            }
        }, "请给予权限，才能正常使用", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    ///图片选择返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Only the first selected photo is used, although the picker allows up to nine.
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            showIcon(photos.get(0));
        }
    }

    private void showIcon(String result) {
        String picurl = "file://" + result;
        // Compresses to fit 500 by 500 and stores the resulting path in file, which makes the next
        // save upload it.
        file = BitmapHelper.compressBitmap(mContext, result, 500, 500, false);
        ImageLoader.getInstance().displayImage(picurl, imageView,ImageUtil.initDisplayImageOptions());
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Confirming leaves without saving; cancelling keeps the form as it is.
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
