/*
 * Shows a teacher's messages with their replies in an expandable list and lets the user post or
 * delete replies. initViewsAndEvents reads the teacher code and optional target ids from the
 * intent, and getData then fetches the list, builds a MessageBoardAdapter and expands every group.
 * Event-bus events choose which message a reply goes to and to whom, open the input bar, ask
 * before deleting a reply, or trigger a reload. replymessage and delreply send the network calls
 * and update the adapter in place. They rely on messageId, userTo and userNameTo, which an event
 * must have set before sending.
 */
package info.belmeza.novice.activity.messageBoard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.messageBoard.MessageBoardAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MessageBoardResponse;
import info.belmeza.novice.bean.commentnews.MessageListBean;
import info.belmeza.novice.bean.commentnews.MessageReply;
import info.belmeza.novice.bean.commentnews.MessageReplyResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有师长留言
 */
public class MessageBoardActivity extends BaseCommonActivity {

    @Bind(R.id.listview)
    ExpandableListView listView;
    @Bind(R.id.inputEt)
    ContainsEmojiEditText inputEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.send_question)
    RelativeLayout sendQuestionLayout;

    /**
     * A new adapter is built on each successful load. The reply and delete callbacks update it and
     * read its getgPosition(), so they assume a load has already completed.
     */
    MessageBoardAdapter adapter;
    String teacherCode;
    /**
     * These are an optional message id and reply id from the intent. When set, the list selects
     * the matching group and child after loading.
     */
    String selectedGroup;
    String selectedChild;
    /**
     * The input events set the reply target here. An empty userTo means a plain comment on the
     * message; a non-empty one means a reply to that user, whose name is userNameTo.
     */
    String userTo;
    String userNameTo;
    String messageId;

    /**
     * These calls are kept in fields so that onDestroy can cancel them while they are still
     * pending.
     */
    Call<MessageReplyResponse> replymessageCall;
    Call<BaseResponse> delreplyCall;

    @Override
    protected String getTitleText() {
        return "所有互动";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_board;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    /**
     * Passing null for both targets makes TextUtils.isEmpty true after loading, so no group or
     * child is selected.
     */
    public static void start(Context context, String teacherCode) {
        start(context, teacherCode, null, null);
    }

    public static void start(Context context, String teacherCode, String selectedGroup, String selectedChild) {
        Intent intent = new Intent(context, MessageBoardActivity.class);
        // With SINGLE_TOP, an instance already at the top of the stack is reused instead of a new
        // one being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("teacherCode", teacherCode);
        intent.putExtra("selectedGroup", selectedGroup);
        intent.putExtra("selectedChild", selectedChild);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViewsAndEvents() {

        teacherCode = getIntent().getStringExtra("teacherCode");
        selectedGroup = getIntent().getStringExtra("selectedGroup");
        selectedChild = getIntent().getStringExtra("selectedChild");

        // Removes the default expand/collapse arrow, since getData keeps every group open.
        listView.setGroupIndicator(null);
        getData();

        //底部设置信息发送
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replymessage();
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send label's color shows whether there is non-blank text. The click
                // still fires either way, and replymessage ignores blank input.
                if (s.toString().trim().length() > 0) {
                    sendTv.setTextColor(Color.parseColor("#353535"));
                } else {
                    sendTv.setTextColor(Color.parseColor("#8f8f8f"));
                }
            }
        });
    }

    private void getData() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getconms(teacherCode);
        request.enqueue(new Callback<MessageBoardResponse>() {
            @Override
            public void onResponse(Call<MessageBoardResponse> call, Response<MessageBoardResponse> httpResponse) {
                MessageBoardResponse response = httpResponse.body();
                // A null body or a false success flag shows the error state, and its retry click
                // calls getData again.
                if (response == null || !response.isSuccess()) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else if (response.isSuccess()) {
                    toggleShowLoading(false);
                    List<MessageListBean> listBeans = response.getData();
                    adapter = new MessageBoardAdapter(mContext, listBeans, teacherCode);
                    listView.setAdapter(adapter);
                    // Every group is expanded. The click listener below returns true and so
                    // consumes taps on group headers, which keeps groups from being collapsed.
                    for (int i = 0; i < listBeans.size(); i++) {
                        listView.expandGroup(i);
                    }
                    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                    if (!TextUtils.isEmpty(selectedGroup)) {
                        selectedPosition(listBeans);
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageBoardResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Finds the group whose messageId equals selectedGroup and selects it, then selects the child
     * whose replyId equals selectedChild. Example: with selectedGroup m2, selectedChild r5, groups
     * [m1, m2] and m2's replies [r4, r5], group 1 is selected, then child (1, 1). Nothing breaks
     * out of the loops, so if an id repeats, the last match wins.
     */
    private void selectedPosition(List<MessageListBean> listBeans) {
        for (int i = 0; i < listBeans.size(); i++) {
            if (TextUtils.equals(listBeans.get(i).getMessageId(), selectedGroup)) {
                listView.setSelectedGroup(i);
                if (!TextUtils.isEmpty(selectedChild)) {
                    List<MessageReply> messageReplyList = listBeans.get(i).getMessageReply();
                    for (int j = 0; j < messageReplyList.size(); j++) {
                        if (TextUtils.equals(messageReplyList.get(j).getReplyId(), selectedChild)) {
                            listView.setSelectedChild(i, j, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the reply with this id on the server. On success, adapter.removeItem() updates the
     * adapter, then the group at adapter.getgPosition() is collapsed and expanded again so the
     * list rebuilds that group's children. Every failure only shows a toast.
     */
    private void delreply(String id) {
        delreplyCall = HttpService.publicApi.delreply(id);
        delreplyCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> httpResponse) {
                BaseResponse response = httpResponse.body();
                if (response == null || !response.isSuccess()) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    adapter.removeItem();
                    listView.collapseGroup(adapter.getgPosition());
                    listView.expandGroup(adapter.getgPosition());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Sends the typed text to the message in messageId. It uses replymessage2 with the target user
     * when userTo is set, and plain replymessage otherwise. Blank or whitespace-only input does
     * nothing.
     */
    private void replymessage() {
        if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
            // The text is saved before hideSoftInput clears the field, because the callback needs
            // str to build the local reply.
            final String str = inputEt.getText().toString().trim();
            hideSoftInput(inputEt.getWindowToken());
            if (!TextUtils.isEmpty(userTo)) {
                replymessageCall = HttpService.publicApi.replymessage2(messageId, Preferences.getUserAccount(), userTo, str);
            } else {
                replymessageCall = HttpService.publicApi.replymessage(messageId, Preferences.getUserAccount(), str);
            }
            replymessageCall.enqueue(new Callback<MessageReplyResponse>() {
                @Override
                public void onResponse(Call<MessageReplyResponse> call, Response<MessageReplyResponse> httpResponse) {
                    MessageReplyResponse response = httpResponse.body();
                    if (response == null || !response.isSuccess()) {
                        ToastUtil.show(response == null ? getResources().getString(R.string.error) : response.getDesc());
                        return;
                    }
                    if (response == null) {
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else if (response.isSuccess()) {
                        // The new reply is built locally from the sent text and the stored names,
                        // without reloading the list. Only its id comes from the server, so the
                        // response must carry at least one reply.
                        MessageReply item = new MessageReply();
                        item.setNikenameFrom(Preferences.getString("user_nikename"));
                        item.setNikenameTo(userNameTo);
                        item.setReplyId(response.getMessageReply().get(0).getReplyId());
                        item.setReplyContent(str);
                        item.setUserFrom(Preferences.getUserAccount());
                        adapter.addItem(item);
                        // Uses the same collapse-then-expand refresh as delreply, so the added
                        // reply appears under its group.
                        listView.collapseGroup(adapter.getgPosition());
                        listView.expandGroup(adapter.getgPosition());
                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }

                @Override
                public void onFailure(Call<MessageReplyResponse> call, Throwable t) {
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any reply or delete call still in flight as the activity is destroyed.
        if (replymessageCall != null) {
            replymessageCall.cancel();
        }
        if (delreplyCall != null) {
            delreplyCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Comment on a message: the event data is the message id. Clearing userTo and userNameTo
        // makes replymessage use the plain replymessage call.
        if (eventCenter.getEventCode() == EventCenter.INPUNT3) {
            sendQuestionLayout.setVisibility(View.VISIBLE);
            messageId = (String) eventCenter.getData();
            userTo = "";
            userNameTo = "";
            inputEt.setHint("我来评论");
            inputEt.setFocusable(true);
            inputEt.setFocusableInTouchMode(true);
            inputEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is shown only after focus is requested, so it opens on this field.
            imm.showSoftInput(inputEt, 0);
        }
        if (eventCenter.getEventCode() == EventCenter.INPUNT4) {
            sendQuestionLayout.setVisibility(View.VISIBLE);
            // Reply to a user: the list holds the message id, the target user and that user's
            // display name, in that order. The name also builds the hint.
            List<String> list = (List<String>) eventCenter.getData();
            messageId = list.get(0);
            userTo = list.get(1);
            userNameTo = list.get(2);
            inputEt.setHint("@" + list.get(2));
            inputEt.setFocusable(true);
            inputEt.setFocusableInTouchMode(true);
            inputEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEt, 0);
        }
        if (eventCenter.getEventCode() == EventCenter.DELETE_MESSAGE2) {
            // Delete request: the data is the reply id. The server call is made only if the user
            // confirms in the dialog; declining does nothing.
            final String id = (String) eventCenter.getData();
            showAlertDialog("是否删除该回复？", "是", "否", new AlertDialog.OnChooseClickListener() {

                @Override
                public void onPositiveClick() {
                    delreply(id);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
        // Reloads the whole list, which rebuilds the adapter and expands every group again.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_MESSAGE) {
            getData();
        }
    }

    /**
     * Closes the keyboard only when a window token exists, but always hides the input bar and
     * clears the text. This makes it a reset after sending and on Back.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        sendQuestionLayout.setVisibility(View.GONE);
        inputEt.setText("");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This acts on key down (any action but ACTION_UP). While the keyboard accepts text, Back
        // closes the input and the key is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isAcceptingText()) {
                hideSoftInput(inputEt.getWindowToken());
                return true;
            } else {
                // When no text input is active, Back finishes this activity only if BaseAppManager
                // reports it as the current one. Otherwise the key falls through to the default
                // handling.
                if (BaseAppManager.getInstance().getCurrentActivityName().equals(getLocalClassName())) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
