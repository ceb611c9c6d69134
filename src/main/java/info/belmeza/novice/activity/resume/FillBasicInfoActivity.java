/*
 * Shows and edits a resume's basic information: name, phone, email, birthday month, work status,
 * city and years of work. Fields are prefilled from the passed resume data. The birthday, status,
 * work-years and city choices go through a month picker, a bottom list dialog, a wheel picker and
 * an address screen that reports back by event. After each change the save button turns dark when
 * all seven displayed fields are filled, and grey otherwise. Saving validates the form, sends the
 * values to the server and posts refresh events. In the matching flow it then opens the education
 * step.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AddressActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashAddress;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.ListBottomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写基本信息
 */

public class FillBasicInfoActivity extends BaseCommonActivity {

    @Bind(R.id.name)
    ContainsEmojiEditText nameEt;
    @Bind(R.id.phone)
    ContainsEmojiEditText phoneEt;
    @Bind(R.id.email)
    ContainsEmojiEditText emailEt;
    @Bind(R.id.birthday_layout)
    RelativeLayout birthdayLayout;
    @Bind(R.id.state_layout)
    RelativeLayout stateLayout;
    @Bind(R.id.city_layout)
    RelativeLayout cityLayout;
    @Bind(R.id.job_timerl)
    RelativeLayout job_timeLayout;
    @Bind(R.id.birthday)
    TextView birthdayTv;
    @Bind(R.id.state)
    TextView stateTv;
    @Bind(R.id.city)
    TextView cityTv;
    @Bind(R.id.job_time)
    TextView job_timeTv;
    @Bind(R.id.save)
    TextView saveTv;
    /**
     * Read from the launching intent. setData dereferences it, so both start methods must pass a
     * non-null value.
     */
    ResumeInfoData data;

    /**
     * True only when launched through the four-argument start. It switches the save button into a
     * "next step" button and chains to the education screen after a successful save.
     */
    private boolean isMatchJob;

    @Override
    protected String getTitleText() {
        return "基本信息";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fillbasicinfo;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Omits the isMatchJob extra, so initViewsAndEvents reads it as false.
     */
    public static void start(Context context, String resumeId, ResumeInfoData data) {
        Intent intent = new Intent(context, FillBasicInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void start(Context context, String resumeId, ResumeInfoData data, boolean isMatchJob) {
        Intent intent = new Intent(context, FillBasicInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("isMatchJob", isMatchJob);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // initOptionData must run before setData and the listeners so that pvOptions exists when
        // the work-years row is tapped. The final setTextColor sets the button's first grey or
        // dark state from the prefilled values.
        isMatchJob = getIntent().getBooleanExtra("isMatchJob", false);
        resumeId = getIntent().getStringExtra("resumeId");
        data = (ResumeInfoData) getIntent().getSerializableExtra("data");
        initOptionData();
        setData();
        setClickListener();
        saveTv.setTextColor(Color.parseColor(showColor()));
    }

    private void setData() {
        nameEt.setText(data.getUserName());
        phoneEt.setText(data.getContactPhone());
        emailEt.setText(data.getContactEmail());
        birthdayTv.setText(data.getBirthday());
        // 默认日期
        if (!TextUtils.isEmpty(data.getBirthday())) {
            // Birthdays are stored as year and month, e.g. "1990年05月". That value becomes the
            // picker's start time, and age becomes "1990-05-01" after swapping the year and month
            // markers and appending day 01.
            time = DateTimeHelper.parseDateToLong(data.getBirthday(), "yyyy年MM月");
            age = data.getBirthday().replace("年", "-").replace("月", "") + "-01";
        }
        // Status codes "1" to "4" match positions 0 to 3 of the list built in setClickListener.
        // Any other code shows an empty label, which keeps the save button grey.
        state = data.getWorkStatus();
        switch (data.getWorkStatus()) {
            case "1":
                stateTv.setText("目前正在找工作");
                break;
            case "2":
                stateTv.setText("观望考虑好机会");
                break;
            case "3":
                stateTv.setText("目前不想换工作");
                break;
            case "4":
                stateTv.setText("急寻工作");
                break;
            default:
                stateTv.setText("");
                break;
        }
        // The city label is only filled when a province exists, but address is always built from
        // the data. Without a province the label stays empty and isTrue rejects the form until an
        // address is chosen.
        if (!TextUtils.isEmpty(data.getProvince())) {
            cityTv.setText(String.format("%s %s", data.getProvince(), data.getCity()));
        }
        address = new ReflashAddress();
        address.province = data.getProvince();
        address.city = data.getCity();
        if (!TextUtils.isEmpty(data.getWorklife())) {
            job_timeTv.setText(XiaobaiHelper.getWorklife(data.getWorklife()));
        }
        XiaobaiHelper.setEditTextInhibitInputSpace(nameEt);
        // Replacing the layout params drops any rules from the layout file, so in this mode the
        // button wraps its text.
        if (isMatchJob) {
            saveTv.setText("下一步  (1/3）");
            saveTv.setBackgroundResource(R.drawable.app_match_btn);
            saveTv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            saveTv.setGravity(Gravity.CENTER);
        }

    }

    private void setClickListener() {
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(v);
            }
        });
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add("目前正在找工作");
                list.add("观望考虑好机会");
                list.add("目前不想换工作");
                list.add("急寻工作");
                showChooseDialog("请选择当前工作状态", list, getStatusCheckPos(), new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String content) {
                        // Turns a list position back into a status code, e.g. position 2 becomes
                        // "3". This only holds while the list order matches the switch in setData
                        // and getStatusCheckPos.
                        state = String.valueOf(position + 1);
                        stateTv.setText(content);
                        saveTv.setTextColor(Color.parseColor(showColor()));
                    }
                });
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back through the FILL_ADDRESS event handled in
                // onEventComming, not as a result of this call.
                AddressActivity.start(mContext, 1);
            }
        });
        job_timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTrue already shows a toast for bad phone or email values, so nothing else is
                // shown here when it fails.
                if (isTrue()) {
                    saveData();
                }
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
                // The name limit passed to the helper is 8, and the phone limit below is 11, the
                // same exact length that isTrue requires.
                XiaobaiHelper.setEditTextInhibitInputSpace(nameEt, 8);
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(phoneEt, 11);
            }
        });
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
                XiaobaiHelper.setEditTextInhibitInputSpace(emailEt);
            }
        });
    }

    /**
     * Returns grey as soon as any one of the seven fields is empty and dark only when all are
     * filled. It checks the same fields as isTrue but does not test the phone length or the email
     * format.
     */
    private String showColor() {
        if (nameEt.getText().toString().equals("")) {
            return "#8f8f8f";
        } else if (birthdayTv.getText().toString().equals("")) {
            return "#8f8f8f";
        } else if (stateTv.getText().toString().equals("")) {
            return "#8f8f8f";
        } else if (cityTv.getText().toString().equals("")) {
            return "#8f8f8f";
        } else if (job_timeTv.getText().toString().equals("")) {
            return "#8f8f8f";
        } else if (phoneEt.getText().toString().equals("")) {
            return "#8f8f8f";
        } else if (emailEt.getText().toString().equals("")) {
            return "#8f8f8f";
        } else {
            return "#353535";
        }
    }

    /**
     * Any empty field makes it return false without a message. Only a filled form reaches the
     * phone and email checks, which toast their own errors.
     */
    private boolean isTrue() {
        boolean result = false;
        if (TextUtils.isEmpty(nameEt.getText().toString())
                || TextUtils.isEmpty(phoneEt.getText().toString())
                || TextUtils.isEmpty(emailEt.getText().toString())
                || TextUtils.isEmpty(job_timeTv.getText().toString())
                || TextUtils.isEmpty(cityTv.getText().toString())
                || TextUtils.isEmpty(birthdayTv.getText().toString())
                || TextUtils.isEmpty(stateTv.getText().toString())) {

        } else {
            // Phone is checked only by character count, so any 11-character text passes this test.
            if (phoneEt.getText().toString().length() != 11) {
                ToastUtil.show("请输入正确的手机号");
            } else if (!isValidEmail(emailEt.getText().toString())) {
                ToastUtil.show("请输入正确的邮箱");
            } else {
                result = true;
            }
        }
        return result;
    }

    private void showTimeDialog(View v) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and the earliest selectable month is
        // January 1940. The upper bound is the current time.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        // Only the year and month wheels are enabled by the type flags. The picker opens at time,
        // which holds either the prefilled birthday or the 1980 default. A selection stores the
        // new millis in time, so reopening starts at the last choice.
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = date.getTime();
                String t = DateTimeHelper.parseLongToDate(date.getTime(), "yyyy年MM月");
                birthdayTv.setText(t);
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
                .setDate(date)
                .setContentTextSize(15)
                .setSubCalSize(15)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .build();
        XiaobaiHelper.setBottomDialog(pvTime);
        pvTime.show(v);
    }

    private void saveData() {
        showLoading();
        // Sends the displayed birthday text together with the state, address and worklife fields
        // rather than the original data. These only reflect what the user picked or what setData
        // loaded.
        RetrofitClient.getApiForPublic().updresumeinfoObservable(resumeId,
                nameEt.getText().toString(),
                birthdayTv.getText().toString(),
                state,
                address.province,
                address.city,
                worklife,
                phoneEt.getText().toString(),
                emailEt.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        // Nothing happens for an unsuccessful response beyond hiding the loading
                        // view; the screen stays open.
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new EventCenter(EventCenter.MY_RESUME));
                            EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_MAIN_JOB));
                            EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_CHIL_JOB));
                            if (isMatchJob) {
                                String s = "2";
                                // Passes "1" when the resume has no education entries and "2"
                                // otherwise, as the mode for the next screen.
                                if (data.getResumeEdus() == null || data.getResumeEdus().size() <= 0) {
                                    s = "1";
                                }
                                FillEducationActivity.start(mContext, resumeId, true, s, false, data, true);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The toast follows the base observer's own error handling.
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * 获取当前工作状态（用于选中对话框）
     */
    private int getStatusCheckPos() {
        // -1 is returned when the status is empty or equals none of the four codes.
        int pos = -1;
        if (TextUtils.isEmpty(state)) {
            return pos;
        } else if (state.equals("1")) {
            pos = 0;
        } else if (state.equals("2")) {
            pos = 1;
        } else if (state.equals("3")) {
            pos = 2;
        } else if (state.equals("4")) {
            pos = 3;
        }
        return pos;
    }

    /**
     * Built once in initOptionData and reused each time the work-years row is tapped.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<String> optionsItems = new ArrayList<>();

    //初始化滑轮
    private void initOptionData() {
        // 选项1
        optionsItems.add("在校生");
        optionsItems.add("应届毕业生");
        // The list ends up with 42 entries: two labels at indexes 0 and 1, then "1" to "40" at
        // indexes 2 to 41.
        for (int i = 1; i <= 40; i++) {
            optionsItems.add(i + "");
        }
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1);
                // The chosen index is stored in jobTimePtions, but the picker was built with the
                // value it had at build time, which is 0.
                jobTimePtions = options1;
                if (options1 == 0 || options1 == 1) {
                    job_timeTv.setText(tx);
                    // The two labels map to index minus one, so index 0 gives "-1" and index 1
                    // gives "0". Numeric rows send their own text, e.g. index 4 shows "3年" and
                    // sends "3".
                    worklife = String.valueOf(options1 - 1);
                } else {
                    job_timeTv.setText(String.format("%s年", tx));
                    worklife = tx;
                }
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        })
                .setSubmitColor(Color.parseColor("#353535"))
                .setCancelColor(Color.parseColor("#353535"))
                .setCyclic(true, false, false)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#8f8f8f"))
                .setTextColorCenter(Color.parseColor("#353535"))
                .setContentTextSize(18)
                .setSelectOptions(jobTimePtions)
                .isDialog(false)
                .build();

        // Only one wheel is supplied, so just options1 carries a meaningful position in the
        // listener.
        pvOptions.setPicker(optionsItems);//一级选择器
    }

    /**
     * Field initializers run in textual order, so age is already "1980-01-01" when time is
     * computed. Without a saved birthday the month picker therefore opens at January 1980.
     */
    private String age = "1980-01-01";
    long time = DateTimeHelper.parseDateToLong(age);
    private boolean isValidEmail(String email) {
        // Requires a local part of at least two characters that starts with a letter or digit;
        // single -, |, _ or . separators may appear between letters or digits. After the @ come
        // one or more labels, each allowing one inner hyphen and ending in a dot. The address must
        // end with at least two letters. matches() tests the whole string.
        String check = "^[a-z0-9A-Z]([-|_.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * Initial wheel position read by initOptionData when the picker is built.
     */
    int jobTimePtions = 0;
    /**
     * Status code "1" to "4" sent on save. It starts from the resume data and is replaced by each
     * list choice.
     */
    String state;
    /**
     * Holds the province and city sent on save. It starts from the resume data and is replaced by
     * each FILL_ADDRESS event.
     */
    ReflashAddress address;
    String resumeId;
    /**
     * Set only by the work-years picker. It holds "-1", "0" or a year count as text.
     */
    String worklife;

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true lets onEventComming receive the address chosen on the address screen.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == EventCenter.FILL_ADDRESS) {
            // The event's data is cast to ReflashAddress, so this code must always carry that
            // type. The label shows province and city separated by a space.
            address = (ReflashAddress) eventCenter.getData();
            cityTv.setText(String.format("%s %s", address.province, address.city));
            saveTv.setTextColor(Color.parseColor(showColor()));
        }
    }
}
