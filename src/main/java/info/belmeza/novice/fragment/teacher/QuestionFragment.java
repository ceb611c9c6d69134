/*
 * Shows one student question to a teacher and drives what the teacher can do with it, based on a
 * state int supplied through setState. newInstance stores the question and a creation timestamp in
 * the arguments. initViewsAndEvents reads them back, wires pull-to-refresh and the comment list
 * click, then has showQuestionDetail fill the header and restyle the hint and take button for the
 * state. Taking the question goes through replyQuickAnswer: success notifies the listener and
 * sends an instant message to the student, while the result codes switch the state or show a
 * toast. For answered questions, mergeLoadDetailAndComment loads the winner details and comments
 * as one merged stream, and comments written in CommentDialog are sent and then appended locally
 * once the server accepts them.
 */
package info.belmeza.novice.fragment.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.teacher.AskCommentAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.StudentAskData;
import info.belmeza.novice.bean.quickanwer.AskCommentInfo;
import info.belmeza.novice.bean.quickanwer.AskCommentInfoData;
import info.belmeza.novice.bean.quickanwer.AskDetailsInfo;
import info.belmeza.novice.bean.quickanwer.AskDetailsInfoData;
import info.belmeza.novice.bean.quickanwer.CommentList;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshScrollView;
import info.belmeza.novice.view.ListViewForScrollView;
import info.belmeza.novice.view.quickanswer.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuestionFragment extends BaseCommonFragment implements CommentDialog.CommentListener, AdapterView.OnItemClickListener{

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long FIVE_MIN = 5*60*1000;

    /**正在回答中状态*/
    public final static int STATE_GOING_ON = 1;
    /**成功状态*/
    public final static int STATE_SUCCESS = 2;
    /**失败状态*/
    public final static int STATE_FAIL = 3;
    /**超时未回答状态*/
    public final static int OVER_TIME = 4;
    /**发布者取消问题状态*/
    public final static int STATE_CANCEL = 5;

    /**
     * Pull-to-refresh container around the whole question. Pulling it reloads winner details and
     * comments unless the question is still in STATE_GOING_ON.
     */
    @Bind(R.id.questionfragment_scrollview) PullToRefreshScrollView scrollView;
    /**问题发布者的头像*/
    @Bind(R.id.user_icon) ImageView userIconIv;
    /**问题发布者名字*/
    @Bind(R.id.name) TextView userNameTv;
    /**问题发布者学校*/
    @Bind(R.id.school) TextView schoolTv;
    /**问题收费*/
    @Bind(R.id.price) TextView priceTv;
    /**问题类型*/
    @Bind(R.id.type) TextView typeTv;
    /**问题内容*/
    @Bind(R.id.content) TextView content;
    /**已经回答的问题赢家布局*/
    @Bind(R.id.winner_layout) RelativeLayout winnerLayout;
    /**已经回答成功的问题的赢家评论列表*/
    @Bind(R.id.comment_listview) ListViewForScrollView listView;
    /**赢家头像*/
    @Bind(R.id.winner_avatar) ImageView winnerAvatarIv;
    /**赢家名字*/
    @Bind(R.id.winner_name) TextView winnerNameTv;
    /**赢家评论量*/
    @Bind(R.id.comment_num)
    TextView commentTv;
    /**赢家回答成功图片*/
    @Bind(R.id.reply_success)
    ImageView replySuccessIv;
    /**赢家回答失败图片*/
    @Bind(R.id.reply_fail)
    ImageView replyFailIv;
    /**关闭帖子按钮*/
    @Bind(R.id.close)
    ImageView closeIv;
    /**
     * showQuestionDetail makes this visible and sets its text for every named state except
     * STATE_GOING_ON.
     */
    @Bind(R.id.buttom_hint)
    TextView buttomHint;
    /**抢答和“被抢了”按钮*/
    @Bind(R.id.take) TextView replyTv;
    /**问题赢家评论adapter*/
    private AskCommentAdapter commentAdapter;
    /**赢家用户code*/
    private String winnerCode;
    /**
     * The question on screen. initViewsAndEvents assigns it from the arguments, which overwrites
     * anything passed earlier through setQuestion.
     */
    private StudentAskData quickAsk;
    /**加载数据网络回调对象*/
    private AskCommentInfo response;
    /**
     * Each call of mergeLoadDetailAndComment replaces this with a new CompositeSubscription
     * holding that load. onDestroyView unsubscribes whichever one is current.
     */
    private CompositeSubscription mSubscriptions;
    /**问题操作回调*/
    private QuestionListener listener;
    private long endTime;
    /**绑定问题页面的状态 ，有成功，正在回答等状态，不同状态按钮图片不同*/
    private int state;

    /**
     * Timestamp layout (four-digit year first, 24-hour time) used to stamp a newly sent comment
     * locally.
     */
    private static final String Pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Stays zero until initViewsAndEvents reads it from the arguments, and only the STATE_GOING_ON
     * branch of showQuestionDetail reads it.
     */
    private long startTime = 0;

    /**
     * The listener is optional; every call site in this class checks it for null first.
     */
    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    /**
     * The state is read by showQuestionDetail, reply, comment and the refresh handler. A change
     * made after the view is built shows only when showQuestionDetail runs again, as reply does
     * after result codes "0" and "1".
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Puts the question in as a Serializable and stamps the current time. Both come back from
     * getArguments in initViewsAndEvents, and fragment arguments survive the system re-creating
     * the fragment.
     */
    public static QuestionFragment newInstance(StudentAskData studentAskData) {
        QuestionFragment questionFragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("quickAsk", studentAskData);
        bundle.putLong("startTime", System.currentTimeMillis());
        questionFragment.setArguments(bundle);
        return questionFragment;
    }


    public void setQuestion(StudentAskData question) {
        this.quickAsk = question;
    }

    public StudentAskData getQuickAsk() {
        return quickAsk;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * quickAsk must be restored from the arguments before showQuestionDetail dereferences it, so
     * this order has to stay.
     */
    @Override
    protected void initViewsAndEvents() {
        L.d("QuestionFragment initViewsAndEvents");
        Bundle bundle = getArguments();
        quickAsk = (StudentAskData) bundle.getSerializable("quickAsk");
        startTime = bundle.getLong("startTime");
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefresh();
        listView.setOnItemClickListener(this);
        showQuestionDetail();
    }

    /**
     * The header is filled for every state; the rest depends on state. Only STATE_SUCCESS starts a
     * network load and relabels the take button for entering the consultation. STATE_FAIL,
     * OVER_TIME and STATE_CANCEL give it the fail_cirle background, and a state outside the five
     * constants leaves the layout as inflated.
     */
    private void showQuestionDetail() {
        MyApplication.getApp().displayRoundAvatar(userIconIv, quickAsk.getPhoto());
        userNameTv.setText(quickAsk.getName());
        schoolTv.setText(quickAsk.getSchool());
        // The price gets a full-width yen sign in front; for example 20 shows as ￥20.
        priceTv.setText("￥" + quickAsk.getPrice());
        typeTv.setText(getQtype(quickAsk.getqType()));
        content.setText(quickAsk.getTextContent());
        if (state == STATE_GOING_ON) {
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - startTime;
        }else if (state == STATE_SUCCESS) {
            buttomHint.setVisibility(View.VISIBLE);
            buttomHint.setText("本单完成后，可再次开启");
            replySuccessIv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE hides the close button but keeps its space in the header.
            closeIv.setVisibility(View.INVISIBLE);
            replyTv.setText("进入\n咨询");
            // 加载秒问和用户信息
            mergeLoadDetailAndComment();
        }else if (state == STATE_FAIL) {
            buttomHint.setVisibility(View.VISIBLE);
            buttomHint.setText("滑动屏幕，看其他秒问吧");
            replyFailIv.setVisibility(View.VISIBLE);
            replyTv.setText("被抢了");
            replyTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fail_cirle));
        }else if (state == OVER_TIME) {
            buttomHint.setVisibility(View.VISIBLE);
            buttomHint.setText("秒问已过期");
            replyTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fail_cirle));
        }else if (state == STATE_CANCEL) {
            buttomHint.setVisibility(View.VISIBLE);
            buttomHint.setText("秒问已失效");
            replyTv.setText("已失效");
            replyTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.fail_cirle));
        }
    }

    /**
     * True when end is less than five minutes after now. It is also true whenever end is at or
     * before now, since the difference is then zero or negative. For example, now 0 and end 300000
     * gives false, while end 299999 gives true.
     */
    private boolean isIn5min(long now, long end) {
        return (end - now) < FIVE_MIN;
    }

    /**
     * The Handler is built inside onRefresh, so the delayed task runs on that thread's looper one
     * second later. An open question has nothing to reload, so the spinner is simply stopped.
     * Every other state, including failed and cancelled, reloads, and that load stops the spinner
     * on completion or on error.
     */
    private void setPullToRefresh() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == STATE_GOING_ON) {
                            scrollView.onRefreshComplete();
                        }else {
                            mergeLoadDetailAndComment();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.question_fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Only reports the question's consult code to the listener; the fragment changes none of its
     * own views here.
     */
    @OnClick(R.id.close) public void close() {
        if (listener != null)
        listener.onClose(quickAsk.getConsultCode());
    }

    /**
     * Opens the dialog with no receiver, which makes a top-level comment. isWinner is true only in
     * STATE_SUCCESS.
     */
    @OnClick(R.id.comment_num) public void comment() {
        comment(null, null, state == STATE_SUCCESS);
    }

    /**
     * Tapping a comment opens a reply to its author only when the author code is present and
     * differs from the logged-in account, and only when the stored user_teacher_aut preference is
     * exactly "2". Otherwise a toast says real-name verification is missing. A tap on your own
     * comment, or on one with no author code, does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentList list = commentAdapter.getItem(position);
        String code = list.getInitiatorCode();
        String name = list.getInitiatorName();
        // 非本人，才能回复
        if (code != null && !code.equals(Preferences.getUserAccount())) {
            String teacher_aut = Preferences.getString("user_teacher_aut");
            if (teacher_aut != null && teacher_aut.equals("2")) {
                comment(code, name, state == STATE_SUCCESS);
            }else {
                ToastUtil.show("您还未实名认证，不可评论");
            }
        }
    }

    /**
     * A null receiver code or name is left unset on the dialog instead of being passed through.
     * setListener(this) routes the dialog's send back to onSendComment here.
     */
    private void comment(String receiverCode, String receiverName, boolean isWinner) {
        CommentDialog commentDialog = new CommentDialog();
        if (receiverCode != null) commentDialog.setReceiverCode(receiverCode);
        if (receiverName != null) commentDialog.setReceiverName(receiverName);
        commentDialog.setCancelable(true);
        commentDialog.setListener(this);
        commentDialog.setIsWinner(isWinner);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        commentDialog.show(ft, "");
    }

    /**
     * Always sends under the current question's consult code, with the logged-in account as
     * sender.
     */
    @Override
    public void onSendComment(String content, String receiverCode, String receiverName) {
        sendComment(quickAsk.getConsultCode(), content, receiverCode, receiverName, Preferences.getUserAccount());
    }

    /**
     * There are three paths by state. Ended states ignore the tap. STATE_SUCCESS fetches the order
     * status with this student and opens a chat with the first entry. Any other value, including
     * STATE_GOING_ON and the default 0, tries to take the question.
     */
    @OnClick(R.id.take) public void reply() {
        if (state == STATE_FAIL || state == OVER_TIME ||state == STATE_CANCEL) {
            // 被抢，或秒问过期，或秒问失效，不做任何动作
        }else if (state == STATE_SUCCESS) {
            showLoading();
            // 咨询页
            Call<OrderState> call = HttpService.api.getOrderStatus(quickAsk.getUserCode(), Preferences.getUserAccount());
            call.enqueue(new Callback<OrderState>() {
                @Override
                public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                    dismissLoading();
                    OrderState response = res.body();
                    // A missing body, missing data or an empty list all show the generic error, so
                    // data.get(0) below is reached only with at least one entry.
                    if (response == null || response.data == null || response.data.isEmpty()) {
                        ToastUtil.show(getString(R.string.error));
                    }else {
                        XiaobaiHelper.startChat(mContext, response.data.get(0), quickAsk.getUserCode(), quickAsk.getName());
                    }
                }

                @Override
                public void onFailure(Call<OrderState> call, Throwable t) {
                    dismissLoading();
                    ToastUtil.show(getString(R.string.error));
                }
            });
        }else {
            showLoading(false);
            Call<BaseResponse> call = HttpService.api.replyQuickAnswer(Preferences.getUserAccount(), quickAsk.getConsultCode(), quickAsk.getUserCode());
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    dismissLoading();
                    BaseResponse res = response.body();
                    if (res == null) {
                        ToastUtil.show(getString(R.string.error));
                    }else {
                        // isSuccess is checked first, then the code strings "0", "1" and "2". A
                        // failed result with any other code, or a null code, leads to none of
                        // these branches and shows nothing beyond dismissing the loading view.
                        if (res.isSuccess()) {
                            if (listener != null) {
                                listener.onReplySuccess(quickAsk.getConsultCode());
                            }
                            // 给提问学生发送抢答成功的消息
                            IMMessage message = MessageBuilder.createTextMessage(quickAsk.getUserCode(), SessionTypeEnum.P2P, "你好，我抢答了你的秒问，开始咨询吧");
                            // The remote extension attaches the consult code as orderID and
                            // orderStatus "3" to the text message sent to the student.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("orderID", quickAsk.getConsultCode());
                            map.put("orderStatus", "3");
                            message.setRemoteExtension(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        }else if (res.getCode().equals("0")) {
                            if (listener != null) {
                                listener.onDelete(quickAsk.getConsultCode());
                            }
                            state = QuestionFragment.STATE_FAIL;
                            showQuestionDetail();
                            mergeLoadDetailAndComment();
                        }else if (res.getCode().equals("1")) {
                            L.d("抢答时学生已经停止了");
                            if (listener != null) {
                                listener.onDelete(quickAsk.getConsultCode());
                            }
                            state = QuestionFragment.STATE_CANCEL;
                            ToastUtil.show("该秒问已失效，请重新获取");
                            showQuestionDetail();
                        }else if (res.getCode().equals("2")) {
                            ToastUtil.show("抢答失败，与该学生有咨询订单存在，请先处理");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissLoading();
                    ToastUtil.show(getString(R.string.error));
                }
            });
        }
    }


    /**
     * Returns null while no question is set, instead of throwing.
     */
    public String getOrderCode() {
        return quickAsk == null ? null : quickAsk.getConsultCode();
    }


    /**
     * Both requests are merged, run on the io scheduler and delivered on the main thread. onNext
     * sees each result as it arrives, in either order, and onCompleted runs once after both
     * finish, so the adapter is built there with winnerCode already taken from the details result.
     * If either request errors, onError only stops the spinner and onCompleted does not run.
     */
    private void mergeLoadDetailAndComment() {
        Observable<AskDetailsInfo> questionDetailObservable = HttpService.api.getQuickAskDetail(quickAsk.getConsultCode());
        Observable<AskCommentInfo> questionCommentObservable = HttpService.api.getQuickAskComment(quickAsk.getConsultCode());
        mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(Observable.merge(questionDetailObservable, questionCommentObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Results can arrive after the screen is closing; this check keeps them
                        // from updating a finishing activity.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Without a successful comment result, any earlier adapter stays in
                            // place. The winner card and the list are shown either way.
                            if (response != null && response.isSuccess()) {
                                List<AskCommentInfoData> dataList = response.getData();
                                List<CommentList> commentLists;
                                // An empty data list still produces an adapter, over an empty
                                // list, so sendComment has something to append to.
                                if (dataList.size() > 0) {
                                    commentLists = dataList.get(0).getCommentList();
                                } else {
                                    commentLists = new ArrayList<>();
                                }
                                // 初始化问题评论adapter
                                commentAdapter = new AskCommentAdapter(commentLists,  mContext, winnerCode, R.layout.activity_ask_details_item);
                                if (commentAdapter != null && listView != null)
                                    listView.setAdapter(commentAdapter);
                            }
                            if (winnerLayout != null) {
                                winnerLayout.setVisibility(View.VISIBLE);
                            }
                            if (listView != null)
                                listView.setVisibility(View.VISIBLE);
                            if (scrollView != null && scrollView.isRefreshing())
                                scrollView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (scrollView.isRefreshing())
                            scrollView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        // merge emits both result types as Object, so they are told apart by type.
                        // Only the first details entry is used, and its comment number fills
                        // commentTv, which sendComment later increments.
                        if (o instanceof AskDetailsInfo) {
                            AskDetailsInfo detailsInfo = (AskDetailsInfo) o;
                            AskDetailsInfoData detailsInfoData = detailsInfo.getData().get(0);
                            MyApplication.getApp().displayRoundAvatar(winnerAvatarIv, detailsInfoData.getConPhoto());
                            winnerNameTv.setText(detailsInfoData.getName());
                            commentTv.setText(detailsInfoData.getCommentNum());
                            winnerCode = detailsInfoData.getConsultantsCode();
                        }else if (o instanceof AskCommentInfo) response = (AskCommentInfo) o;
                    }
                }));
    }

    /**
     * An HTTP error, an empty body or an unsuccessful result all end in the generic error toast.
     * On success nothing is reloaded: a CommentList built from the dialog input and the stored
     * name, account and head photo is appended, and commentTv goes up by one, for example 7 to 8.
     * This needs commentTv to hold a plain integer.
     */
    private void sendComment(String orderId, final String content, final String receiverCode, final String receiverName, String senderCode) {
        Call<BaseResponse> call = HttpService.api.addComment(orderId, senderCode, receiverCode, content);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    ToastUtil.show(getString(R.string.error));
                    return;
                }
                // 刷新问题评论列表，评论时间使用当前时间
                CommentList comment = new CommentList();
                comment.setReceiverName(receiverName);
                comment.setReceiverCode(receiverCode);
                // The comment time comes from the device clock in Pattern's layout, not from the
                // server.
                comment.setCommentTime(DateTimeHelper.parseLongToDate(System.currentTimeMillis(), Pattern));
                comment.setContent(content);
                comment.setInitiatorName(Preferences.getString("user_name"));
                comment.setInitiatorCode(Preferences.getUserAccount());
                comment.setPhoto(Preferences.getString("user_head"));
                if (commentAdapter != null) {
                    commentAdapter.addItemToLast(comment);
                    commentAdapter.notifyDataSetChanged();
                }
                // 添加一条评论量
                int orgCommentNum = Integer.parseInt(commentTv.getText().toString());
                int destCommentNum = orgCommentNum + 1;
                commentTv.setText(String.valueOf(destCommentNum));
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    /**
     * Sends the updateTime request for the order and ignores both the response and any failure.
     */
    private void updateAnswerTime(String orderId) {
        Call<BaseResponse> call = HttpService.api.updateTime(orderId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Callbacks to the host, each given the question's consult code. onClose comes from the close
     * button, onReplySuccess from a successful take, and onDelete from result codes "0" and "1".
     */
    public interface QuestionListener {
        void onDelete(String orderId);
        void onReplySuccess(String orderId);
        void onReplyFail(String orderId);
        void onClose(String orderId);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Unsubscribing first stops a pending merged load from updating this fragment's views after
     * they are destroyed.
     */
    @Override
    public void onDestroyView() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Delegates to the question, or returns the text null when there is none.
     */
    @Override
    public String toString() {
        return quickAsk != null ? quickAsk.toString() : "null";
    }

    /**
     * Maps "1" to job seeking, "2" to starting a business and "3" to the workplace; any other
     * code, such as "4", gets the label for other.
     */
    private String getQtype(String type) {
        return type.equals("1") ? "求职" : (type.equals("2") ? "创业" : (type.equals("3") ? "职场" : "其他"));
    }
}
