/*
 * Screen where a user completes teacher verification and submits it. On start it builds the
 * FillTeacherInfoFirst form over firstLayout, wires the listeners and fetches the user's info. A
 * successful response is stored in data, cached, passed to the form and scanned for the current
 * job. Save clicks from the form send one field through updateInfo, which reloads the info 500 ms
 * later. The next click submits verification, and the resulting dialog stores status "1" and
 * closes the screen. An EventBus FILL_TEACHER event also triggers a quiet reload.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.MyInfoDataUserJobs;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.activity.FillTeacherInfoFirst;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 顾问认证信息填写界面
 */

public class FillTeacherInfoActivity extends BaseCommonActivity {
    @Bind(R.id.sv)
    ScrollView scrollView;
    @Bind(R.id.jingdu)
    ImageView progressIv;
    @Bind(R.id.progress2)
    TextView progress2Tv;
    @Bind(R.id.reason)
    TextView reasonTv;
    @Bind(R.id.first)
    LinearLayout firstLayout;
    @Bind(R.id.back)
    ImageView backIv;
    @Bind(R.id.add_lastjob)
    TextView addLastjobTv;
    @Bind(R.id.name)
    TextView companyTv;
    @Bind(R.id.info)
    TextView jobTv;
    @Bind(R.id.lastjoblayout)
    LinearLayout lastjobLayout;

    /**
     * Latest user info from loadData. It is null until the first successful response, which the
     * add-job click checks for.
     */
    MyInfoData data;
    /**
     * Read by the add-job click: when true, that click always opens TeacherFillLastJobActivity
     * instead of the picker.
     */
    boolean hasLastJob;

    /**
     * Form helper over firstLayout. It must exist before setListener registers its listeners and
     * before a loadData response calls setData on it.
     */
    FillTeacherInfoFirst fillFirst;
    boolean isGround = true;

    //启动界面
    public static void start(Context context) {
        // SINGLE_TOP makes a launch while this screen is already on top reuse it instead of
        // stacking a second copy.
        Intent intent = new Intent(context, FillTeacherInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "认证为顾问";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_teacherinfo;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Created first, because setListener and the loadData response both use it.
        fillFirst = new FillTeacherInfoFirst(mContext, firstLayout);

        setListener();
        loadData(true);  //加载数据
    }

    //按钮监听方法
    private void setListener() {
        //返回
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存
        fillFirst.setOnSaveDataListener(new FillTeacherInfoFirst.OnSaveDataListener() {
            @Override
            public void onSaveClick(String type, String data) {
                updateInfo(type, data, true);
            }
        });
        //下一步
        fillFirst.setOnNextListener(new FillTeacherInfoFirst.OnNextListener() {
            @Override
            public void onNextClick() {
                saveData();
            }
        });

        //添加上一家工作
        addLastjobTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the job form directly when the flag is set, when no info has loaded, or
                // when the job list is null or empty. Otherwise it opens the picker with the
                // loaded data. Example: a click before the first response arrives finds data null
                // and goes to TeacherFillLastJobActivity.
                if (hasLastJob || data == null || data.getUserJobs() == null || data.getUserJobs().size() == 0) {
                    TeacherFillLastJobActivity.start(mContext);
                } else {
                    SelectLastJobActivity.start(mContext, data);
                }
            }
        });

        lastjobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown current job opens the job form again.
                TeacherFillLastJobActivity.start(mContext);
            }
        });
    }

    //加载个人信息
    private void loadData(final boolean isFirst) {
        // Only the first load shows the loading view; reloads after a save or an event run
        // quietly.
        if (isFirst) {
            toggleShowLoading(true);
        }
        // Kept in the inherited request field.
        request = HttpService.publicApi.getMytInfo(Preferences.getUserAccount());
        request.enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> res) {
                if (isFirst) {
                    toggleShowLoading(false);
                }
                MyInfo response = res.body();
                if (response != null && response.isSuccess()) {
                    // Only element 0 of the returned list is used: it is stored, cached, checked
                    // for a reason and handed to the form.
                    data = response.getData().get(0);

                    XiaobaiHelper.cacheInfo(response.getData().get(0));
                    // The feedback line shows only for a non-empty reason, so a reason cleared on
                    // the server hides the line on the next reload.
                    if (!TextUtils.isEmpty(response.getData().get(0).getRlreason())) {
                        reasonTv.setVisibility(View.VISIBLE);
                        reasonTv.setText("认证结果反馈：" + response.getData().get(0).getRlreason());
                    } else {
                        reasonTv.setVisibility(View.GONE);
                    }

                    fillFirst.setData(response.getData().get(0));
                    // Runs after data is assigned, because setData reads data's job list.
                    setData();
                } else{
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                // Only a failed first load shows an error view; its retry repeats the full first
                // load. A failed quiet reload shows nothing.
                if (isFirst)
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true);
                        }
                    });

            }
        });
    }

    //显示当前工作
    private void setData() {
        // Looks for the first job whose lastJob flag is "1". It shows that job's company and title
        // and hides the add button. If no job matches, the views keep their previous state.
        for (int i = 0; i < data.getUserJobs().size(); i++) {
            //判断上一家工作
            if (data.getUserJobs().get(i).getLastJob().equals("1")) {
                lastjobLayout.setVisibility(View.VISIBLE);
                addLastjobTv.setText("修改当前工作");
                addLastjobTv.setVisibility(View.GONE);
                companyTv.setText(data.getUserJobs().get(i).getCompanyName());
                jobTv.setText(data.getUserJobs().get(i).getCompanyTitle());
                break;
            }
        }

    }

    //提交认证
    private void saveData() {
        showLoading(true);

        // The request carries only the user account.
        Call<BaseResponse> call = HttpService.teacherApi.upVerify(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                if (response != null && response.isSuccess()) {
                    // Success does not close the screen directly; the status is stored and the
                    // screen finished only when the dialog's button is pressed.
                    showSingleDialog();
                } else {
                    ToastUtil.show(getResources().getString(R.string.error));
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
     * Maps the form's field type to an API call: "manageLife" and "worklife" each have their own
     * setter. For any other type no request is made and the method returns.
     */
    private void updateInfo(String agr, String parameterValue, final boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        L.d("parameterValue=" + parameterValue);

        Call<BaseResponse> call = null;
        switch (agr) {
            case "manageLife":
                call = HttpService.teacherApi.setManageLife(Preferences.getUserAccount(), parameterValue);
                break;
            case "worklife":
                call = HttpService.publicApi.setWorklife(Preferences.getUserAccount(), parameterValue);
                break;
        }

        if (call == null) {
            return;
        }

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                if (isShowLoading) {
                    dismissLoading();
                }
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // A body that is not a success shows no message, but the info is still
                    // reloaded, so the form shows the server's current values.
                    if (response.isSuccess()) {
                        ToastUtil.show("修改成功");
                    }

                    // Reloads quietly (isFirst false) after a 500 ms delay.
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

    private void showSingleDialog() {
        SingleDialog dialog = new SingleDialog();
        dialog.setCancelable(true);
        dialog.setListener(new SingleDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                // Stores status "1". IdentityActivity treats only "0" and "3" as editable, so
                // after this the identity screen opens read-only.
                Preferences.saveString("user_teacher_aut", "1");

                finish();
            }


        });
        dialog.setString("知道了", "运营人员将及时审核，并由系统小秘书通知审核结果，请留意");
        dialog.setShowTitle();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    //eventbus回调
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // IdentityActivity posts FILL_TEACHER after a successful save; here it triggers a quiet
        // reload.
        switch (eventCenter.getEventCode()) {
            case EventCenter.FILL_TEACHER:
                loadData(false);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen. Held-key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
