/*
 * Shows a full-screen dialog that lists a live session's questions and their answers, where the
 * user can reply to a question or long-press an answer to delete it. Each resume reloads the list
 * through getQuestionList, and setView turns each successful response into a new adapter over
 * data; header tab clicks and pull-to-refresh reload the list with the current type. A reply goes
 * from showInput to send, which appends the new answer at the row captured from replyPosition. A
 * confirmed delete goes to delAnswer, which removes the answer from the row at questionPosition.
 */
package info.belmeza.novice.live.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.teacher.LiveQuestionAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.bean.live.LiveQuestionAnswerList;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.loading.VaryViewHelperController;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.LiveQuestionHead;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveQuestionDialog extends DialogFragment {
    RelativeLayout bgLayout;
    ListView listview;
    RelativeLayout emptyLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout send_question;
    TextView sendTv;
    ContainsEmojiEditText inputEt;
    /**
     * Each of these three fields holds only the latest request of its kind and is replaced on
     * every new request, so onDestroyView cancels just that one.
     */
    Call<BaseResponse> call;
    Call<BaseResponse> delCall;
    Call<LiveQuestionInfo> questionCall;
    /**
     * List kind sent with every list request; it starts at "1" and is replaced by whatever the
     * header's tab click reports.
     */
    private String type = "1";
    /**
     * Rows from the last successful list response; setView replaces it wholesale, and both
     * position fields index into it.
     */
    List<LiveQuestionInfoData> data;
    LiveQuestionAdapter adapter;
    /**
     * Must be set through setData before the first resume, because every list request sends it; it
     * also survives recreation through the saved state.
     */
    private String liveCode;
    private LiveQuestionHead liveQuestionHead;
    /**
     * Row index in data, set by the last delete click. The delete callback reads it when it
     * returns, so it always acts on the most recently clicked row.
     */
    int questionPosition;
    /**
     * Row index in data of the question the reply bar was last opened for.
     */
    int replyPosition;
    /**
     * Wraps the main panel so loading and error states can be shown over it; it stays null until
     * initView runs, and the toggle methods throw while it is null.
     */
    private VaryViewHelperController mVaryViewHelperController = null;

    public void setData(String liveCode) {
        this.liveCode = liveCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Makes the host activity's window resize when the keyboard opens, so the layout shrinks
        // to fit above it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On recreation the code is read back from the key written in onSaveInstanceState.
        if (savedInstanceState != null) {
            liveCode = savedInstanceState.getString("liveCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("liveCode", liveCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Stretches the dialog window to fill the screen on each resume, then reloads with the
        // loading overlay, so returning to the dialog always fetches the list again.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getQuestionList(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Outside touches do not close the dialog; the background's click handler in setListener
        // chooses between hiding the keyboard and dismissing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(initView());
        return dialog;
    }

    View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_question2, null);
        RelativeLayout mainLayout = view.findViewById(R.id.main);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        View v = view.findViewById(R.id.v);
        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) v.getLayoutParams(); //取控件v当前的布局参数
        LinearLayout.LayoutParams mainLayoutLinearParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
        // The spacer v gets whatever display height the main panel's layout-param height leaves;
        // for example, a 1920px display and a 1200px panel give v 720px.
        linearParams.height = height - mainLayoutLinearParams.height;
        v.setLayoutParams(linearParams);
        bgLayout = view.findViewById(R.id.bg);
        listview = view.findViewById(R.id.listview);
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        send_question = view.findViewById(R.id.send_question);
        sendTv = view.findViewById(R.id.send);
        inputEt = view.findViewById(R.id.inputEt);
        mVaryViewHelperController = new VaryViewHelperController(mainLayout);
        liveQuestionHead = new LiveQuestionHead(getContext());
        // The header sits at list position 0, which the scroll listener in setView uses to tell
        // when the list is at its top.
        listview.addHeaderView(liveQuestionHead);
        setListener();
        return view;
    }

    private void setListener() {
        // Colours the send label one way while the trimmed input has text and the other way while
        // it is blank; input of only spaces counts as blank.
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    sendTv.setTextColor(Color.parseColor("#353535"));
                } else {
                    sendTv.setTextColor(Color.parseColor("#dbb500"));
                }
            }
        });
        // Switching tabs stores the reported type and reloads without the loading overlay.
        liveQuestionHead.setListener(new LiveQuestionHead.OnContentClickListener() {
            @Override
            public void onClick(String newType) {
                type = newType;
                getQuestionList(false);
            }
        });
        // A background tap first closes the keyboard, which also hides the reply bar and clears
        // its text; only a tap made while no input is active dismisses the dialog.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    hideSoftInput(inputEt.getWindowToken());
                } else {
                    dismiss();
                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getQuestionList(false);
            }
        });
    }

    /**
     * isFirst picks the full path: a loading overlay, and on failure an error overlay whose retry
     * repeats that full load. Otherwise only the refresh spinner and a toast are shown. The
     * request sends liveCode, the stored account and the current type.
     */
    private void getQuestionList(final boolean isFirst) {
        if (isFirst) {
            toggleShowLoading(true);
        }
        questionCall = HttpService.api.getLiveQuestion(liveCode, Preferences.getUserAccount(), type);
        questionCall.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                if (isFirst) toggleShowLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                LiveQuestionInfo response = res.body();
                // A null body gets a toast; a body that is not successful changes nothing, so the
                // previous rows stay in place.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    setView(response);
                }
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                // Cancelled calls, such as those stopped in onDestroyView, return here before
                // touching any view.
                if (call.isCanceled()) return;
                swipeRefreshLayout.setRefreshing(false);
                if (isFirst) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getQuestionList(true);
                        }
                    });
                }

                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Replaces data and builds a new adapter on every successful load. An empty list swaps the
     * list view for the empty layout, and in that case the header count is not updated.
     */
    private void setView(LiveQuestionInfo response) {
        data = response.getData();
        if (data.size() == 0) {
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Pull-to-refresh is enabled only when position 0 (the header) is the first
                    // visible row and its top is flush with the list's top. For example, after a
                    // 5px scroll getTop() is -5, so refresh turns off and a downward drag scrolls
                    // the list instead.
                    boolean enable = false;
                    if (listview != null && listview.getChildCount() > 0) {
                        // check if the first item of the list is visible
                        boolean firstItemVisible;
                        if (listview.getFirstVisiblePosition() == 0) {
                            firstItemVisible = true;
                        } else {
                            firstItemVisible = false;
                        }
                        // check if the top of the first item is visible
                        boolean topOfFirstItemVisible;
                        if (listview.getChildAt(0).getTop() == 0) {
                            topOfFirstItemVisible = true;
                        } else {
                            topOfFirstItemVisible = false;
                        }
                        // enabling or disabling the refresh layout
                        enable = firstItemVisible && topOfFirstItemVisible;
                    }
                    swipeRefreshLayout.setEnabled(enable);
                }
            });

            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The header shows the number of questions, as text.
            liveQuestionHead.setData("" + data.size());
            adapter = new LiveQuestionAdapter(data, getContext(), R.layout.live_questions);
            listview.setAdapter(adapter);
            adapter.setListener(new LiveQuestionAdapter.AnswerListener() {
                @Override
                public void onClickAnswer(String code, String nikename,int position) {
                    // Opens the reply bar for this question's code and records the row, which send
                    // reads when the user taps send.
                    showInput(code, nikename);
                    replyPosition = position;
                }

                @Override
                public void onLongClickDelAnswer(String id,int position) {
                    questionPosition = position;
                    AlertDialog dialog = new AlertDialog();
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
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    dialog.show(ft, "");
                }
            });
        }
    }


    /**
     * Asks the server to delete answer id. On success it scans the answers of row
     * questionPosition, removes the first one whose ansId equals id, and refreshes the list; if no
     * answer there matches, nothing changes locally.
     */
    private void delAnswer(String id) {
        delCall = HttpService.api.delanswer(id);
        delCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getContext().getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    for (int i = 0; i < data.get(questionPosition).getAnswerList().size(); i++) {
                        if (data.get(questionPosition).getAnswerList().get(i).getAnsId().equals(id)) {
                            data.get(questionPosition).getAnswerList().remove(i);
                            adapter.notifyDataSetChanged();
                            // Stops after the first match, which also keeps the loop index valid
                            // after the removal.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                ToastUtil.show(getContext().getResources().getString(R.string.error));
            }
        });
    }

    private void showInput(final String code, String nikename) {
        send_question.setVisibility(View.VISIBLE);
        inputEt.setHint("@" + nikename);
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This shows the keyboard, and keeps it open if it is already showing.
        imm.showSoftInput(inputEt, 0);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space text only shows a toast and leaves the bar open; otherwise
                // the bar is hidden once the send has started.
                if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    send(code);
                    send_question.setVisibility(View.GONE);
                } else {
                    ToastUtil.show("请输入评论内容");
                }
            }
        });
    }

    /**
     * Re-checks the trimmed text, then copies the text and replyPosition into finals, so a reply
     * bar opened later on another row cannot redirect this answer.
     */
    private void send(String code) {
        if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
            final String str = inputEt.getText().toString().trim();
            final int position = replyPosition;
            // This clears the input and hides the bar before the request goes out, so from here on
            // str is the only copy of the text.
            hideSoftInput(inputEt.getWindowToken());
            call = HttpService.publicApi.answer(code, Preferences.getUserAccount(), str);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                    BaseResponse response = res.body();
                    // When the body is null or not successful, the text is put back into the
                    // input; a network failure in onFailure only shows a toast.
                    if (response == null || !response.isSuccess()) {
                        inputEt.setText(str);
                        ToastUtil.show(getResources().getString(R.string.error));
                    } else {

                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else if (response.isSuccess()) {
                            ToastUtil.show(response.getDesc());
                            // The new answer is appended locally with the server's code as its
                            // ansId, the same id that delAnswer later matches against.
                            LiveQuestionAnswerList item = new LiveQuestionAnswerList();
                            item.setAnsContent(str);
                            item.setAnsId(response.getCode());
                            data.get(position).getAnswerList().add(item);
                            adapter.notifyDataSetChanged();
                        }


                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    if (call.isCanceled()) return;
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled calls end in onFailure, where the isCanceled check returns before any toast or
        // view change.
        if (call != null) call.cancel();
        if (delCall != null) delCall.cancel();
        if (questionCall != null) questionCall.cancel();
        super.onDestroyView();
    }

    /**
     * With a null token the keyboard call is skipped, but the bar is still hidden and the input
     * still cleared.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        send_question.setVisibility(View.GONE);
        inputEt.setText("");
    }

    /**
     * Throws until initView has created the controller, so it cannot run before onCreateDialog.
     */
    protected void toggleShowLoading(boolean toggle) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showLoading("正在为您加载...");
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * Same as the three-argument form, using the default error string.
     */
    protected void toggleShowError(boolean toggle, View.OnClickListener onClickListener) {
        toggleShowError(toggle, getString(R.string.error), onClickListener);
    }
}
