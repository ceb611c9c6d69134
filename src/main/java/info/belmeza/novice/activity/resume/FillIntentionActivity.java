/*
 * Screen for editing a resume's job intention: desired career, work nature, industry, region and
 * salary. Fields are prefilled from cached preferences when the resume is the default one, then
 * from a passed ResumeInfoData, which overrides the cache. After that they change through a bottom
 * list dialog, a salary picker, and events posted back by the address and industry screens. Each
 * change recolours the save button, which submits only when all five fields are non-empty. A
 * successful upload broadcasts refresh events and writes the cache for the default resume, then
 * either closes the screen or shows a loading dialog in the match-job flow.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.AddressActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.IndustryListActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashAddress;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.LoadingBigDataDialog;
import info.belmeza.novice.view.MyAutoCompleteTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FillIntentionActivity extends BaseCommonActivity {


    @Bind(R.id.fill_job)
    MyAutoCompleteTextView fillJobEt;
    @Bind(R.id.fill_industry)
    TextView fillIndustryEt;
    @Bind(R.id.fill_address)
    TextView fillAddressEt;
    @Bind(R.id.fill_money)
    TextView fillMoneyEt;
    @Bind(R.id.rightTv)
    TextView rightTv;
    @Bind(R.id.root)
    RelativeLayout rootlayout;
    @Bind(R.id.job_typerl)
    RelativeLayout jobTypeLayout;
    @Bind(R.id.fill_industry_layout)
    RelativeLayout industryLayout;
    @Bind(R.id.fill_money_layout)
    RelativeLayout moneyLayout;
    @Bind(R.id.fill_address_layout)
    RelativeLayout addressLayout;
    @Bind(R.id.job_type)
    TextView job_typeTv;
    @Bind(R.id.save)
    TextView saveTv;
    /**
     * Work-nature code sent to the server: "1" full-time, "2" internship, "3" part-time. It is
     * copied from data in setView or set when a dialog item is picked.
     */
    private String eduType;
    /**
     * When true, this screen is the final step of a three-step flow: the save button is relabelled
     * and restyled, and success shows a loading dialog instead of finishing.
     */
    private boolean isMatchJob;
    /**
     * Salary picker built in initOptionData; it must exist before initViewsAndEvents re-applies
     * the selected index.
     */
    private OptionsPickerView pvOptions;

    /**
     * Id of the resume being saved, taken from the intent extra or, for the default resume, from
     * the cached preferences.
     */
    String resumeId;
    ResumeInfoData data;

    private int chooseType = -1; // 当前选中的工作性质下标，-1 表示未选

    /**
     * Salary labels; a label's index is both its picker row and the value kept in moneyPtions.
     */
    private ArrayList<String> optionsItems = new ArrayList<>();
    /**
     * When true, a successful save also writes the values to the preference cache that setCache
     * reads back.
     */
    boolean isDefault = false;

    /**
     * 跳转某界面不传ResumeInfoData
     * isDefault 判断求职意向是不是默认简历
     * @param context
     * @param isDefault
     */
    public static void start(Context context,boolean isDefault) {
        Intent intent = new Intent(context, FillIntentionActivity.class);
        // With single-top, starting this screen while it is already on top reuses that instance
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isDefault",isDefault);
         context.startActivity(intent);
    }

    /**
     * 跳转某界面传ResumeInfoData
     *
     * @param context
     * @param resumeId
     * @param data
     */
    public static void start(Context context, String resumeId, ResumeInfoData data) {
        Intent intent = new Intent(context, FillIntentionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转某界面传ResumeInfoData
     *
     * @param context
     * @param resumeId
     * @param data
     */
    public static void start(Context context, String resumeId, ResumeInfoData data, boolean isMatchJob) {
        Intent intent = new Intent(context, FillIntentionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("resumeId", resumeId);
        intent.putExtra("data", data);
        intent.putExtra("isMatchJob", isMatchJob);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "求职意向";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_intention;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        isMatchJob = getIntent().getBooleanExtra("isMatchJob", false);
        isDefault = getIntent().getBooleanExtra("isDefault",false);
        resumeId = getIntent().getStringExtra("resumeId");
        // Null when the first start variant was used, since that one puts only isDefault.
        data = (ResumeInfoData) getIntent().getSerializableExtra("data");

        rightTv.setTextColor(Color.parseColor("#8f8f8f"));

        // The address text cannot be typed into; it is only filled by the FILL_ADDRESS2 event
        // after the address screen returns.
        fillAddressEt.setFocusable(false);
        fillAddressEt.setFocusableInTouchMode(false);
        // This must run before setCache and setView, because both search optionsItems to find the
        // saved salary's index.
        initOptionData();
        if (isDefault) setCache();
        if (data != null) {
            // Runs after setCache, so a passed resume overwrites any cached values already on the
            // fields.
            setView();
            // A resume named "1" is treated as the default, so saving it refreshes the cache even
            // when isDefault was not passed.
            if(data.getResumeName().equals("1")) isDefault = true;
        }
        // The picker was built while moneyPtions still held its initial value, so the index found
        // by setCache or setView is applied here; for example, a saved "5k-10k" gives index 2 and
        // the picker opens on its third row.
        pvOptions.setSelectOptions(moneyPtions);
        setListener();

        if (isMatchJob) {
            saveTv.setText("提交  (3/3）");
            saveTv.setBackgroundResource(R.drawable.app_match_btn);
            // Fresh params of wrap_content size carry no layout rules, so any rules the layout
            // gave this view are dropped in match mode.
            saveTv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            saveTv.setGravity(Gravity.CENTER);
        }

        // Sets the starting colour from whatever the prefill produced: dark if all five fields are
        // filled, grey otherwise.
        saveTv.setTextColor(Color.parseColor(showColor()));

        fillJobEt.setSearchType(3);
    }

    private void setCache(){
         // Reads the default resume's id and intention values back from the keys that upData
         // writes after a successful save.
         resumeId = Preferences.getString("expectresumeid");
          // 1 2 3 对应操作数字
          if (!TextUtils.isEmpty(Preferences.getString("expectworknature"))) {
            // Maps the cached code to the dialog index and label, for example "2" becomes index 1
            // and the internship label; any other code clears the label.
            switch (Preferences.getString("expectworknature")) {
                case "1":
                    chooseType = 0;
                    job_typeTv.setText("全职");
                    break;
                case "2":
                    chooseType = 1;
                    job_typeTv.setText("实习");
                    break;
                case "3":
                    chooseType = 2;
                    job_typeTv.setText("兼职");
                    break;
                default:
                    chooseType = -1;
                    job_typeTv.setText("");
                    break;
            }
        }
        if (!TextUtils.isEmpty(Preferences.getString("expectcareer")))  fillJobEt.setText(Preferences.getString("expectcareer"));
        if (!TextUtils.isEmpty(Preferences.getString("expectindustry"))){
            fillIndustryEt.setText(Preferences.getString("expectindustry"));
            // The field shows the industry name, but the server takes the code, so the code is
            // restored alongside it.
            expectIndustry = Preferences.getString("expectindustrycode");
        }
        if (!TextUtils.isEmpty(Preferences.getString("expectregion"))) fillAddressEt.setText(Preferences.getString("expectregion"));
        if (!TextUtils.isEmpty(Preferences.getString("expectsalary"))){
            fillMoneyEt.setText(Preferences.getString("expectsalary"));
            // Finds the cached salary label in the picker list; if there is no match, moneyPtions
            // keeps its previous value.
            for(int i = 0; i<optionsItems.size();i++){
                if(optionsItems.get(i).equals(Preferences.getString("expectsalary"))){
                    moneyPtions = i;
                    break;
                }
            }
        }
    }

    private void setListener() {

        jobTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> stringlist = new ArrayList<>();
                stringlist.add("全职");
                stringlist.add("实习");
                stringlist.add("兼职");
                // chooseType marks the current row in the dialog, with -1 meaning none is marked.
                showChooseDialog("工作性质", stringlist, chooseType, new ListBottomDialog.OnDialogClickListener() {
                    @Override
                    public void onItemClickListener(int position, String title) {
                        // Matches on the label rather than the position, so the index and the code
                        // both follow the label text; picking the internship label sets chooseType
                        // 1 and eduType "2".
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
                            default:
                                break;
                        }
                        job_typeTv.setText(title);
                        saveTv.setTextColor(Color.parseColor(showColor()));
                    }
                });

            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button asks for confirmation the same way the system back key
                // does.
                showDialog();
            }
        });

        fillJobEt.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "click_save_job");
                // isTrue applies the same five checks that grey out the button, so tapping a grey
                // button sends nothing.
                if (isTrue()) {
                    upData();
                }
            }
        });

        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current industry text along; the chosen name, sub-name and code come
                // back as a FILL_INTENTION event.
                IndustryListActivity.start(mContext, fillIndustryEt.getText().toString());
            }
        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });


    }

    private String showColor() {
        // Dark only when career, work nature, industry, region and salary are all non-empty; keep
        // these checks in step with isTrue.
        return !TextUtils.isEmpty(fillJobEt.getText().toString()) && !TextUtils.isEmpty(job_typeTv.getText().toString()) && !TextUtils.isEmpty(fillIndustryEt.getText().toString()) && !TextUtils.isEmpty(fillAddressEt.getText().toString()) && !TextUtils.isEmpty(fillMoneyEt.getText().toString()) ? "#353535" : "#8f8f8f";
    }

    private boolean isTrue() {
        return !TextUtils.isEmpty(fillJobEt.getText().toString()) && !TextUtils.isEmpty(job_typeTv.getText().toString()) && !TextUtils.isEmpty(fillIndustryEt.getText().toString()) && !TextUtils.isEmpty(fillAddressEt.getText().toString()) && !TextUtils.isEmpty(fillMoneyEt.getText().toString());
    }

    String expectIndustry;

    /**
     * 更新接口
     */
    private void upData() {
        // Dismissed in both onNext and onError, so a finished request always hides the loading
        // view.
        showLoading();
        RetrofitClient.getApiForPublic()
                .getResumeIntentionObservable(resumeId, expectIndustry,
                         fillJobEt.getText().toString(),
                        fillAddressEt.getText().toString(),
                        fillMoneyEt.getText().toString(),
                        eduType)
                .compose(SchedulersUtil.<BaseResponse>io_main_life(FillIntentionActivity.this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseObjResponse) {
                        dismissLoading();
                        // A null response shows the generic error and leaves the screen open for
                        // another try.
                        if (baseObjResponse == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                            return;
                        }
                        // An unsuccessful response only dismisses the loading view and keeps the
                        // screen open with its values.
                        if (baseObjResponse.isSuccess()) {
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.MY_RESUME));
                            // These keys are the ones setCache reads, so the next default-resume
                            // visit is prefilled with exactly what was saved.
                            if(isDefault){
                                 // 设置缓存
                                Preferences.saveString("expectcareer", fillJobEt.getText().toString());
                                Preferences.saveString("expectregion",fillAddressEt.getText().toString());
                                Preferences.saveString("expectindustry",fillIndustryEt.getText().toString());
                                Preferences.saveString("expectindustrycode",expectIndustry);
                                Preferences.saveString("expectsalary",fillMoneyEt.getText().toString());
                                Preferences.saveString("expectworknature",eduType);
                                EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_CHIL_JOB));
                                EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_MAIN_JOB));
                            }
                            if (isMatchJob) {
                                LoadingBigDataDialog dialog = new LoadingBigDataDialog();
                                // The dialog cannot be dismissed by the user, and this activity
                                // stays open beneath it.
                                dialog.setCancelable(false);
                                FragmentTransaction ft = ((BaseCommonActivity) mContext).getSupportFragmentManager().beginTransaction();
                                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                                dialog.show(ft, "");
                            } else {
                                finish();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                    }
                });
    }


    private void setView() {
        //工作性质 1 2 3 对应操作数字
        eduType = data.getWorkNature();
        switch (data.getWorkNature()) {
            case "1":
                chooseType = 0;
                job_typeTv.setText("全职");
                break;
            case "2":
                chooseType = 1;
                job_typeTv.setText("实习");
                break;
            case "3":
                chooseType = 2;
                job_typeTv.setText("兼职");
                break;
            default:
                chooseType = -1;
                job_typeTv.setText("");
                break;
        }


        fillJobEt.setText(data.getExpectCareer());
        // Industry is shown only when both names are present; equal names appear once, otherwise
        // as "name sub-name".
        if (data.getIndustryName() != null && data.getIndustrySubName() != null) {
            if (TextUtils.equals(data.getIndustryName(), data.getIndustrySubName())) {
                fillIndustryEt.setText(data.getIndustryName());
            } else {
                fillIndustryEt.setText(String.format("%s %s", data.getIndustryName(), data.getIndustrySubName()));
            }
        }
        fillAddressEt.setText(data.getExpectRegion());
        fillMoneyEt.setText(data.getExpectSalary());


        // Locates the saved salary among the picker labels so the picker can open on it; a value
        // not in the list leaves the index unchanged.
        for(int i = 0; i<optionsItems.size();i++){
            if(optionsItems.get(i).equals(data.getExpectSalary())){
                moneyPtions = i;
                break;
            }
        }


    }

    @OnClick(R.id.fill_address_layout)
    public void clickAddress() {
        // The chosen province and city come back through onEventComming as a FILL_ADDRESS2 event.
        AddressActivity.start(mContext, 2);
    }

    /**
     * 地址、行业选择后回调
     *
     * @param eventCenter
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == EventCenter.FILL_ADDRESS2) {
            ReflashAddress address = (ReflashAddress) eventCenter.getData();
            // The address is shown as "province city", and the save colour is rechecked because
            // this field counts toward completeness.
            fillAddressEt.setText(String.format("%s %s", address.province, address.city));
            saveTv.setTextColor(Color.parseColor(showColor()));
        }

        if (eventCenter.getEventCode() == EventCenter.FILL_INTENTION) {
            // The array holds the industry name, sub-name and code, in that order. For example,
            // {"IT","IT",code} shows "IT", while {"IT","Software",code} shows "IT Software"; in
            // both cases the code is kept for upload.
            String[] dataStr = (String[]) eventCenter.getData();
            expectIndustry = dataStr[2];
            if (TextUtils.equals(dataStr[0], dataStr[1])) {
                fillIndustryEt.setText(dataStr[0]);
            } else {
                fillIndustryEt.setText(String.format("%s %s", dataStr[0], dataStr[1]));
            }
            saveTv.setTextColor(Color.parseColor(showColor()));
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 初始化薪资选项
     */
    private void initOptionData() {
        // The order fixes each label's index, which the picker callback and the saved-salary
        // lookups depend on.
        optionsItems.add("3k以下");
        optionsItems.add("3k-5k");
        optionsItems.add("5k-10k");
        optionsItems.add("10k-20k");
        optionsItems.add("20k-50k");
        optionsItems.add("50k以上");


        //弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row in the single column, so it indexes optionsItems directly
                // and becomes the new moneyPtions.
                fillMoneyEt.setText(optionsItems.get(options1));
                moneyPtions = options1;
                saveTv.setTextColor(Color.parseColor(showColor()));
            }
        }).setSubmitColor(Color.parseColor("#353535"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#353535"))//取消按钮文字颜色
                .setCyclic(true, false, false)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2)
                .setDividerColor(Color.parseColor("#8f8f8f"))
                .setTextColorCenter(Color.parseColor("#353535"))
                .setContentTextSize(18)
                .setSelectOptions(moneyPtions)
                .isDialog(false)
                .build();
        // A single list gives the picker one column, which matches the single index the callback
        // uses.
        pvOptions.setPicker(optionsItems);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing, since unsaved edits would be lost.
        showDialog();
    }

    private void showDialog() {
        // Confirming finishes the screen without saving; cancelling leaves it open with the edits
        // intact.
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
