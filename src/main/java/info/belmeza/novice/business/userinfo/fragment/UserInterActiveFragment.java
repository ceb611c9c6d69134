/*
 * Shows a user's message board as an expandable list: each message is a group and its replies are
 * children, loaded page by page from the network into the adapter. Pull-to-refresh and load-more
 * drive getCommentData through the shared pageIndex, which is rolled back when a later page fails.
 * Adapter callbacks (sendComment, sendReply) record which message and user the next reply targets
 * and open a bottom send bar. replyMessage then posts the text and inserts the new reply locally
 * without reloading. Hiding the keyboard also hides the send bar and clears the input. The host's
 * attention bar is swapped in and out through a cast to PersonalPagerActivity.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belmeza.novice.commonbase.viewmodel.ViewModelHelper;
import com.belmeza.novice.commonbase.widget.CoordinatorExpandableListView;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseFragmentActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MessageBoardResponse;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.commentnews.MessageListBean;
import info.belmeza.novice.bean.commentnews.MessageReply;
import info.belmeza.novice.business.userinfo.activity.LeaveMessageActivity;
import info.belmeza.novice.business.userinfo.activity.PersonalPagerActivity;
import info.belmeza.novice.business.userinfo.adapter.UserInterActiveAdapter;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class UserInterActiveFragment extends BaseCommonFragment implements UserInterActiveAdapter.UserInterActiveListener{
    @Bind(R.id.ceLv_comment)
    CoordinatorExpandableListView ceLvComment;// 评论区
    @Bind(R.id.et_inter_input)
    ContainsEmojiEditText etInterInput; // 回复
    @Bind(R.id.tv_inter_send)
    TextView tvInterSend;
    @Bind(R.id.ll_inter_send_comment)
    LinearLayout llInterSendComment;
    @Bind(R.id.srl_inter_refresh)
    SmartRefreshLayout srlInterRefresh;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * One-based page number; it is reset to 1 on refresh and stepped back after a failed load-more
     * so the same page is asked for again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String mUserCode; // 用户编号

    private String mMessageId; // 留言ID
    private String mUserTo; // 回复者
    private String mUserNameTo; // 回复者昵称
    private int mGroupPosition; // 点击回复编辑框的group坐标
    /**
     * Every message loaded so far across pages; its size is compared with the server's total to
     * tell when no more pages remain.
     */
    private List<MessageListBean> mMessageLists;

    private UserInterActiveAdapter mUserInterActiveAdapter;

    private MyInfoData mMyInfoData;

    /**
     * The user code is stored under "userCode", the same key initData reads back.
     */
    public static UserInterActiveFragment newInstance(String userCode) {
        UserInterActiveFragment fragment = new UserInterActiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userCode", userCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_inter_active;
    }

    @Override
    protected void initViewsAndEvents() {
        // The refresh layout is configured and the adapter attached before initData starts the
        // first fetch, because the response handler calls finishRefresh and adds to the adapter.
        setRefreshLayout();
        initData();
        initListener();

        ViewModelHelper<MyInfoData> viewModelHelper = new ViewModelHelper<>();
        // mMyInfoData only holds the latest value delivered by the activity's view model;
        // onLeaveMsg reads it from here.
        viewModelHelper.getViewModel(getActivity()).getLiveData().observe(this, new Observer<MyInfoData>() {
            @Override
            public void onChanged(@Nullable MyInfoData myInfoData) {
                mMyInfoData = myInfoData;
            }
        });
    }

    private void setRefreshLayout() {
        srlInterRefresh.setEnableAutoLoadMore(true);
        srlInterRefresh.setEnableOverScrollDrag(false);
        srlInterRefresh.setEnableOverScrollBounce(true);
        // Lets load-more trigger even when the first page does not fill the screen, so short lists
        // can still page.
        srlInterRefresh.setEnableLoadMoreWhenContentNotFull(true);
        srlInterRefresh.setEnableScrollContentWhenRefreshed(true);
        srlInterRefresh.setEnableFooterFollowWhenLoadFinished(true);

        srlInterRefresh.setRefreshFooter(new ClassicsFooter(mContext));
    }

    private void initData() {
        if (getArguments() != null) {
            mUserCode = getArguments().getString("userCode");
        }
        // mUserCode stays null when no arguments were given; it is passed to both the adapter and
        // every list request.
        mUserInterActiveAdapter = new UserInterActiveAdapter(getActivity(), mUserCode);
        mUserInterActiveAdapter.setUserInterActiveListener(this);

        ceLvComment.setAdapter(mUserInterActiveAdapter);

        getCommentData();
    }

    private void initListener() {
        srlInterRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getCommentData();
            }
        });

        srlInterRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                getCommentData();
            }
        });

        etInterInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back release, the first press only hides the keyboard and send bar when the
                // input method is accepting text. Otherwise the host activity is finished, but
                // only if BaseAppManager reports it as the current activity. True is returned only
                // in that finishing case.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    if (imm.isAcceptingText()) {
                        hideSoftInput(etInterInput.getWindowToken());
                    } else {
                        if (BaseAppManager.getInstance().getCurrentActivityName().
                                equals(getActivity().getLocalClassName())) {
                            getActivity().finish();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        etInterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button's text color follows whether the trimmed input is non-blank: one
                // color when there is text, another when it is empty or only spaces.
                if (s.toString().trim().length() > 0) {
                    tvInterSend.setTextColor(Color.parseColor("#353535"));
                } else {
                    tvInterSend.setTextColor(Color.parseColor("#8f8f8f"));
                }
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Closing the keyboard by any means, not just the back key, also collapses the
                // send bar and empties the input; onDestroy removes this listener.
                if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                    hideSoftInput(etInterInput.getWindowToken());
                }
            }
        });

        ceLvComment.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group taps, so tapping a message never collapses or
                // expands its replies.
                return true;
            }
        });
    }

    @OnClick({R.id.tv_inter_send})
    public void onViewClicked(View view) {
        // Only the send button is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_inter_send:
                replyMessage();
                break;
        }
    }

    private void getCommentData() {
        // An earlier empty result left the list at WRAP_CONTENT and the empty view showing; both
        // are undone before the request so a new result can fill the screen.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            setElvHeight(true);
            emptyLayout.setVisibility(View.GONE);
        }

        RetrofitClient.getApiForPublic().getconmsOb(mUserCode, pageIndex, pageSize)
                .compose(SchedulersUtil.<MessageBoardResponse>io_main_life(this))
                .subscribe(new Action1<MessageBoardResponse>() {
                    @Override
                    public void call(MessageBoardResponse messageBoardResponse) {
                        // A null response is treated like a failure. On page 1 it ends the refresh
                        // and shows the empty view. On a later page it ends load-more as failed,
                        // moves pageIndex back one and shows an error toast.
                        if (messageBoardResponse == null) {
                            if (pageIndex == 1) {
                                srlInterRefresh.finishRefresh();
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                srlInterRefresh.finishLoadMore(false);
                                // Undoes the increment from onLoadMore; for example, a failed page
                                // 3 sets pageIndex to 2, so the next load-more asks for page 3
                                // again.
                                pageIndex--;
                                ToastUtil.show(getResources().getString(R.string.error));
                            }
                        } else if (messageBoardResponse.isSuccess()) {
                            if (pageIndex == 1) {
                                srlInterRefresh.finishRefresh();
                                // On page 1 the stored list and the adapter are both cleared
                                // before being replaced with the fresh data.
                                if (mMessageLists != null) {
                                    mMessageLists.clear();
                                }
                                mUserInterActiveAdapter.clear();
                                mMessageLists = messageBoardResponse.getData();

                                // An empty first page shrinks the list to WRAP_CONTENT, shows the
                                // empty view and stops further load-more. Returning here skips the
                                // total-count check and group expansion below.
                                if (mMessageLists == null || mMessageLists.isEmpty()) {
                                    setElvHeight(false);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    srlInterRefresh.finishLoadMoreWithNoMoreData();
                                    mUserInterActiveAdapter.addAll(new ArrayList<MessageListBean>());
                                    return;
                                }
                                mUserInterActiveAdapter.addAll(mMessageLists);
                            } else {
                                // Later pages are appended to both the running list and the
                                // adapter; a null or empty page adds nothing but still ends the
                                // load-more.
                                srlInterRefresh.finishLoadMore(500);
                                if (mMessageLists == null) {
                                    mMessageLists = new ArrayList<MessageListBean>();
                                }
                                if (messageBoardResponse.getData() != null) {
                                    mMessageLists.addAll(messageBoardResponse.getData());
                                }
                                if (messageBoardResponse.getData() != null && messageBoardResponse.getData().size() > 0) {
                                    mUserInterActiveAdapter.addMore(messageBoardResponse.getData());
                                }
                            }
                            // When the running count equals the server total, load-more is
                            // switched off. For example, with a total of 23 and 10 per page, it
                            // stops after page 3 brings the count to 23.
                            if (mMessageLists.size() == messageBoardResponse.getNum()) {
                                srlInterRefresh.finishLoadMoreWithNoMoreData();
                            }
                            // 加载更多数据后所有回复默认展开
                            for (int i = 1; i < mUserInterActiveAdapter.getGroupCount(); i++) {
                                // Expands groups from position 1 up to the last one on every
                                // successful load; group 0 is left as the adapter shows it.
                                ceLvComment.expandGroup(i);
                            }
                        } else {
                            // A response that did not succeed is handled like the null case, but
                            // it shows a fixed failure message instead of the error string.
                            if (pageIndex == 1) {
                                srlInterRefresh.finishRefresh();
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                srlInterRefresh.finishLoadMore(false);
                                pageIndex--;
                                ToastUtil.show("加载失败");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error ends the refresh or load-more the same way,
                        // but shows no toast, and rolls back pageIndex on later pages.
                        if (pageIndex == 1) {
                            srlInterRefresh.finishRefresh();
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            srlInterRefresh.finishLoadMore(false);
                            pageIndex--;
                        }
                    }
                });
    }

    private void replyMessage() {
        // Nothing is sent when the trimmed input is blank.
        if (!TextUtils.isEmpty(etInterInput.getText().toString().trim())) {
            // The text is captured before hideSoftInput, because hideSoftInput clears the input
            // field.
            final String trim = etInterInput.getText().toString().trim();
            hideSoftInput(etInterInput.getWindowToken());

            Observable<BaseResponse> responseObservable;

            // mUserTo is non-empty only after sendReply, so replies to a user use the call that
            // names the recipient. Comments opened through sendComment pass an empty mUserTo and
            // use the plain call.
            if (!TextUtils.isEmpty(mUserTo)) {
                responseObservable = RetrofitClient.getApiForPublic().replymessage2Ob(mMessageId, Preferences.getUserAccount(), mUserTo, trim);
            } else {
                responseObservable = RetrofitClient.getApiForPublic().replymessageOb(mMessageId, Preferences.getUserAccount(), trim);
            }

            responseObservable.compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                    .subscribe(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse == null) {
                                ToastUtil.show(getResources().getString(R.string.error));
                            } else if (baseResponse.isSuccess()) {
                                // On success a reply is built locally from the sent text, the
                                // stored nickname and account, and the response code as its id. It
                                // is inserted into group mGroupPosition instead of reloading the
                                // list.
                                MessageReply messageReply = new MessageReply();
                                messageReply.setNikenameFrom(Preferences.getString("user_nikename"));
                                messageReply.setNikenameTo(mUserNameTo);
                                messageReply.setReplyId(String.valueOf(baseResponse.getCode()));
                                messageReply.setReplyContent(trim);
                                messageReply.setUserFrom(Preferences.getUserAccount());
                                mUserInterActiveAdapter.addItem(mGroupPosition, messageReply);
                            } else {
                                // The server's own description is shown when the request returns
                                // but is not successful.
                                ToastUtil.show(baseResponse.getDesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.show(getResources().getString(R.string.error));
                        }
                    });
        }
    }

    /**
     * groupPosition and childPosition are captured when the delete is confirmed and used to remove
     * the row only after the server reports success. A non-successful response leaves the list
     * unchanged and shows nothing.
     */
    private void delReply(String repalyId, final int groupPosition, final int childPosition) {
        RetrofitClient.getApiForPublic().delreplyOb(repalyId)
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else if (baseResponse.isSuccess()) {
                            mUserInterActiveAdapter.removeItem(groupPosition, childPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers the fragment for event-bus delivery so onEventComming receives the refresh
        // event.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only the message refresh event reloads; the list restarts from page 1 with the
        // no-more-data flag cleared.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_ME_MESSAGE) {
            resetPage();
            getCommentData();
        }
    }

    private void resetPage() {
        // Clearing the no-more-data state is needed because finishLoadMoreWithNoMoreData would
        // otherwise keep load-more off after a reload.
        srlInterRefresh.resetNoMoreData();
        pageIndex = 1;
    }

    // 留言起点
    @Override
    public void onLeaveMsg() {
        // A logged-out user is sent to login instead of the leave-message screen, which receives
        // the nickname from the observed info data and the viewed user's code.
        if (!MyApplication.getApp().isLogin()) {
            LoginNewActivity.start(mContext);
        } else {
            LeaveMessageActivity.start(getActivity(), mMyInfoData.getConName(), mUserCode);
        }
    }

    // 评论-长按删除
    @Override
    public void onLongClickDelete(final String repalyId, final int groupPosition, final int childPosition) {
        ((BaseFragmentActivity) getActivity()).showAlertDialog("是否删除该回复？", "是", "否", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                // Only the positive choice deletes; the negative choice just dismisses the dialog.
                delReply(repalyId, groupPosition, childPosition);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    // 评论-删除留言后刷新
    @Override
    public void refreshDataAfterDel() {
        // After a message is deleted, the whole list is reloaded from page 1.
        resetPage();
        getCommentData();
    }

    // 发送评论
    @Override
    public void sendComment(String msgId, int groupPosition) {
        // Empty recipient values mark this as a plain comment on the message, which replyMessage
        // checks through mUserTo.
        showSoftInputAndEt(msgId, "", "", "我来评论", groupPosition);
    }

    @Override
    public void sendReply(String msgId, String userFrom, String nikenameFrom, int groupPosition) {
        // The replied-to user's nickname becomes both the hint, prefixed with @, and the recipient
        // name stored on the local reply.
        showSoftInputAndEt(msgId, userFrom, nikenameFrom, "@" + nikenameFrom, groupPosition);
    }

    private void showSoftInputAndEt(String msgId, String userTo, String userNameFromTo, String hint, int groupPosition) {
        // Shows the send bar and hides the host's attention bar; the cast requires the fragment to
        // be hosted in PersonalPagerActivity.
        llInterSendComment.setVisibility(View.VISIBLE);
        ((PersonalPagerActivity) getActivity()).llPersonalAttention.setVisibility(View.GONE);
        // These four fields are the shared state replyMessage reads: which message, which
        // recipient, which nickname, and which group to insert into.
        mMessageId = msgId;
        mUserTo = userTo;
        mUserNameTo = userNameFromTo;
        mGroupPosition = groupPosition;
        etInterInput.setHint(hint);
        // Focus is enabled and requested before showSoftInput, since the input method only opens
        // for a focused view.
        etInterInput.setFocusable(true);
        etInterInput.setFocusableInTouchMode(true);
        etInterInput.requestFocus();

        //显示软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // showSoftInput opens the keyboard for the input field and keeps it open if already shown.
        imm.showSoftInput(etInterInput, 0);
    }

    @SuppressLint("ResourceType")
    private void hideSoftInput(IBinder binder) {
        // The keyboard is only dismissed when a window token exists; the send bar is hidden and
        // the text cleared either way.
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        llInterSendComment.setVisibility(View.GONE);
        // The attention bar is restored only when the viewed user is not the logged-in account.
        if (!Preferences.getUserAccount().equals(mUserCode)) {
            ((PersonalPagerActivity) getActivity()).llPersonalAttention.setVisibility(View.VISIBLE);
        }
        etInterInput.setText("");
    }

    /**
     * 修改ExpandableListView wrap_content / match_parent
     *
     * @param elv_parent
     */
    private void setElvHeight(boolean elv_parent) {
        // true sets MATCH_PARENT, used when there is data to show; false sets WRAP_CONTENT, used
        // with the empty view so it has room.
        ViewGroup.LayoutParams layoutParams = ceLvComment.getLayoutParams();
        if (elv_parent) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ceLvComment.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        // Removes the soft-input listener registered in initListener, before the base class tears
        // the fragment down.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        super.onDestroy();
    }
}
