/*
 * Full-screen dialog that lists the questions asked during a live session and lets the user post a
 * new one. Callers pass the live code, teacher code and closed flag through setData before showing
 * it, and these are saved and restored across recreation. The view is built in onCreateDialog, and
 * every onResume fetches the list behind a loading overlay. Header filter taps, pull-to-refresh
 * and a successful post refetch it quietly using the current type filter. Each response either
 * rebuilds the adapter or switches to the empty layout, and onDestroyView cancels the stored post
 * and fetch so their callbacks skip UI work.
 */
package info.belmeza.novice.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.LiveQuestionAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LiveQuestionInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.loading.VaryViewHelperController;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.LiveQuestionHead;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveQuestionDialog extends DialogFragment {

    RelativeLayout bgLayout, emptyLayout;
    ListView listview;
    LinearLayout send_question;
    SwipeRefreshLayout swipeRefreshLayout;
    ContainsEmojiEditText inputEt;
    TextView sendTv;
    /**
     * Identify the session and teacher for both requests; set only through setData or restored
     * from saved state.
     */
    private String liveCode, teacherCode;
    /**
     * Post request, kept so onDestroyView can cancel it.
     */
    Call<BaseResponse> call;
    Call<LiveQuestionInfo> questionCall;
    private LiveQuestionHead liveQuestionHead;
    /**
     * Question filter sent with every fetch; starts at "1" and is replaced by the value the header
     * reports when tapped.
     */
    private String type = "1";
    /**
     * Passed to the adapter as its closed flag.
     */
    private boolean isClose;
    /**
     * Swaps the main layout for loading and error views; created in initView, so the toggle
     * methods throw if called before the dialog view exists.
     */
    private VaryViewHelperController mVaryViewHelperController = null;

    public void setData(String liveCode, String teacherCode, boolean isClose) {
        this.liveCode = liveCode;
        this.teacherCode = teacherCode;
        this.isClose = isClose;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 当屏幕被遮挡需要滚动的时候总是调整大小。
        // setData values live only in fields, so a recreated fragment gets them back here from
        // onSaveInstanceState; otherwise both codes would be null in the requests.
        if (savedInstanceState != null) {
            liveCode = savedInstanceState.getString("liveCode");
            teacherCode = savedInstanceState.getString("teacherCode");
            isClose = savedInstanceState.getBoolean("isClose");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("liveCode", liveCode);
        outState.putString("teacherCode", teacherCode);
        outState.putBoolean("isClose", isClose);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the dialog window fill the screen each time it resumes.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs on every resume, so returning to the dialog reloads the list with the overlay.
        getQuestionList(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog; the background tap handler
        // dismisses it instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(initView());
        return dialog;
    }

    View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_question, null);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The spacer v gets the screen height minus mainLayout's height from its layout params,
        // which must be a fixed pixel size; for a 1920px display and a 1200px main layout the
        // spacer is 720px.
        int height = wm.getDefaultDisplay().getHeight();
        View v = view.findViewById(R.id.v);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) v.getLayoutParams(); //取控件当前的布局参数

        LinearLayout.LayoutParams mainLayoutLinearParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams(); //取控件当前的布局参数

        // 上方留白占满主内容以外的屏幕高度
        linearParams.height = height - mainLayoutLinearParams.height;
        v.setLayoutParams(linearParams);
        bgLayout = (RelativeLayout) view.findViewById(R.id.bg);
        listview = (ListView) view.findViewById(R.id.listview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        send_question = (LinearLayout) view.findViewById(R.id.send_question);
        inputEt = (ContainsEmojiEditText) view.findViewById(R.id.inputEt);
        sendTv = (TextView) view.findViewById(R.id.send);
        // Loading and error views are shown over mainLayout, the list area.
        mVaryViewHelperController = new VaryViewHelperController(mainLayout);

        liveQuestionHead = new LiveQuestionHead(getContext());
        // The header is added before any adapter is set; it shows the question count and the
        // filter choices.
        listview.addHeaderView(liveQuestionHead);
        setListener();
        return view;
    }


    private void setListener() {


        // The send label's color signals whether there is non-blank text to send.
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
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is refused with a toast instead of a request.
                if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    inputEt.clearFocus();
                    sendQuestion();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0); //强制隐藏键盘
                } else {
                    ToastUtil.show("请输入评论内容");

                }
            }
        });


        // Shows the edit icon as a left drawable only while the field is empty; setBounds is
        // needed because setCompoundDrawables does not size the drawable itself.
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
                } else {
                    Drawable img_off = getResources().getDrawable(R.drawable.f_3_edit);
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    inputEt.setCompoundDrawables(img_off, null, null, null);
                }
            }
        });


        liveQuestionHead.setListener(new LiveQuestionHead.OnContentClickListener() {
            @Override
            public void onClick(String s) {
                type = s;
                // false skips the loading overlay; the new type is read when the request is built.
                getQuestionList(false);
            }
        });
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // A tap on the background while the keyboard is up hides it and drops focus; a tap
                // while no keyboard is accepting text dismisses the dialog.
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                    inputEt.clearFocus();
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

    private void sendQuestion() {
        // The raw text is posted without trimming; the user account may be empty.
        call = HttpService.api.addLiveQuestion(liveCode, Preferences.getUserAccount(), teacherCode, inputEt.getText().toString());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();

                // A null body, such as on an HTTP error status, shows the error toast; a body that
                // is not successful shows nothing.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    // Clearing the field also restores its edit icon and send color through the
                    // watchers; the reload then brings in the new question.
                    inputEt.setText("");
                    getQuestionList(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A canceled call comes from onDestroyView while the dialog's views are going
                // away, so nothing is shown.
                if (call.isCanceled()) return;
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }


    /**
     * 获取问答列表
     */
    private void getQuestionList(final boolean isFirst) {
        if (isFirst) {
            toggleShowLoading(true);
        }
        // Treats a null account like an empty one, so the request always sends a string.
        String s1 = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();

        // Stored so onDestroyView can cancel it; each fetch overwrites the previous reference.
        questionCall = HttpService.api.getLiveQuestion(liveCode, s1, type);
        questionCall.enqueue(new Callback<LiveQuestionInfo>() {
            @Override
            public void onResponse(Call<LiveQuestionInfo> call, Response<LiveQuestionInfo> res) {
                if (isFirst) {
                    toggleShowLoading(false);
                }
                // Stops the pull-to-refresh spinner whichever path triggered the fetch.
                swipeRefreshLayout.setRefreshing(false);
                LiveQuestionInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));

                } else if (response != null && response.isSuccess()) {
                    setView(response);
                }
            }

            @Override
            public void onFailure(Call<LiveQuestionInfo> call, Throwable t) {
                if (call.isCanceled()) return;
                swipeRefreshLayout.setRefreshing(false);
                // Only the first load swaps in the error view, whose retry repeats the full load
                // with overlay; quiet reloads keep the current list and only toast.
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


    private void setView(LiveQuestionInfo response) {
        List<LiveQuestionInfoData> data = response.getData();

        // An empty list hides the list view entirely, header included, and shows the empty layout.
        if (data.size() == 0) {
            listview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Pull-to-refresh is allowed only when the list is scrolled fully to the top
                    // (first position visible and its top edge at 0), so a downward drag mid-list
                    // scrolls instead of refreshing.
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
            // Visibility is reset both ways because a previous response may have shown the empty
            // layout.
            listview.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The header gets the question count as text, e.g. "5" for five questions.
            liveQuestionHead.setData(data.size() + "");
            // A new adapter is built on each response, given isClose and the row layout.
            final LiveQuestionAdapter adapter = new LiveQuestionAdapter(data, getContext(), true, isClose, R.layout.live_questions);
            adapter.setListener(new LiveQuestionAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Lets the adapter request a redraw of its rows after it changes their data.
                    adapter.notifyDataSetChanged();
                }
            });
            listview.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here makes both callbacks return early from onFailure instead of touching
        // views of a destroyed dialog.
        if (call != null) call.cancel();
        if (questionCall != null) questionCall.cancel();
        super.onDestroyView();
    }

    protected void toggleShowLoading(boolean toggle) {
        // Null means initView has not run yet.
        if (null == mVaryViewHelperController)
            throw new IllegalArgumentException(
                    "You must return a right target view for loading");

        if (toggle) {
            mVaryViewHelperController.showLoading("正在为您加载...");
        } else {
            mVaryViewHelperController.restore();
        }
    }


    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (null == mVaryViewHelperController) {
            throw new IllegalArgumentException(
                    "You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }

    }


    protected void toggleShowError(boolean toggle, View.OnClickListener onClickListener) {
        // Uses the generic error string as the message.
        toggleShowError(toggle, getString(R.string.error), onClickListener);
    }
}
