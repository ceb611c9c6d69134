package info.belmeza.novice.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.simtest.SimTestResultActivity;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.bean.simtest.SimTestResultList;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds mock-interview result rows. Each row has an interview-time line and an action button whose
 * text, colour and click behaviour depend on the item's status. For statuses "1" to "3", a click
 * asks the server for the interview record and opens a chat with the company. Status "4" opens the
 * result screen. After binding, the recent IM contacts are queried in the background, and the
 * button text changes to 有新消息 when the company's conversation has unread messages.
 */
public class SimTestResultListAdapter extends BaseQuickAdapter<SimTestResultList, BaseViewHolder> {
    public SimTestResultListAdapter(int resources) {
        super(resources, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SimTestResultList item) {

        final TextView button = helper.getView(R.id.button);

        // This default line holds the formatted interview time. Status "1" without a time and
        // status "5" overwrite it below.
        helper.setText(R.id.content, "面试时间: " + DateTimeHelper.getAlltime(item.getInterviewTime()));

        // Statuses "1" to "4" use a yellow button and status "5" a grey one. Any other status
        // leaves the button's text and colour unchanged.
        switch (item.getStatus()) {
            case "1":
                button.setText("和Ta聊聊");
                if (TextUtils.isEmpty(item.getInterviewTime())) {
                    helper.setText(R.id.content, "点击\"和TA聊聊\"确认面试时间");
                }
                button.setBackgroundColor(Color.parseColor("#FFD50C"));
                break;
            case "2":
                button.setText("和Ta聊聊");
                button.setBackgroundColor(Color.parseColor("#FFD50C"));
                break;
            case "3":
                button.setText("面试沟通");
                button.setBackgroundColor(Color.parseColor("#FFD50C"));
                break;
            case "4":
                button.setText("面试结果");
                button.setBackgroundColor(Color.parseColor("#FFD50C"));
                break;
            case "5":
                button.setText("面试取消");
                helper.setText(R.id.content, "面试已取消");
                button.setBackgroundColor(Color.parseColor("#EEEEEE"));
                break;
        }

        // Without moniMianshis, the title and click action are cleared and the unread check is
        // skipped.
        if (item.getMoniMianshis() != null) {
            helper.setText(R.id.title, item.getMoniMianshis().getTitle());

            // The listener reads the status at click time. Status "5", and any value outside "1"
            // to "4", does nothing on click.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.getStatus()) {
                        case "1":
                            button.setText("和Ta聊聊");
                            // The company code is sent as the teacher account for the request, and
                            // it is also the chat target. The company name is used as the
                            // nickname.
                            getInterviewStatus(Preferences.getUserAccount(), item.getMoniMianshis().getComCode(), item.getMoniMianshis().getComName());
                            break;
                        case "2":
                            button.setText("和Ta聊聊");
                            getInterviewStatus(Preferences.getUserAccount(), item.getMoniMianshis().getComCode(), item.getMoniMianshis().getComName());
                            break;
                        case "3":
                            button.setText("面试沟通");
                            getInterviewStatus(Preferences.getUserAccount(), item.getMoniMianshis().getComCode(), item.getMoniMianshis().getComName());
                            break;
                        case "4":
                            SimTestResultActivity.start(mContext, item.getResumeCode());
                            button.setText("面试结果");
                            break;
                    }
                }
            });

            // The query runs in the background, and its callback writes into the button captured
            // here.
            geRecentContacts(item, button);
        } else {
            helper.setText(R.id.title, "");
            // Clearing the listener and clickable flag stops a reused row from keeping the
            // previous item's click action.
            button.setOnClickListener(null);
            button.setClickable(false);
        }
    }

    /**
     * Requests the interview record between the two accounts. A missing body or a network failure
     * shows 服务器繁忙, and a null or empty data list shows 无效面试记录. Otherwise the data, teacher account
     * and nickname go to XiaobaiHelper.startChat2.
     */
    private void getInterviewStatus(final String studentAccount, final String teacherAccount, final String nickName) {

        Call<InterviewStateResponse> call = HttpService.api.getInterviewStatus(studentAccount, teacherAccount);
        call.enqueue(new Callback<InterviewStateResponse>() {
            @Override
            public void onResponse(Call<InterviewStateResponse> call, Response<InterviewStateResponse> res) {
                InterviewStateResponse response = res.body();
                if (response == null) {
                    ToastUtil.show("服务器繁忙");
                } else {
                    if (response.getData() == null || response.getData().size() == 0) {
                        ToastUtil.show("无效面试记录");
                    } else {
                        XiaobaiHelper.startChat2(mContext, response.getData(), teacherAccount, nickName, false, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<InterviewStateResponse> call, Throwable t) {
                ToastUtil.show("服务器繁忙");
            }
        });
    }

    /**
     * Fetches the recent contacts from the NIM message service. It acts only on result code 200
     * with a non-null list, and it checks every contact whose id equals the company code.
     */
    private void geRecentContacts(final SimTestResultList item, final TextView button) {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code == 200 && recents != null) {
                            for (int i = 0; i < recents.size(); i++) {
                                if (recents.get(i).getContactId().equals(item.getMoniMianshis().getComCode())) {
                                    // The status tested here comes from moniMianshis, not from the
                                    // item status that chose the button text. The text changes
                                    // only when that status is "1", "2" or "3" and the unread
                                    // count is above zero.
                                    if (recents.get(i).getUnreadCount() > 0 &&
                                            (item.getMoniMianshis().getStatus().equals("1") || item.getMoniMianshis().getStatus().equals("2") || item.getMoniMianshis().getStatus().equals("3"))) {
                                        button.setText("有新消息");
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
