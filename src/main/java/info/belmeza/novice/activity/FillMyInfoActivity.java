/*
 * Shows and edits the signed-in account's profile: nickname, sex, industry, description, work and
 * management years, price, labels, and the job and education lists. On start it fetches the
 * profile with getMytInfo, stores the first returned entry in data, caches it through
 * XiaobaiHelper and fills the rows from it and from Preferences. Most rows open another screen,
 * while the two year rows share one picker whose result goes through updateInfo; that method posts
 * a quiet reload 500 ms after a server reply. Events from other screens either reload the profile
 * or save a new industry list. Leaving by the back button or the back key asks for confirmation
 * unless XiaobaiHelper.isPerfect is true.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.FillEducationActivity;
import info.belmeza.novice.activity.resume.IntroduceActivity;
import info.belmeza.novice.activity.teacher.FillTvActivity;
import info.belmeza.novice.activity.teacher.TerritoryActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.CouInfoView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的资料
 */
public class FillMyInfoActivity extends BaseCommonActivity {

    /**
     * The generated binder fills these fields after the content view is set. They stay
     * package-visible so that binder can assign them; they must not be made private.
     */
    @Bind(R.id.headrl)
    RelativeLayout headLayout;
    @Bind(R.id.nickname)
    TextView nicknameTv;
    @Bind(R.id.nicknamerl)
    RelativeLayout nickNameLayout;
    @Bind(R.id.sex)
    TextView sexTv;
    @Bind(R.id.sexrl)
    RelativeLayout sexLayout;
    @Bind(R.id.industry)
    TextView industryTv;
    @Bind(R.id.industryrl)
    RelativeLayout industryLayout;
    @Bind(R.id.introduce)
    TextView introduceTv;
    @Bind(R.id.introducerl)
    RelativeLayout introduceLayout;
    @Bind(R.id.jobtime)
    TextView jobtimeTv;
    @Bind(R.id.jobtimerl)
    RelativeLayout jobtimeLayout;
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.pricerl)
    RelativeLayout moneyLayout;
    @Bind(R.id.good)
    TextView goodTv;
    @Bind(R.id.goodrl)
    RelativeLayout goodLayout;
    @Bind(R.id.managerial)
    TextView managerialTv;
    @Bind(R.id.managerialrl)
    RelativeLayout managerialLayout;
    @Bind(R.id.add_job)
    TextView addjobTv;
    @Bind(R.id.add_edu)
    TextView addeduTv;
    @Bind(R.id.jobll)
    LinearLayout addjobLayout;
    @Bind(R.id.edull)
    LinearLayout addeduLayout;
    @Bind(R.id.layout)
    RelativeLayout layout;
    /**
     * Holds the last profile entry received in loadData and is passed to the industry screen. It
     * is null until the first successful response.
     */
    MyInfoData data;
    @Bind(R.id.back)
    ImageView backIv;
    @Bind(R.id.xingz)
    TextView xingJobTv;
    @Bind(R.id.jiaoyu)
    TextView eduTv;
    @Bind(R.id.xingj)
    TextView xingEduTv;
    @Bind(R.id.teacherinfo)
    LinearLayout teacherinfoLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, FillMyInfoActivity.class);
        // SINGLE_TOP stops a second start from pushing another copy when this screen is already on
        // top of the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_authentication;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return layout;
    }

    /**
     * setListener registers clicks before pvOptions exists, but initOptionData builds the picker
     * later in this same call, before any click can be handled. The request started by loadData
     * answers later, asynchronously.
     */
    @Override
    protected void initViewsAndEvents() {
        setListener();
        loadData(true);
        initOptionData();
        // Teacher accounts see the teacher section and both extra markers, and the education
        // heading text is set. Other accounts have all three hidden.
        if (MyApplication.getApp().isTeacherCode()) {
            teacherinfoLayout.setVisibility(View.VISIBLE);
            xingJobTv.setVisibility(View.VISIBLE);
            eduTv.setText("教育背景");
            xingEduTv.setVisibility(View.VISIBLE);
        } else {
            teacherinfoLayout.setVisibility(View.GONE);
            xingJobTv.setVisibility(View.GONE);
            xingEduTv.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached data, which is still null if the profile has not loaded yet.
                MyInfoIndustryListActivity.start(mContext, data);
            }
        });
        nickNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname editor is seeded from Preferences, not from data, so it shows the
                // value stored locally.
                FillDataActivity.start(mContext, "昵称", Preferences.getString("user_nikename"), false);
            }
        });
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HeadActivity.class));
            }
        });
        addjobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add buttons pass isResume false. The job screen's type is the
                // FillJobActivity.ADD constant, while the education screen below takes the string
                // "1".
                startActivity(new Intent(mContext, FillJobActivity.class).putExtra("type", FillJobActivity.ADD).putExtra("isResume", false));
            }
        });
        addeduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FillEducationActivity.class).putExtra("type", "1").putExtra("isResume", false));
            }
        });
        goodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TerritoryActivity.class));
            }
        });
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price editor is seeded from Preferences and given the unit suffix; setData
                // shows the same unit after data.getImPrice.
                FillTvActivity.start(mContext, "咨询价格", Preferences.getString("user_price"), "元/次");
            }
        });
        introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroduceActivity.start(mContext, "个人描述", Preferences.getString("describe"), null);
            }
        });
        jobtimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag tells the shared picker callback which field the chosen value belongs
                // to, so it must be set before show.
                isWorklife = true;
                pvOptions.show();
            }
        });
        managerialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWorklife = false;
                pvOptions.show();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit rule as onKeyDown: leave at once when XiaobaiHelper.isPerfect is true,
                // otherwise ask first. The negative choice does nothing and keeps the screen open.
                if (XiaobaiHelper.isPerfect()) {
                    finish();
                } else {
                    showAlertDialog("仍有必填项未填写，\n确定返回吗?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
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
        });
    }

    /**
     * isShow controls only the full-screen loading state. Reloads after an edit or an event pass
     * false, so the page stays visible while they run.
     */
    private void loadData(final boolean isShow) {
        if (isShow) {
            toggleShowLoading(true);
        }
        request = HttpService.publicApi.getMytInfo(Preferences.getUserAccount());
        request.enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> res) {
                if (isShow) {
                    toggleShowLoading(false);
                }
                final MyInfo response = res.body();
                // A null body or an unsuccessful flag only shows a toast and leaves the current
                // rows unchanged.
                if (response == null || !response.isSuccess()) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // Only the first list entry is used: data, the cache, the rows and the hint
                    // colors all come from that one entry.
                    data = response.getData().get(0);
                    XiaobaiHelper.cacheInfo(response.getData().get(0));
                    setData(response.getData().get(0));
                    setHint(response.getData().get(0));
                }
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                // On network failure the error view offers a retry, which reloads with the loading
                // state shown.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                });
            }
        });
    }

    /**
     * Colors the nickname, description and industry rows with text_23 when empty and text_26 when
     * filled. This happens only on the first successful load for the current account.
     */
    private void setHint(MyInfoData data) {
        // The key joins FirstJump with the account, so each account gets this coloring once; for
        // example, account 42 uses FirstJump42.
        if (!Preferences.getBoolean("FirstJump" + Preferences.getUserAccount())) {
            if (TextUtils.isEmpty(data.getNikename())) {
                nicknameTv.setTextColor(getResources().getColor(R.color.text_23));
            } else {
                nicknameTv.setTextColor(getResources().getColor(R.color.text_26));
            }
            if (TextUtils.isEmpty(data.getDescription())) {
                introduceTv.setTextColor(getResources().getColor(R.color.text_23));
            } else {
                introduceTv.setTextColor(getResources().getColor(R.color.text_26));
            }
            if (data.getIndustryList().size() == 0) {
                industryTv.setTextColor(getResources().getColor(R.color.text_23));
            } else {
                industryTv.setTextColor(getResources().getColor(R.color.text_26));
            }
        }

        // The flag is saved on every call, so from the second successful load on the branch above
        // is skipped and the colors stay as they were.
        Preferences.saveBoolean("FirstJump" + Preferences.getUserAccount(), true);
    }

    /**
     * One picker serves both year rows. isWorklife, set by the clicked row, decides whether the
     * chosen value is saved as worklife or manageLife.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<String> optionsItems = new ArrayList<String>();
    boolean isWorklife;//true:工作年限;false:管理年限

    /**
     * Fills optionsItems with the strings 1 to 40, so a selected position p maps to p+1 years. The
     * picker is then built over that single list.
     */
    private void initOptionData() {
        for (int i = 1; i <= 40; i++) {
            optionsItems.add(i + "");
        }

        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (isWorklife) {
                    // The management row's text is read back, for example "5年" becomes 5. Picking
                    // position 2 gives "3", and since 5 is larger the choice is refused with a
                    // toast and nothing is sent.
                    if (!TextUtils.isEmpty(managerialTv.getText().toString())) {
                        int time = Integer.parseInt(managerialTv.getText().toString().replace("年", ""));
                        if (time > Integer.parseInt(optionsItems.get(options1))) {
                            ToastUtil.show("工作年限需大过管理年限");
                            return;
                        }
                    }
                    updateInfo("worklife", optionsItems.get(options1), true);
                } else {
                    // This is the mirror check for management years. With work years "3年", picking
                    // position 4 gives "5"; 3 < 5, so the choice is refused. Equal values pass on
                    // both sides.
                    if (!TextUtils.isEmpty(jobtimeTv.getText().toString())) {
                        int time = Integer.parseInt(jobtimeTv.getText().toString().replace("年", ""));
                        if (time < Integer.parseInt(optionsItems.get(options1))) {
                            ToastUtil.show("工作年限需大过管理年限");
                            return;
                        }
                    }
                    updateInfo("manageLife", optionsItems.get(options1), true);
                }
            }
        })
                .setSubmitColor(Color.parseColor("#ffd50c"))
                .setCancelColor(Color.parseColor("#ffd50c"))
                .setCyclic(true, false, false)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2)
                .setDividerColor(Color.parseColor("#8f8f8f"))
                .setTextColorCenter(Color.parseColor("#353535"))
                .setContentTextSize(18)
                .setSelectOptions(0)
                .isDialog(false)
                .build();
        // Sets the one-level data. The builder's setCyclic(true, false, false) lets this first
        // column wrap from 40 back to 1.
        pvOptions.setPicker(optionsItems);//一级选择器
    }

    /**
     * Sends one field to the server by name: industry and worklife go through publicApi, and
     * manageLife goes through teacherApi. Any other name builds no call, so nothing is sent.
     */
    private void updateInfo(String parameterName, String parameterValue, final boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        L.d("parameterValue=" + parameterValue);
        Call<BaseResponse> call = null;
        switch (parameterName) {
            case "industry"://行业
                call = HttpService.publicApi.setIndustry(Preferences.getUserAccount(), parameterValue);
                break;
            case "worklife"://工作年限
                call = HttpService.publicApi.setWorklife(Preferences.getUserAccount(), parameterValue);
                break;
            case "manageLife"://管理年限
                call = HttpService.teacherApi.setManageLife(Preferences.getUserAccount(), parameterValue);
                break;
        }
        if (call != null) {
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    if (isShowLoading) {
                        dismissLoading();
                    }
                    final BaseResponse response = res.body();
                    // When there is a body, a reload is posted whether or not isSuccess is true,
                    // so the rows return to the server's values. The success toast appears only
                    // when isSuccess is true.
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {
                        if (response.isSuccess()) {
                            ToastUtil.show("修改成功");
                        }
                        // The Handler is tied to the thread running this callback, and the delayed
                        // loadData(false) refreshes without the full-screen loading view.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadData(false);
                            }
                        }, 500);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    if (isShowLoading) {
                        dismissLoading();
                    }
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            });
        }
    }

    /**
     * Most rows are written only when their value is non-empty, so an empty value leaves the row's
     * earlier text in place.
     */
    private void setData(MyInfoData data) {
        // Sex comes from Preferences: "0" shows 男, "1" shows 女, and any other value leaves the
        // text unchanged.
        if (!TextUtils.isEmpty(Preferences.getString("user_stu_sex"))) {
            if (Preferences.getString("user_stu_sex").equals("0")) {
                sexTv.setText("男");
            } else if (Preferences.getString("user_stu_sex").equals("1")) {
                sexTv.setText("女");
            }
        }
        // Industry, labels and description rows show only a status text, not their content.
        if (data.getIndustryList().size() > 0) {
            industryTv.setText("已编辑");
        }

        // The nickname is always overwritten, even when the stored value is empty.
        nicknameTv.setText(Preferences.getString("user_nikename"));
        if (data.getImPrice() != null && !data.getImPrice().equals("")) {
            moneyTv.setText(data.getImPrice() + "元/次");
        }
        if (data.getWorklife() != null && !data.getWorklife().equals("")) {
            jobtimeTv.setText(data.getWorklife() + "年");
        }
        if (data.getManageLife() != null && !data.getManageLife().equals("")) {
            managerialTv.setText(data.getManageLife() + "年");
        }
        // Either label being non-empty is enough to mark this row as set.
        if ((data.getLabelOne() != null && !data.getLabelOne().equals(""))
                || (data.getLabelTwo() != null && !data.getLabelTwo().equals(""))) {
            goodTv.setText("已设置");
        }
        if (data.getDescription() != null && !data.getDescription().equals("")) {
            introduceTv.setText("已编辑");
        }
        // Both lists are cleared first because setData runs on every reload; without this, each
        // reload would append duplicate rows.
        addjobLayout.removeAllViews();
        addeduLayout.removeAllViews();
        for (int i = 0; i < data.getUserJobs().size(); i++) {
            CouInfoView cView = new CouInfoView(this);
            // Each row view gets the whole entry plus its index. The third argument is 0 for jobs
            // and 1 for education.
            cView.setData(data, i, 0, false);
            addjobLayout.addView(cView);
        }
        for (int i = 0; i < data.getUserEdus().size(); i++) {
            CouInfoView cView = new CouInfoView(this);
            cView.setData(data, i, 1, false);
            addeduLayout.addView(cView);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // The two event checks run independently. REFRESH_ME_INFO reloads without the loading
        // view.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_ME_INFO) {
            loadData(false);
        }
        if (eventCenter.getEventCode() == EventCenter.SEND_INDUSTRY_MYINFO) {
            // The event data must be a list of strings. The codes are joined with commas, so [a,
            // b, c] gives "a,b,c". An empty list leaves code null, and that value is still sent.
            List<String> codes = (List<String>) eventCenter.getData();
            String code = null;
            for (int i = 0; i < codes.size(); i++) {
                if (i == 0) {
                    code = codes.get(i);
                } else {
                    code += "," + codes.get(i);
                }
            }
            // The row is marked before the request finishes. A later reload sets the row again
            // from the returned entry when that entry has industries.
            industryTv.setText("已设置");
            // Passing false keeps the loading dialog hidden for this save.
            updateInfo("industry", code, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (XiaobaiHelper.isPerfect()) {
                finish();
            } else {
                showAlertDialog("仍有必填项未填写，\n确定返回吗?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
            // Returning true consumes the key, so the system does not close the screen while the
            // dialog is showing.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
