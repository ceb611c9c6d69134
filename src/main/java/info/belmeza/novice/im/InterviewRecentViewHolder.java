package info.belmeza.novice.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.ResumeOrderState;
import info.belmeza.novice.bean.ResumeOrderStateData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.adapter.TViewHolder;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class InterviewRecentViewHolder extends TViewHolder implements View.OnClickListener {
    protected View topLine, bottomLine;

    protected TextView tvUnread, tvNickname, tvMessage, tvDatetime,tvStatus;
    protected View unreadIndicator;
    protected ImageView imgMsgStatus;
    protected FrameLayout portraitPanel;
    protected HeadImageView imgHead;

    protected RecentContact recent;
    /**
     * Set only when a response body arrives. After a failure or a null body it stays false, so the
     * next refresh asks again.
     */
    private boolean statusLoaded;//已加载默认不重新加载

    /**
     * Stays "1" until a status response with data arrives.
     */
    String interviewType  = "1";

    /**
     * 设置会话扩展中的status并刷新
     * @param status
     */
    public void setRecentContactStatus(String status){
        // The whole extension is replaced, so it holds only "status" afterwards.
        Map<String,Object> extendsion = new HashMap<>();
        extendsion.put("status",status);
        recent.setExtension(extendsion);
        refresh(recent);
    }

    @Override
    public void refresh(Object item) {
        recent = (RecentContact) item;
        // The request is asynchronous, so the label below first shows whatever status the
        // extension already holds.
        if ( ! statusLoaded){//已加载默认不重新加载
            updateStatus();
        }
        if (XiaobaiHelper.isSystemCode(recent.getContactId())){
            tvStatus.setVisibility(View.GONE);
        }else{
            tvStatus.setVisibility(View.VISIBLE);
        }
        updateBackground();
        loadPortrait();
        updateNewIndicator();
        updateNickLabel(UserInfoHelper.getUserTitleName(recent.getContactId(),recent.getSessionType()));
        updateMsgLabel();
        Map<String, Object> extension = recent.getExtension();
        // System contacts never show a status label, even if their extension has a status.
        if (!XiaobaiHelper.isSystemCode(recent.getContactId())) {
            if (extension != null) {
                String status = (String) extension.get("status");
                if (status != null) {
                    setStatus(status);
                }
            }
        }
    }
    /**
     * 调取status接口
     */
    private void updateStatus(){

        String contactId = recent.getContactId();
        if ( ! XiaobaiHelper.isSystemCode(contactId)) {
            Call<ResumeOrderState> call = null;
            // The contact id and the user account swap argument positions, depending on whether
            // the app runs as the company side.
            if (MyApplication.getApp().isCompanyCode()) {
                call = HttpService.api.getResumeOrderStatus(recent.getContactId(), Preferences.getUserAccount());
            } else {
                call = HttpService.api.getResumeOrderStatus(Preferences.getUserAccount(), recent.getContactId());
            }

            call.enqueue(new Callback<ResumeOrderState>() {
                @Override
                public void onResponse(Call<ResumeOrderState> call, Response<ResumeOrderState> res) {
                    ResumeOrderState response = res.body();
                    if (response != null) {

                        statusLoaded = true;//已加载默认不重新加载
                        if (response.data == null || response.data.size() == 0) {
                        } else {

                            ResumeOrderStateData data = response.data.get(0);
                            Map<String, Object> map = new HashMap<>();
                            // The extension keeps the resume status, while the label below is
                            // styled from the interview type.
                            map.put("status", data.getResumeStatus());
                            recent.setExtension(map);

                            interviewType  = data.getInterviewType();
                            // The interview type is also stored for getInterviewType before the
                            // label is styled.
                            setStatus(data.getInterviewType());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResumeOrderState> call, Throwable t) {

                }
            });
        }
    }
    /**
     * 设置样式
     * @param status
     */
    private void setStatus(String status){
        L.d("status================"+status);
        tvStatus.setVisibility(View.VISIBLE);
        // Only "2" shows the label, with its drawable. "1", "3" and every other value hide it.
        switch (status){
            case "1":
                tvStatus.setVisibility(View.GONE);
                break;
            case "2":
                tvStatus.setBackgroundResource(R.drawable.app_im_simstest);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case "3":
            default:
                tvStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取面试类型
     * @return
     */
    public String getInterviewType(){
        return interviewType;
    }
    /**
     * 调动该方法  刷新该item
     */
    public void refreshCurrentItem(){
        // Before the first bind there is nothing to refresh, so this does nothing.
        if (recent != null){
            refresh(recent);
        }
    }

    private void updateBackground() {
        topLine.setVisibility(isFirstItem() ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(isLastItem() ? View.VISIBLE : View.GONE);

        // 最低位为置顶标记
        if ((recent.getTag() & 1L) == 0) {
            view.setBackgroundResource(R.drawable.nim_list_item_selector);
        } else {
            view.setBackgroundResource(R.drawable.nim_recent_contact_sticky_selecter);
        }
    }
    /**
     * 空实现
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Session types other than P2P and Team leave the avatar untouched, so a reused view keeps its
     * previous image.
     */
    protected void loadPortrait() {
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            imgHead.loadBuddyAvatar(recent.getContactId());
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            imgHead.loadBuddyAvatar(recent.getContactId());
        }
    }

    private void updateNewIndicator() {
        int unreadNum = recent.getUnreadCount();
        // 未读数量
        tvUnread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        // The default rule caps the count, so 150 unread messages show as "99".
        tvUnread.setText(unreadCountShowRule(unreadNum));
    }

    // 最近联系人列表一条消息
    private void updateMsgLabel() {
        MoonUtil.identifyFaceExpressionAndTags(context, tvMessage, getContent(), 0, 0.45f);
        MsgStatusEnum status = recent.getMsgStatus();
        switch (status) {
            case fail:
                imgMsgStatus.setImageResource(R.drawable.nim_g_ic_failed_small);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                imgMsgStatus.setImageResource(R.drawable.nim_recent_contact_ic_sending);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                imgMsgStatus.setVisibility(View.GONE);
                break;
        }


        String timeString = TimeUtil.getTimeShowString(recent.getTime(), false);
        tvDatetime.setText(timeString);

        //屏蔽掉1970-01-01
        if (!TextUtils.isEmpty(timeString) && timeString.equals("1970-01-01")){
            tvDatetime.setVisibility(View.GONE);
        }else{
            tvDatetime.setVisibility(View.VISIBLE);
        }

    }

    protected void updateNickLabel(String nick){
        // The nickname may use the screen width minus 220dp. For a 1080px screen at density 3 that
        // is 1080 - 660 = 420px. If the result is not positive, the previous max width stays.
        int labelWidth = ScreenUtil.screenWidth;

        labelWidth -= ScreenUtil.dip2px(220);

        if(labelWidth > 0){
            tvNickname.setMaxWidth(labelWidth);
        }
        tvNickname.setText(nick);
    }

    protected abstract String getContent();

    @Override
    protected int getResId() {
        return R.layout.zdmj_recent_contact_list_item;
    }

    @Override
    public void inflate() {
        portraitPanel = (FrameLayout) view.findViewById(R.id.portrait_panel);
        imgHead = (HeadImageView) view.findViewById(R.id.img_head);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvUnread = (TextView) view.findViewById(R.id.unread_number_tip);
        unreadIndicator = view.findViewById(R.id.new_message_indicator);
        tvDatetime= (TextView) view.findViewById(R.id.tv_date_time);
        imgMsgStatus = (ImageView) view.findViewById(R.id.img_msg_status);
        bottomLine = view.findViewById(R.id.bottom_line);
        topLine = view.findViewById(R.id.top_line);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
    }

    /**
     * 未读消息的显示规则(默认显示规则，可以由子类改变)
     */
    protected String unreadCountShowRule(int unread) {
        return String.valueOf(Math.min(unread, 99));
    }

}
