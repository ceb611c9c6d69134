/*
 * Shows a live session's questions for one live code, the current account and a type filter picked
 * in the list header, and lets the user reply to answers or delete them. getQuestionList fetches
 * the list and passes a successful body to setView, which builds a fresh adapter over data and
 * wires the reply and long-press delete callbacks. A reply opens the input bar through showInput,
 * and its send button calls send, which appends the new answer locally at the reply position. A
 * delete records questionPosition first, and delAnswer removes the matching answer once the server
 * reports success. The callbacks share data, adapter, type and the two positions.
 */
package info.belmeza.novice.fragment.teacher;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.teacher.LiveQuestionAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.bean.live.LiveQuestionAnswerList;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.LiveQuestionHead;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveQuestionFragment extends BaseCommonFragment {

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.main)
    RelativeLayout mainLayout;
    @Bind(R.id.inputEt)
    ContainsEmojiEditText inputEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.send_question)
    RelativeLayout sendQuestionLayout;
    @Bind(R.id.no_one)
    ImageView emptyIv;
    /**
     * Read from the arguments in initViewsAndEvents and sent with every list request.
     */
    private String liveCode;
    /**
     * Starts as "1" and is replaced by whatever type the header reports. Each change refetches
     * with the loading overlay shown.
     */
    private String type = "1";
    /**
     * Replaced on every non-empty load in setView. send and delAnswer call notifyDataSetChanged on
     * it, so they depend on at least one load having succeeded.
     */
    LiveQuestionAdapter adapter;
    private LiveQuestionHead liveQuestionHead;
    /**
     * Holds only the latest reply request, which onDestroyView cancels. List and delete requests
     * are not stored here.
     */
    Call<BaseResponse> call;
    /**
     * Index into data of the question having an answer deleted. The adapter callback sets it
     * before the request, and the response handler reads it.
     */
    int questionPosition;//第几个问题
    /**
     * Index into data of the question the reply bar was last opened for.
     */
    int replyPosition;
    /**
     * The list from the last successful response. The adapter is built over this same list, so
     * in-place edits made by send and delAnswer appear after notifyDataSetChanged.
     */
    List<LiveQuestionInfoData> data;

    @Override
    protected View getLoadingTargetView() {
        // Loading and error overlays are drawn over the main layout rather than the list.
        return mainLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.teacher_fragment_live_question;
    }

    /**
     * Putting liveCode in the arguments bundle keeps it available when the system recreates the
     * fragment.
     */
    public static LiveQuestionFragment newInstance(String liveCode) {
        LiveQuestionFragment fragment = new LiveQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveCode", liveCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // getArguments returns null unless the fragment was created through newInstance.
        liveCode = getArguments().getString("liveCode");
        // setListener creates liveQuestionHead, which onFirstUserVisible later adds as the list
        // header, so it must run first.
        setListener();
        setAndRecycleBackground(emptyIv, R.drawable.f_3_kongbai);
    }

    @Override
    protected void onFirstUserVisible() {
        // The list request is only queued here, and its callback arrives later on the main thread.
        // The header is therefore attached before setView sets the adapter.
        getQuestionList(true);
        listview.addHeaderView(liveQuestionHead);
    }

    @Override
    protected void onUserVisible() {
        // Later visits reload silently, without the overlay.
        getQuestionList(false);
    }

    @Override
    protected void onUserInvisible() {

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setListener() {
        // Pull-to-refresh reloads without the overlay. Both response callbacks stop the spinner.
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
                // Selecting a type in the header replaces the filter and reloads with the overlay.
                LiveQuestionFragment.this.type = type;
                getQuestionList(true);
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
                // Only the send label's color reacts to the input. For example, "  " trims to
                // length 0 and gets the second color, while "ok" gets the first. The send click
                // checks for emptiness again.
                if (s.toString().trim().length() > 0) {
                    sendTv.setTextColor(Color.parseColor("#353535"));
                } else {
                    sendTv.setTextColor(Color.parseColor("#C1A317"));
                }
            }
        });
    }

    /**
     * isFirst only controls the loading overlay. Every response path also stops the refresh
     * spinner.
     */
    private void getQuestionList(final boolean isFirst) {
        if (isFirst) {
            toggleShowLoading(true);
        }
        // The request is stored in the inherited request field, not in call, so onDestroyView does
        // not cancel it.
        request = HttpService.api.getLiveQuestion(liveCode, Preferences.getUserAccount(), type);
        request.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                dismissLoading();
                if (isFirst) {
                    toggleShowLoading(false);
                }
                LiveQuestionInfo response = res.body();

                // Retrofit gives a null body for non-2xx responses, so a toast is shown. A
                // non-null body that is not successful leaves the current list untouched, with no
                // toast.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    if (response != null && response.isSuccess()) {
                        setView(response);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                // On a network failure the error overlay is shown, and tapping it retries with the
                // loading overlay.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQuestionList(true);
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    private void setView(LiveQuestionInfo response) {
        // data is replaced as a whole. An empty result hides the list and shows the empty layout,
        // and it builds no new adapter.
        data = response.getData();
        if (data.size() == 0) {
            listview.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Swipe refresh is enabled only when the list sits at its very top. Pulling down
            // mid-list therefore scrolls instead of refreshing. Example: first visible position 0
            // with the first child's top at -12 gives disabled.
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
            // The header shows the question count as text; for example, 5 questions gives "5".
            liveQuestionHead.setData("" + (data.size()));
            // Positions reported by the adapter callbacks are used as indexes into data.
            adapter = new LiveQuestionAdapter(data, mContext, R.layout.live_questions);
            listview.setAdapter(adapter);
            //点击回复跳出回复框
            adapter.setListener(new LiveQuestionAdapter.AnswerListener() {
                @Override
                public void onClickAnswer(String code, String nikename, int position) {
                    showInput(code, nikename);
                    // send reads replyPosition when the button is tapped, so it always uses the
                    // most recently opened reply.
                    replyPosition = position;
                }

                @Override
                public void onLongClickDelAnswer(final String id, int position) {
                    // Saved before the dialog opens so that delAnswer's response can find the
                    // question. Only the positive choice sends the delete request.
                    questionPosition = position;
                    final AlertDialog dialog = new AlertDialog();
                    dialog.setCancelable(true);
                    dialog.setListener(new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delAnswer(id);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                    dialog.setString("", "是", "否", "是否删除该回答");
                    // The confirmation is shown through the host's support fragment manager with a
                    // close transition.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    dialog.show(ft, "");
                }
            });
        }
    }

    private void showInput(final String code, String nikename) {
        sendQuestionLayout.setVisibility(View.VISIBLE);
        // The hint names the person being answered as "@" plus their nickname.
        inputEt.setHint("@" + nikename);
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This shows the keyboard, and keeps it open if it is already showing.
        inputManager.showSoftInput(inputEt, 0);
        // The click listener is replaced on each showInput call, so the button always posts to the
        // latest question code. Blank trimmed input only shows a prompt toast.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    send(code);
                    // Hides the bar right after the request is sent. hideSoftInput, called inside
                    // send, also hides it and clears the text.
                    sendQuestionLayout.setVisibility(View.GONE);
                } else {
                    ToastUtil.show("请输入回复内容");
                }
            }
        });
    }

    private void delAnswer(final String id) {
        Call<BaseResponse> call = HttpService.api.delanswer(id);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();

                if (response == null) {
                    ToastUtil.show(mContext.getResources().getString(R.string.error));
                } else {
                    if (response != null && response.isSuccess()) {
                        // Scans the stored question's answers for the deleted id and removes the
                        // first match, then stops. If nothing matches, data and the adapter are
                        // left as they were.
                        for (int i = 0; i < data.get(questionPosition).getAnswerList().size(); i++) {
                            if (data.get(questionPosition).getAnswerList().get(i).getAnsId().equals(id)) {
                                data.get(questionPosition).getAnswerList().remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(mContext.getResources().getString(R.string.error));
            }
        });
    }

    private void send(final String code) {
        // content and position are captured before hideSoftInput clears the field and before
        // replyPosition can change while the request is pending.
        if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
            final String content = inputEt.getText().toString().trim();
            final int position = replyPosition;
            hideSoftInput(inputEt.getWindowToken());
            // Replies go through publicApi, while list and delete calls use api.
            call = HttpService.publicApi.answer(code, Preferences.getUserAccount(), content);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    BaseResponse response = res.body();
                    // On success, an answer item is built whose id is the server's returned code
                    // and appended at the captured position, so it can be deleted later without a
                    // reload. On a failed or empty body, the typed text is put back into the
                    // field.
                    if (response != null && response.isSuccess()) {
                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                ToastUtil.show(response.getDesc());
                                LiveQuestionAnswerList item = new LiveQuestionAnswerList();
                                item.setAnsContent(content);
                                item.setAnsId(response.getCode());
                                data.get(position).getAnswerList().add(item);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        inputEt.setText(content);
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A network failure only shows a toast. The cleared text is not restored on
                    // this path.
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        // Cancels only a pending reply request before the views are released.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The window token is null when the field is not attached, so the keyboard step is skipped.
     * The bar is still hidden and the text cleared in every case.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        sendQuestionLayout.setVisibility(View.GONE);
        inputEt.setText("");
    }
}
