/*
 * Shows the question and discussion list for one live session and lets a buyer post new questions.
 * getQuestionList fetches the list for liveCode, the user account and the current type, and
 * setView turns each successful response into either the list with its header or the empty layout.
 * liveQuestionHead changes type and reloads, as do pull-to-refresh and a successful sendQuestion.
 * The isBuy flag is set from the arguments and later through hasBuyLive, and it controls the input
 * layout and the adapter. setListener creates the header and the listeners, and onFirstUserVisible
 * then attaches that header to the list.
 */
package info.belmeza.novice.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.KeyboardUtils;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.adapter.LiveQuestionAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.LiveQuestionHead;

import java.util.List;

//直播提问讨论
public class LiveDetailQuestionFragment extends BaseCommonFragment {

    /**
     * Starts from the "isShowEditText" argument and is updated by setShowEditText. In this class
     * it is read only to give isBuy its first value.
     */
    private boolean isShowEditText;

    public static final int STATE_NOT_START = 2;//直播未开始
    public static final int STATE_GOING_ON = 3;//直播进行中
    public static final int STATE_REPLAY = 5;//回放
    public static final int STATE_CANCEL = 7;//取消

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.no_one)
    ImageView emptyIv;//无加载内容显示的图片
    @Bind(R.id.send_question)
    LinearLayout sendLayout;//提问输入布局
    @Bind(R.id.inputEt)
    ContainsEmojiEditText inputEt;//输入内容
    @Bind(R.id.send)
    TextView sendTv;//提交按钮

    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;//无数据显示的布局
    @Bind(R.id.main)
    RelativeLayout mainLayout;//主布局

    /**
     * Stays null until the first non-empty list reaches setView, which is why hasBuyLive checks it
     * before use.
     */
    LiveQuestionAdapter adapter;
    private LiveQuestionHead liveQuestionHead;
    /**
     * Sent as the list type on every getLiveQuestion call. The header's click listener replaces it
     * and then reloads the list.
     */
    private String type = "1";//列表类型，由列表头部切换
    private String liveCode, teacherCode;
    private boolean isBuy;//是否已经购买了该直播
    private boolean isClose = false;//直播是否已经关闭

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_question;
    }

    /**
     * The bundle keys must match the ones read in initViewsAndEvents. The boolean becomes both
     * isShowEditText and the initial isBuy.
     */
    public static LiveDetailQuestionFragment newInstance(String liveCode, String teacherCode, boolean isShowEditText) {
        LiveDetailQuestionFragment fragment = new LiveDetailQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveCode", liveCode);
        bundle.putString("teacherCode", teacherCode);
        bundle.putBoolean("isShowEditText",isShowEditText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // SOFT_INPUT_ADJUST_PAN pans the activity window when the keyboard opens, instead of
        // resizing it. This setting applies to the whole host activity, not only to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Bundle bundle = getArguments();
        liveCode = bundle.getString("liveCode");
        teacherCode = bundle.getString("teacherCode");
        isShowEditText = bundle.getBoolean("isShowEditText");
        isBuy = isShowEditText;
        // setListener creates liveQuestionHead, which onFirstUserVisible later adds as the list
        // header, so it must run before the first visible call.
        setListener();
        setAndRecycleBackground(emptyIv, R.drawable.f_3_kongbai);
    }

    @Override
    protected void onFirstUserVisible() {
        // Passes true so that the first load shows the loading state and, if it fails, an error
        // view with a retry. The header is added only here, so it is attached once.
        getQuestionList(true);
        listview.addHeaderView(liveQuestionHead);
        showInputLayout();
    }

    @Override
    protected void onUserVisible() {
        showInputLayout();
        getQuestionList(false);
    }

    @Override
    protected void onUserInvisible() {

    }


    private void showInputLayout(){
        if(isBuy){
            setShowEditText(true);
        }else {
            setShowEditText(false);
        }
    }

    /**
     * Lets the host update the purchase state after the list exists. Only the current adapter is
     * told, but each new adapter built by setView also reads isBuy.
     */
    public void hasBuyLive(boolean hasBuyLive){
        isBuy = hasBuyLive;
        if(adapter != null){
            adapter.hasBuyLive(isBuy);
        }
        showInputLayout();
    }

    private void setListener() {
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        inputEt.clearFocus();
                        sendQuestion();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0); //强制隐藏键盘
                    }

                } else
                    ToastUtil.show("请输入评论内容");
            }
        });

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    inputEt.setCompoundDrawables(null, null, null, null);
                    sendTv.setTextColor(Color.parseColor("#353535"));
                } else {
                    Drawable img_off = getResources().getDrawable(R.drawable.f_3_edit);
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    inputEt.setCompoundDrawables(img_off, null, null, null);
                    sendTv.setTextColor(Color.parseColor("#C1A317"));
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuestionList(false);
            }
        });

        liveQuestionHead = new LiveQuestionHead(mContext);
        liveQuestionHead.setListener(new LiveQuestionHead.OnContentClickListener() {
            @Override
            public void onClick(String type) {
                // Stores the type chosen in the header on the outer fragment before reloading, so
                // later refreshes keep using it.
                LiveDetailQuestionFragment.this.type = type;
                getQuestionList(false);
            }
        });

        // Registered against the activity here and unregistered through the activity window in
        // onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is open. While open, the empty layout is
                // hidden; on close, the visibility chosen in setView is restored.
                if (height > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    // For example, after an empty response listview is GONE, so closing the
                    // keyboard makes the empty layout visible again.
                    emptyLayout.setVisibility(listview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts the question with liveCode, the stored account, teacherCode and the raw input text. A
     * null response shows the error toast. A response that is not successful changes nothing on
     * screen.
     */
    private void sendQuestion() {
        RetrofitClient.getApiForPublic().addLiveQuestion(liveCode, Preferences.getUserAccount(), teacherCode, inputEt.getText().toString())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        if (baseResponse == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (baseResponse.isSuccess()) {
                                // Setting the text to "" also fires the TextWatcher, which
                                // restores the edit icon and the gold send colour.
                                inputEt.setText("");
                                getQuestionList(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * isFirst selects the full loading view and, on failure, the retry error view. Later calls
     * leave the current list in place and only toast on failure. A null or empty stored account is
     * sent as "".
     */
    private void getQuestionList(final boolean isFirst) {
        if (isFirst)
            toggleShowLoading(true);
        String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
        RetrofitClient.getApiForPublic().getLiveQuestion(liveCode, userAccount, type)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<LiveQuestionInfo>() {
                    @Override
                    public void onNext(LiveQuestionInfo liveQuestionInfo) {
                        // A response that arrives after the activity is gone or finishing is
                        // dropped before any view or resource is used.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        dismissLoading();
                        if (isFirst)
                            toggleShowLoading(false);
                        if (liveQuestionInfo == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            // Only a successful response rebuilds the list. Otherwise the
                            // previously shown content stays as it was.
                            if (liveQuestionInfo.isSuccess()) {
                                setView(liveQuestionInfo);
                                showInputLayout();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        if(swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        if (isFirst) {
                            // The retry repeats a first load, so a second failure shows this error
                            // view again.
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getQuestionList(true);
                                }
                            });
                        }
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * An empty data list hides the list and shows the empty layout. Otherwise each call installs a
     * new scroll listener and a new adapter, replacing the previous ones. The input layout follows
     * isBuy here as well.
     */
    private void setView(LiveQuestionInfo response) {
        List<LiveQuestionInfoData> data = response.getData();
        if (isBuy)
            sendLayout.setVisibility(View.VISIBLE);
        else sendLayout.setVisibility(View.GONE);
        if (data.size() == 0) {
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Pull-to-refresh is allowed only when the list is scrolled fully to the top.
                    // For example, if the first child's top is at -1 after scrolling one pixel,
                    // refresh is disabled. With no children, it stays disabled.
                    boolean enable = false;
                    if (listview != null && listview.getChildCount() > 0) {
                        // check if the first item of the list is visible
                        boolean firstItemVisible = listview.getFirstVisiblePosition() == 0;
                        // check if the top of the first item is visible
                        boolean topOfFirstItemVisible = listview.getChildAt(0).getTop() == 0;
                        // enabling or disabling the refresh layout
                        enable = firstItemVisible && topOfFirstItemVisible;
                    }
                    swipeRefreshLayout.setEnabled(enable);
                }
            });
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The header receives the item count as text: 12 questions give "12".
            liveQuestionHead.setData((data.size()) + "");
            adapter = new LiveQuestionAdapter(data, mContext, isBuy, isClose, R.layout.live_questions);
            listview.setAdapter(adapter);
        }
    }

    public void setShowEditText(boolean isShow){
        isShowEditText = isShow;
        // sendLayout is null before the views are bound or after they are cleared. In that case
        // only the flag is stored, and showInputLayout applies it on a later call.
        if(sendLayout != null){
            if(isShow)
                sendLayout.setVisibility(View.VISIBLE);
            else
                sendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.REMOVE_ACACHE) {
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener registered in setListener. This needs the host activity,
        // because getActivity() is dereferenced here.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
    }

}
