/*
 * Lets a company user pick one of their open positions to attach to a conversation with a
 * candidate. On start it loads the account's positions, shows only those with status "1", and
 * routes a tap by flags read from the launch intent: isChatSelect opens an invite-resume dialog,
 * isChat either starts the chat or posts the job back over EventBus, and otherwise a confirmation
 * dialog leads to a server-side chat-count check first. Starting a chat fills inviteChat from the
 * job, notifies the server, sends an IM card and a local tip message, then fetches interview
 * records and opens the conversation.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.JobListAdapter3;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.InviteChat;
import info.belmeza.novice.im.session.extension.InviteChatAttachment;
import info.belmeza.novice.im.session.extension.InviteResumeAttachment;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.InviteResumeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectJobActivity extends BaseCommonActivity {
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * Kept in a field so onDestroy can cancel the chat-count check if the screen closes first.
     */
    Call<BaseResponse> upCheckChatNumCall;
    /**
     * 用户code
     */
    private String userCode;
    /**
     * Used as the display name when opening the chat and as the card's userName; it is null when
     * launched through the first or the three-argument start overload.
     */
    private String nikeName;
    /**
     * Set only by the first start overload; the resume-invite message is built with it.
     */
    private SessionTypeEnum sessionType;
    /**
     * Read from the intent and mutated by chatWithHim; sendMessage reads those values back, so
     * chatWithHim must fill it before sendMessage runs.
     */
    private InviteChat inviteChat;
    /**
     * 是否邀请简历
     */
    private boolean isInviteResume;
    /**
     * 是否点击沟通
     */
    private boolean isChat;
    /**
     * Body text of the confirmation dialog shown when neither isChatSelect nor isChat is set.
     */
    private String desc;
    /**
     * Checked before isChat in the item click, so it wins when both are true.
     */
    private boolean isChatSelect;

    @Override
    protected String getTitleText() {
        return "选择沟通职位";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_recruit;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error states from toggleShowLoading and toggleShowError are drawn over
        // the list.
        return listView;
    }

    /**
     * @param context
     * @param userCode
     * @param sessionType
     * @param isInviteResume 是否邀请简历
     */
    public static void start(Context context, String userCode, SessionTypeEnum sessionType, boolean isInviteResume, boolean isChatSelect) {
        // Only this overload sets sessionType and isChatSelect; nikeName, inviteChat, isChat and
        // desc are absent, so getBundleExtras reads null or false for them.
        Intent intent = new Intent(context, SelectJobActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userCode", userCode);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("isInviteResume", isInviteResume);
        intent.putExtra("isChatSelect", isChatSelect);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param userCode
     * @param nikeName
     * @param inviteChat
     * @param isInviteResume 是否邀请简历
     */
    public static void start(Context context, String userCode, String nikeName, InviteChat inviteChat, boolean isInviteResume, boolean isChat, String desc) {
        // This overload never sets sessionType or isChatSelect, so a tap routes through isChat or
        // the confirmation dialog.
        Intent intent = new Intent(context, SelectJobActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userCode", userCode);
        intent.putExtra("nikeName", nikeName);
        intent.putExtra("inviteChat", inviteChat);
        intent.putExtra("isInviteResume", isInviteResume);
        intent.putExtra("isChat", isChat);
        intent.putExtra("desc", desc);
        context.startActivity(intent);
    }

    public static void start(Context context, String userCode, InviteChat inviteChat, boolean isInviteResume) {
        // Passes isChat false and a null desc, so a tap always opens the confirmation dialog, with
        // a null message.
        start(context, userCode, null, inviteChat, isInviteResume, false, null);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        userCode = extras.getString("userCode");
        nikeName = extras.getString("nikeName");
        // The enum was stored as a Serializable extra, hence the cast; a missing key yields null.
        sessionType = (SessionTypeEnum) extras.get("sessionType");
        inviteChat = (InviteChat) extras.getSerializable("inviteChat");
        isInviteResume = extras.getBoolean("isInviteResume");
        isChat = extras.getBoolean("isChat");
        desc = extras.getString("desc");
        isChatSelect = extras.getBoolean("isChatSelect");
    }

    @Override
    protected void initViewsAndEvents() {
        loadData();
        // Pull-to-refresh is turned off, so the list is loaded once per screen unless the error
        // view's retry is used.
        swipeLayout.setEnabled(false);
    }

    /**
     * 获取数据
     */
    private void loadData() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getPosList2(Preferences.getUserAccount());
        request.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                toggleShowLoading(false);
                final JobListInfo response = res.body();
                // Retrofit gives a null body for non-2xx HTTP responses as well as for empty
                // replies; both end in the error toast.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    // If every position has a status other than "1", the list is still made
                    // visible but holds no rows.
                    if (response.getData().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        // Final so the click listener indexes this filtered list; a tap position
                        // refers to the filtered rows, not to the raw server data.
                        final List<JobListInfoData> list = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (response.getData().get(i).getStatus().equals("1")) {
                                list.add(response.getData().get(i));
                            }
                        }
                        listView.setAdapter(new JobListAdapter3(list, mContext, R.layout.item_job2));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                final JobListInfoData job = list.get(position);
                                // Order matters: isChatSelect is tested before isChat, and the
                                // confirmation dialog is the fallback when both are false.
                                if (isChatSelect) {
                                    showInviteResumeDialog(job);
                                } else if (isChat) {
                                    if (!isInviteResume) {//沟通
                                        chatWithHim(job);
                                    } else {//选择职位沟通
                                        // The chosen job is handed to whichever subscriber handles
                                        // INVITE_RESUME, and this screen closes without starting a
                                        // chat itself.
                                        EventBus.getDefault().post(new EventCenter<>(EventCenter.INVITE_RESUME, job));
                                        finish();
                                    }
                                } else {
                                    showAlertDialog(desc, "确定沟通", "取消", new AlertDialog.OnChooseClickListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            // Only confirming continues; cancelling just closes
                                            // the dialog and leaves the list open.
                                            upCheckChatNum(job);
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                                }
                            }
                        });


                    } else {
                        listView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                // Tapping the error view reruns the whole load, including the loading state and
                // the status filter.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * 显示邀请简历弹窗
     *
     * @param job
     */
    private void showInviteResumeDialog(final JobListInfoData job) {
        InviteResumeDialog dialog = new InviteResumeDialog();
        dialog.setJob(job);
        dialog.setCancelable(true);

        // The callback receives the job back from the dialog, and that parameter shadows the outer
        // one.
        dialog.setListener(new InviteResumeDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick(final JobListInfoData job) {
                InviteResumeAttachment attachment = new InviteResumeAttachment();
                attachment.setPosCode(job.getPosCode());
                attachment.setPosName(job.getPosName());
                String msg = "我觉得你很适合我们的" + job.getPosName() + "岗位，可以发我一份简历吗？";
                attachment.setMgs(msg);
                // The invite message uses the session type from the intent and is posted over
                // EventBus as REFRESH_CHAT_RESUME rather than being sent through MsgService in
                // this method.
                IMMessage message = MessageBuilder.createCustomMessage(userCode, sessionType, attachment);
                EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_CHAT_RESUME, message));
                // The Handler is not tied to this activity, so the local tip is still saved 500 ms
                // later even though finish() runs right after.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tip message is always a P2P one, whatever sessionType was passed in.
                        IMMessage msg = MessageBuilder.createTipMessage(userCode, SessionTypeEnum.P2P);
                        msg.setContent("正在沟通：" + job.getPosName());
                        msg.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
                    }
                }, 500L);
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Shown with an empty tag, so the fragment cannot be looked up by tag later.
        dialog.show(ft, "");
    }

    /**
     * 检查沟通人数
     *
     * @param job
     */
    private void upCheckChatNum(final JobListInfoData job) {
        // On a successful reply it continues as the isChat path does. On an unsuccessful reply
        // the loading view is dismissed and an error is shown.
        showLoading(true);
        // Sends the candidate's userCode with the logged-in account so the server can apply its
        // chat limit before the chat starts.
        upCheckChatNumCall = HttpService.publicApi.getUpCheckChatNum(userCode, Preferences.getUserAccount());
        upCheckChatNumCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    if (!isInviteResume) {//沟通
                        chatWithHim(job);
                    } else {//选择职位沟通
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.INVITE_RESUME, job));
                        finish();
                    }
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


    private void chatWithHim(final JobListInfoData job) {
        // Overwrites only the position fields of inviteChat with the tapped job; the user fields
        // keep whatever arrived in the intent.
        inviteChat.setPositionCity(job.getWorkCity());
        // The company name comes from the stored preference "company_name", not from the job
        // record.
        inviteChat.setPositionCompanyName(Preferences.getString("company_name"));
        inviteChat.setPositionDegree(Dictionary.getDegree(job.getDegree()));
        inviteChat.setPositionName(job.getPosName());
        // A range is shown only when both bounds are present and non-zero; otherwise the salary
        // becomes the negotiable label, e.g. a min of "0" and a max of "8000" gives the label.
        if (!TextUtils.isEmpty(job.getMinSalary()) && !"0".equals(job.getMinSalary()) && !TextUtils.isEmpty(job.getMaxSalary()) && !"0".equals(job.getMaxSalary())) {
            // Division is on doubles, so fractions remain: min "4500" and max "8000" give 4.5 and
            // 8.0, shown as "4.5k～8.0k". Non-numeric text makes parseDouble throw
            // NumberFormatException.
            double min = Double.parseDouble(job.getMinSalary()) / 1000;
            double max = Double.parseDouble(job.getMaxSalary()) / 1000;
            String minst = min + "k";
            String maxst = max + "k";
            inviteChat.setPositionSalary(minst + "～" + maxst);
        } else {
            inviteChat.setPositionSalary("面议");
        }
        inviteChat.setWelfareLabels(job.getWelfareLabels());
        inviteChat.setPositionWorkTime(Dictionary.getWorkTimeRequest(job.getExpRequire()));
        inviteChat.setPositionCode(job.getPosCode());
        // Reports the candidate and position code to the company API before any IM message is
        // sent.
        Call<BaseResponse> call = HttpService.companyApi.talktota(userCode, job.getPosCode());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The reply body is not inspected, so any HTTP response sends the card and goes on
                // to fetch interview records.
                sendMessage();
                final String teacherAccount = Preferences.getUserAccount();
                final String name;
                if (!TextUtils.isEmpty(nikeName)) {
                    name = nikeName;
                } else {
                    // Without a nickname from the intent, the name shown is the IM user's title
                    // for userCode.
                    name = UserInfoHelper.getUserTitleName(userCode, SessionTypeEnum.P2P);
                }

                getInterviewStatus(userCode, teacherAccount, name);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(mContext.getString(R.string.error));
            }
        });

    }


    /**
     * 发送消息
     */
    private void sendMessage() {
        // Copies every inviteChat field into the card attachment, except userName, which comes
        // from nikeName.
        InviteChatAttachment attachment = new InviteChatAttachment();
        attachment.setPositionWorkTime(inviteChat.getPositionWorkTime());
        attachment.setPositionSalary(inviteChat.getPositionSalary());
        attachment.setPositionName(inviteChat.getPositionName());
        attachment.setPositionDegree(inviteChat.getPositionDegree());
        attachment.setPositionCity(inviteChat.getPositionCity());
        attachment.setPositionCompanyName(inviteChat.getPositionCompanyName());
        attachment.setUserAdvantage(inviteChat.getUserAdvantage());
        attachment.setUserCity(inviteChat.getUserCity());
        attachment.setUserGender(inviteChat.getUserGender());
        attachment.setUserWorkTime(inviteChat.getUserWorkTime());
        attachment.setUserIcon(inviteChat.getUserIcon());
        attachment.setUserName(nikeName);
        attachment.setWelfareLabels(inviteChat.getWelfareLabels());
        attachment.setUserDegree(inviteChat.getUserDegree());
        attachment.setUserSalary(inviteChat.getUserSalary());
        attachment.setPositionCode(inviteChat.getPositionCode());
        attachment.setResumeId(inviteChat.getResumeId());
        // The card goes to userCode as a P2P custom message, so the recipient sees the position
        // details.
        IMMessage message1 = MessageBuilder.createCustomMessage(userCode, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message1, false);
        // The tip is saved 500 ms after the card has been handed to sendMessage, with its status
        // set to success so it shows as delivered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IMMessage msg = MessageBuilder.createTipMessage(userCode, SessionTypeEnum.P2P);
                msg.setContent("正在沟通：" + inviteChat.getPositionName());
                msg.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
            }
        }, 500L);
    }

    /**
     * 获取面试状态
     *
     * @param studentAccount
     * @param teacherAccount
     * @param nickName
     */
    private void getInterviewStatus(final String studentAccount, String teacherAccount, final String nickName) {
        // This loading view is separate from the list overlay and is dismissed in both callbacks.
        showLoading();
        Call<InterviewStateResponse> call = HttpService.api.getInterviewStatus(studentAccount, teacherAccount);
        call.enqueue(new Callback<InterviewStateResponse>() {
            @Override
            public void onResponse(Call<InterviewStateResponse> call, Response<InterviewStateResponse> res) {
                dismissLoading();
                InterviewStateResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // A null or empty record list counts as invalid, and the screen stays open so
                    // the user can pick again.
                    if (response.getData() == null || response.getData().size() == 0) {
                        ToastUtil.show("无效面试记录");
                    } else {
                        List<InterviewState> data = response.getData();
//                                                启动会话界面
                        XiaobaiHelper.startChat2(mContext, data, studentAccount, nickName, true, false);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<InterviewStateResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the chat-count check is cancelled here; the list, talktota and interview-status
        // calls are not held in fields.
        if (upCheckChatNumCall != null) {
            upCheckChatNumCall.cancel();
        }
    }
}
