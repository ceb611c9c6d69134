/*
 * Lets the user pick one of their resumes and deliver it, either to a position (optionally inside
 * a live session) or to a simulated test. One of three start overloads puts the extras in the
 * intent; initViewsAndEvents reads them, loads the resume list and wires the click listeners, and
 * onStart reloads the list again. Tapping an item stores its id and highlights it. Tapping send
 * first asks getIsDeliver whether that resume is complete, then calls sendResume or
 * sendSimTestResume, and both end in a success dialog that closes the activity. The fields
 * resumeId, isSave and ifAttachment carry the user's choice across these asynchronous callbacks.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.suke.widget.SwitchButton;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AttachmentResumeActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.simtest.SimTestResultListActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.IsDeliverInfo;
import info.belmeza.novice.bean.IsDeliverInfoData;
import info.belmeza.novice.bean.SendResume;
import info.belmeza.novice.bean.SendResumeResponse;
import info.belmeza.novice.bean.resume.ResumeListData;
import info.belmeza.novice.bean.resume.ResumeListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.MyRelativeLayout;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.resume.ChooseResumeItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseResumeActivity extends BaseCommonActivity {

    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.resume_layout)
    LinearLayout resumeLayout;
    @Bind(R.id.send)
    SwitchButton switchButton;
    @Bind(R.id.sendLayout)
    MyRelativeLayout sendBtLayout;
    @Bind(R.id.sendtv)
    TextView sendTv;
    @Bind(R.id.sendrl)
    RelativeLayout sendLayout;
    @Bind(R.id.preview)
    TextView previewTv;
    /**
     * Resume list from the last successful load; sendResume reads the user name from entry 0 of
     * it.
     */
    List<ResumeListData> data;
    /**
     * Starts true, but setView overwrites it with the switch's current state whenever the
     * attachment row is shown.
     */
    boolean isChecked = true;
    /**
     * resumeId stays null until an item is tapped. A non-empty liveCode selects the live-session
     * overloads of getIsDeliver and sendResume.
     */
    String posCode, comCode, resumeId, liveCode, SimTestId;
    /**
     * isSave is true only when the first resume in the list is chosen, and it is passed on to
     * FillResumeActivity.
     */
    boolean isCompany, isSave, isSimTest;
    List<ChooseResumeItemView> list = new ArrayList<>();
    String ifAttachment = "0";//是否发送附件，0不附否，1附否
    String url;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chooseresume;
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error overlays from toggleShowLoading and toggleShowError cover the root
        // layout.
        return root;
    }

    /**
     * Position delivery. isCompany true makes sendResume post a SendResume event on success. No
     * liveCode is put in the intent, so the plain API overloads are used.
     */
    public static void start(Context context, String posCode, String comCode, boolean isCompany) {
        Intent intent = new Intent(context, ChooseResumeActivity.class);
        intent.putExtra("posCode", posCode);
        intent.putExtra("comCode", comCode);
        intent.putExtra("isCompany", isCompany);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //重用一次，销毁多出
        context.startActivity(intent);
    }

    /**
     * Live-session delivery. isCompany is not set, so it reads as false and no event is posted
     * after sending.
     */
    public static void start(Context context, String posCode, String comCode, String liveCode) {
        Intent intent = new Intent(context, ChooseResumeActivity.class);
        intent.putExtra("posCode", posCode);
        intent.putExtra("comCode", comCode);
        intent.putExtra("liveCode", liveCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //重用一次，销毁多出
        context.startActivity(intent);
    }

  /**
   * Simulated-test delivery. No posCode or comCode is put in the intent; the id is stored as
   * SimTestId and sending goes through sendSimTestResume.
   */
  public static void start(Context context, String mianshiId, boolean isSimTest) {
    Intent intent = new Intent(context, ChooseResumeActivity.class);
    intent.putExtra("mianshiId", mianshiId);
    intent.putExtra("isSimTest", isSimTest);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //重用一次，销毁多出
    context.startActivity(intent);
  }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the list every time the activity returns to the foreground, so changes made in
        // another screen appear when the user comes back.
        getResumeInfo();
    }

    @Override
    protected void initViewsAndEvents() {
        isSimTest = getIntent().getBooleanExtra("isSimTest", false);
        if (isSimTest) {
            // Read only in sim-test mode; in the other modes SimTestId stays null.
            SimTestId = getIntent().getStringExtra("mianshiId");
        }
        posCode = getIntent().getStringExtra("posCode");
        comCode = getIntent().getStringExtra("comCode");
        liveCode = getIntent().getStringExtra("liveCode");
        isCompany = getIntent().getBooleanExtra("isCompany", false);
        getResumeInfo();
        setListener();
    }


    private void getResumeInfo() {
        toggleShowLoading(true);
        RetrofitClient.getApiForPublic().getResumelistObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ResumeListInfo>() {
                    @Override
                    public void onNext(ResumeListInfo response) {
                        toggleShowLoading(false);
                        // When the response is not a success, an error view is shown, and tapping
                        // it runs the whole request again.
                        if (response.isSuccess()) {
                            data = response.getData();
                            setView(response);
                        } else {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getResumeInfo();                            }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parse errors only show a toast.
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    private void setView(ResumeListInfo response) {
        // Both the container and the list are cleared before the rebuild, so the position in list
        // always matches the position in data. A second load therefore replaces the items instead
        // of adding to them.
        resumeLayout.removeAllViews();
        list.clear();
        for (int i = 0; i < data.size(); i++) {
            ChooseResumeItemView view = new ChooseResumeItemView(mContext);
            view.setData(response, i);
            final int finalI = i;
            view.setOnCloseListener(new ChooseResumeItemView.OnCloseListener() {
                @Override
                public void onClick(String id) {
                    resumeId = id;
                    // Example: tapping the third item gives finalI = 2, so isSave is false; only
                    // index 0 sets it true.
                    isSave = finalI == 0;
                    setViewType(finalI);
                    // The send text turns dark once any resume has been chosen.
                    sendTv.setTextColor(Color.parseColor("#353535"));
                }
            });
            list.add(view);
            resumeLayout.addView(view);
        }
      // The attachment row depends only on the first resume's attachment URL. When the row is
      // shown, ifAttachment follows the switch; otherwise it is forced to "0". An empty list adds
      // no items and hides the row.
      if (!data.isEmpty() && !TextUtils.isEmpty(data.get(0).getResumeAttachmentURL())) {
        url = data.get(0).getResumeAttachmentURL();
        sendLayout.setVisibility(View.VISIBLE);
        isChecked = switchButton.isChecked();
        ifAttachment = isChecked ? "1" : "0";
      } else {
        ifAttachment = "0";
        sendLayout.setVisibility(View.GONE);
      }
    }

    private void setViewType(int finalI) {
      // Exactly one item, the one at finalI, gets the selected background and type; every other
      // item is reset, which clears any earlier selection.
      for (int i = 0; i < list.size(); i++) {
        L.d("i=" + i);
        L.d("finalI=" + finalI);
        L.d("i=" + i);
        L.d("list.size()=" + list.size());
        if (i == finalI) {
          list.get(i).setSelectBackground();
            list.get(i).setSelectType(i);
        } else {
          list.get(i).setOtherBackground();
            list.get(i).setOtherType(i);
        }
      }

    }

    private void setListener() {
        sendBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change only happens after the user confirms; the negative button leaves the
                // state untouched.
                showAlertDialog("确认修改设置吗？",
                        "确认", "取消", new AlertDialog.OnChooseClickListener() {

                            @Override
                            public void onPositiveClick() {
                                // Flips the stored flag rather than reading the switch, and
                                // setChecked below keeps the switch in step. Example: true → false
                                // gives ifAttachment "0".
                                isChecked = !isChecked;
                              if (isChecked) {
                                ifAttachment = "1";//是否发送附件，0不附否，1附否;
                              } else {
                                ifAttachment = "0";
                              }
                                switchButton.setChecked(isChecked);
                            }

                            @Override
                            public void onNegativeClick() {

                            }

                        });

            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send is ignored until an item has been tapped and resumeId is set.
                if (!TextUtils.isEmpty(resumeId))
                    getIsDeliver();
            }
        });
        previewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The preview page address is the static attachment path with the stored account
              // appended.
              AttachmentResumeActivity.start(mContext, Urls.StaticHtml.ATTACHMENTRESUME + Preferences.getUserAccount(), false);
            }
        });
    }

    Call<IsDeliverInfo> call;
    private IsDeliverInfoData isDeliverInfoData;

    private void getIsDeliver() {
        // Same choice of overload as in sendResume: a non-empty liveCode adds it to the query.
        if (!TextUtils.isEmpty(liveCode)) {
            call = HttpService.publicApi.getIsDeliver(Preferences.getUserAccount(), posCode, liveCode, resumeId);
        } else {
            call = HttpService.publicApi.getIsDeliver(Preferences.getUserAccount(), posCode, resumeId);
        }
        call.enqueue(new Callback<IsDeliverInfo>() {
            @Override
            public void onResponse(Call<IsDeliverInfo> call, Response<IsDeliverInfo> res) {
                IsDeliverInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // Only the first entry of the response data is read.
                    isDeliverInfoData = response.getData().get(0);
                    // "0" means the resume is incomplete. The labels put 取消 (cancel) in the
                    // positive slot, so onNegativeClick carries the "去完善" (go complete) action
                    // that opens FillResumeActivity with the chosen id and isSave.
                    if (isDeliverInfoData.getDataComplete().equals("0")) {
                        showAlertDialog("请完善简历后再投递",
                                "取消", "去完善", new AlertDialog.OnChooseClickListener() {
                                    @Override
                                    public void onPositiveClick() {

                                    }

                                    @Override
                                    public void onNegativeClick() {
                                        FillResumeActivity.start(mContext,resumeId,isSave);
                                    }
                                });
                    } else {
                      // A complete resume goes to the simulated-test endpoint or the regular one,
                      // depending on how the activity was started.
                      if (isSimTest) {
                        sendSimTestResume();
                      } else {
                            sendResume();
                        }
                    }
                } else {
                    ToastUtil.show(response.getDesc());
                }

            }

            @Override
            public void onFailure(Call<IsDeliverInfo> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    private void sendResume() {
        Call<SendResumeResponse> call;
        if (!TextUtils.isEmpty(liveCode)) {
            call = HttpService.publicApi.sendResume(Preferences.getUserAccount(),
                    posCode, comCode, liveCode, resumeId, ifAttachment);
        } else {
            call = HttpService.publicApi.sendResume(Preferences.getUserAccount(),
                    posCode, comCode, resumeId, ifAttachment);
        }
        call.enqueue(new Callback<SendResumeResponse>() {
            @Override
            public void onResponse(Call<SendResumeResponse> call, Response<SendResumeResponse> res) {
                SendResumeResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // The success dialog is shown first, and the event below is posted while it is
                    // open.
                    showDialog();
                    if (isCompany) {
                        List<SendResume> resumeAttachment = response.getData();
                        // Fully qualified because the bean class SendResume is already imported
                        // under the same simple name.
                        info.belmeza.novice.eventbus.SendResume sendResume = new info.belmeza.novice.eventbus.SendResume();
                        // The name comes from the first resume in data, whichever item was
                        // selected; ifAttachment comes from the first entry of the response data.
                        sendResume.name = data.get(0).getUserName();
                        sendResume.resumeCode = response.getCode();
                        sendResume.resumeId = resumeId;
                        sendResume.ifAttachment = resumeAttachment.get(0).getIfAttachment();
                        EventBus.getDefault().post(sendResume);
                    }
                } else {
                    ToastUtil.show(response.getDesc());
                }

            }

            @Override
            public void onFailure(Call<SendResumeResponse> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

  private void sendSimTestResume() {
    Call<BaseResponse> call;
    call = HttpService.publicApi.sendSimTestResume(SimTestId, resumeId, ifAttachment);
    call.enqueue(new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
        BaseResponse response = res.body();
        if (response == null) {
          ToastUtil.show(getResources().getString(R.string.error));
        } else if (response.isSuccess()) {
            // The refresh event is posted at once, but the dialog only appears 500 ms later.
            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_SIMTEST));
            new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              showDialog();
            }
          },500);
        } else {
          ToastUtil.show(response.getDesc());
        }

      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        ToastUtil.show(getResources().getString(R.string.error));
      }
    });
  }

   private void showDialog() {
        SingleDialog dialog = new SingleDialog();
        dialog.setString("知道了",
                "投递成功\n请耐心等待企业反馈");
        dialog.setListener(new SingleDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
              // In sim-test mode, confirming opens the results list (argument 0) before this
              // activity closes.
              if (isSimTest) {
                SimTestResultListActivity.start(mContext, 0);
              }
              // finish is delayed by 500 ms after the button is pressed.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  finish();
                }
              },500);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
