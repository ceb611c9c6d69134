/*
 * Shows a candidate's resume page and offers two paid actions: starting a chat invitation and
 * revealing contact details. initViewsAndEvents reads the intent extras, sets which views are
 * visible, then calls loadData. loadData's success handler calls setView, which fills the header
 * views, the ResumeView, and the shared inviteChat and nikeName. loadCheckChatNum later passes
 * inviteChat and nikeName to SelectJobActivity. Each request runs through
 * SchedulersUtil.io_main_life, and its BaseObserver hides the loading state and shows an error
 * toast or error view on failure.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.company.SelectJobActivity;
import info.belmeza.novice.activity.resume.view.ResumeView;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.company.CheckInfoResponse;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.bean.job.ResumeEdus;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.im.session.extension.InviteChat;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

import java.util.List;

import rx.Observable;

public class StudentIndexActivity extends BaseCommonActivity {

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_student_index;
    }

    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.top_title)
    TextView top_titleTv;
    @Bind(R.id.nickname)
    TextView nicknameTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.num)
    TextView numTv;
    @Bind(R.id.bottom)
    TextView bottomTv;
    @Bind(R.id.num_layout)
    LinearLayout numLayout;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.bottomlayout)
    LinearLayout bottomLayout;
    @Bind(R.id.check)
    TextView checkTv;
    @Bind(R.id.oltime)
    TextView onLineTv;
    @Bind(R.id.root)
    LinearLayout resumeRootView;
    /**
     * Read from the intent; keys the resume and contact requests and is copied into inviteChat.
     */
    String resumeId;
    private String userCode;
    /**
     * Stays null until setView runs, so a chat started before the resume has loaded passes null to
     * SelectJobActivity.
     */
    private String nikeName;
    /**
     * When true, the bottom action bar with the chat and contact buttons is shown.
     */
    boolean isShow;
    private String headUrl;
    /**
     * Created in initViewsAndEvents, filled in setView, and passed unchanged to SelectJobActivity.
     */
    private InviteChat inviteChat;
    ResumeView resumeView;
    /**
     * First entry of the most recent successful resume response.
     */
    ResumeInfoData data;


    /**
     * Omits num and isShow, so isShow reads as false and the bottom action bar stays hidden.
     * SINGLE_TOP reuses an instance already on top instead of stacking a second one.
     */
    public static void start(Context context, String userCode, String resumeId) {
        Intent intent = new Intent(context, StudentIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userCode", userCode);
        intent.putExtra("resumeId", resumeId);
        context.startActivity(intent);
    }

    /**
     * num is shown with a percent sign, e.g. "85" becomes "85%".
     */
    public static void start(Context context, String userCode, String num, boolean isShow, String resumeId) {
        Intent intent = new Intent(context, StudentIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("userCode", userCode);
        intent.putExtra("num", num);
        intent.putExtra("isShow", isShow);
        intent.putExtra("resumeId", resumeId);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        inviteChat = new InviteChat();
        resumeId = getIntent().getStringExtra("resumeId");
        userCode = getIntent().getStringExtra("userCode");

        // Only used when isShow is true.
        String current = getIntent().getStringExtra("num");


        isShow = getIntent().getBooleanExtra("isShow", false);

        resumeView = new ResumeView(mContext, resumeRootView);


        // With no number the layout becomes INVISIBLE rather than GONE, so it keeps its space in
        // the header.
        if (isShow) {
            if (!TextUtils.isEmpty(current)) {
                numTv.setText(String.format("%s%%", current));
                numLayout.setVisibility(View.VISIBLE);
            } else {
                numLayout.setVisibility(View.INVISIBLE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // Hides the online status when the resume belongs to the logged-in account. The userCode
        // extra must be present, since equals is called on it.
        if (userCode.equals(Preferences.getUserAccount())) {
            onLineTv.setVisibility(View.GONE);
        } else {
            onLineTv.setVisibility(View.VISIBLE);
        }

        // The listeners are attached right after the request starts, so they can fire before
        // setView has filled nikeName and inviteChat.
        loadData();
        setClickListener();
    }


    private void setClickListener() {
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInterviewStatus(userCode, Preferences.getUserAccount());
            }
        });
        checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An asterisk in the displayed phone is taken to mean the contact is still masked.
                // Only then does a confirmation warn that one point will be deducted, and
                // loadCheckInfo runs only after the positive choice.
                if (resumeView.getPhone().contains("*")) {
                    showAlertDialog("获取将扣除1次点数，是否确定？", "确定获取", "取消", new AlertDialog
                            .OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            loadCheckInfo();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                } else {
                    ToastUtil.show("已经获取过该简历联系方式");
                }

            }
        });
    }

    /**
     * With null or empty data, the chat check starts straight away. Otherwise, on success, it is
     * blocked if the last entry with resume status "1", "2" or "3" has interview type "2". In that
     * case a toast asks the user to finish the mock interview first. If a non-empty response is
     * not successful, nothing happens beyond hiding the loading view.
     */
    private void getInterviewStatus(String userCode, String account) {
        showLoading();
        RetrofitClient.getApiForPublic().getInterviewStatus(userCode, account)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<InterviewStateResponse>() {
                    @Override
                    public void onNext(InterviewStateResponse response) {
                        dismissLoading();
                        if ((response.getData() == null) || (response.getData().size() == 0)) {
                            loadCheckChatNum();
                        } else {
                            if (response.isSuccess()) {
                                List<InterviewState> data = response.getData();
                                boolean isSimTest = false;
                                // Each matching entry overwrites the flag. For example, [status 1
                                // type "2", status 3 type "1"] ends false and proceeds to
                                // loadCheckChatNum.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getResumeStatus().equals("3") || data.get(i).getResumeStatus().equals("2") || data.get(i).getResumeStatus().equals("1")) {
                                        isSimTest = data.get(i).getInterviewType().equals("2");
                                    }
                                }

                                if (isSimTest) {
                                    ToastUtil.show("请先完成与该用户的模拟面试");
                                } else {
                                    loadCheckChatNum();
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Maps the server code to an action. "1" opens SelectJobActivity with the server description,
     * and "2" opens it with the last flag true and no description. "3" toasts that the candidate
     * has not logged in recently, and "-1" shows a dialog saying chat attempts are used up. Any
     * other code, or an unsuccessful response, only hides the loading view.
     */
    private void loadCheckChatNum() {
        showLoading(true);
        RetrofitClient.getApiForPublic().getCheckChatNumObservable(userCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            switch (response.getCode()) {
                                case "1":
                                    SelectJobActivity.start(mContext, userCode, nikeName, inviteChat, false, false, response.getDesc());
                                    break;
                                case "2":
                                    SelectJobActivity.start(mContext, userCode, nikeName, inviteChat, false, true, null);
                                    break;
                                case "3":
                                    ToastUtil.show("该人才近期未登录，换个人沟通试试");
                                    break;
                                case "-1":
                                    showSingleDialog("\"和Ta聊聊\"沟通次数已用完");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });

    }

    /**
     * Reached only from the confirmed contact dialog. On success the server's description is
     * always shown in a dialog, whether or not new contact data arrived.
     */
    private void loadCheckInfo() {
        showLoading(true);
        RetrofitClient.getApiForPublic().getSeecontactObservable(resumeId, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<CheckInfoResponse>() {
                    @Override
                    public void onNext(CheckInfoResponse response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            // The contact is replaced only when the first entry has a non-empty
                            // email or phone. The server description is shown either way.
                            if (response.getData() != null && response.getData().size() > 0 && (!TextUtils.isEmpty(response.getData().get(0).getContactEmail()) || !TextUtils.isEmpty(response.getData().get(0).getContactPhone()))) {
                                resumeView.setContact(response.getData().get(0).getContactEmail(), response.getData().get(0).getContactPhone());
                            }
                            String message = response.getDesc();
                            showSingleDialog(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Shows a cancelable one-button dialog with the given message. A new fragment transaction is
     * committed on each call, so repeated calls stack dialogs.
     */
    private void showSingleDialog(String string) {
        SingleDialog singleDialog = new SingleDialog();
        singleDialog.setCancelable(true);
        singleDialog.setString("确定", string);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        singleDialog.show(transaction, "");
    }


    /**
     * Company accounts fetch the resume through the company endpoint, which also takes the
     * account. Other users fetch it by resumeId alone.
     */
    private void loadData() {
        toggleShowLoading(true);
        Observable<ResumeInfo> observable;
        if (MyApplication.getApp().isCompanyCode()) {
            observable = RetrofitClient.getApiForPublic().getComResumeObservable(resumeId, Preferences.getUserAccount());
        } else {
            observable = RetrofitClient.getApiForPublic().getResumeIdObservable(resumeId);
        }
        observable.compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ResumeInfo>() {
                    @Override
                    public void onNext(ResumeInfo response) {
                        toggleShowLoading(false);
                        if (response.isSuccess()) {
                            // Only the first item is used, and the list must be non-empty for a
                            // successful response. An unsuccessful response leaves the page
                            // unfilled with no error shown.
                            data = response.getData().get(0);
                            setView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view's retry calls loadData again, which rebuilds the same
                        // request from the start.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    /**
     * Runs only after a successful load. It copies resume fields into inviteChat for the chat
     * invitation, then fills the ResumeView and the header views.
     */
    private void setView() {
        inviteChat.setUserName(data.getResumeName());
        inviteChat.setUserAdvantage(data.getAdvantage());
        inviteChat.setUserCity(data.getCity());
        List<ResumeEdus> resumeEdusList = data.getResumeEdus();
        // Degree is taken from the first education entry only. With no entries, the invitation
        // keeps no degree.
        if (resumeEdusList != null && resumeEdusList.size() > 0) {
            inviteChat.setUserDegree(Dictionary.getDegree(data.getResumeEdus().get(0).getDegree()));
        }
        inviteChat.setUserIcon(data.getPhoto());
        inviteChat.setUserGender(data.getGender());
        inviteChat.setUserWorkTime(data.getWorklife());
        inviteChat.setUserSalary(data.getExpectSalary());
        inviteChat.setResumeId(resumeId);

        resumeView.setView(data);
        // lastLoginTime is parsed as epoch seconds, so both values are in seconds. For example,
        // now 5000 and last 4400 gives 600. A non-numeric value makes parseLong throw.
        long curLoadTime = System.currentTimeMillis() / 1000;
        long lastLoadTime = Long.parseLong(data.getLastLoginTime());
        long time = (curLoadTime - lastLoadTime);//距上次登录的秒数
        L.d("System.currentTimeMillis() " + System.currentTimeMillis());
        L.d("data.getLastLoginTime() " + data.getLastLoginTime());
        String position = DateTimeHelper.getOnLine(time);
        // getOnLine returns "0" to mean online, which gets the first background and a fixed label.
        // Any other return value is shown as the label text.
        if (position.equals("0")) {
            onLineTv.setBackgroundResource(R.drawable.shape_talents1);
            onLineTv.setText("在线");
        } else {
            onLineTv.setBackgroundResource(R.drawable.shape_talents2);
            onLineTv.setText(position);
        }

        //设置头像数据
        headUrl = data.getPhoto();
        // Kept in headUrl so clickHead can open the same image full size.
        ImageLoader.getInstance().displayImage(headUrl, headIv, ImageUtil.initYDisplayImageOptions());
        nikeName = data.getUserName();
        nicknameTv.setText(data.getUserName());
        // Gender "0" adds the boy icon and "1" the girl icon. Any other value leaves the name
        // without an icon.
        if (data.getGender().equals("0")) {
            Drawable nav_up = getResources().getDrawable(R.drawable.boy);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            nicknameTv.setCompoundDrawables(null, null, nav_up, null);
        } else if (data.getGender().equals("1")) {
            Drawable nav_up = getResources().getDrawable(R.drawable.girl);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            nicknameTv.setCompoundDrawables(null, null, nav_up, null);
        }
        // Joins school and major with a spaced bar, e.g. "School  |  Major".
        titleTv.setText(String.format("%s  |  %s", data.getResumeSchool(), data.getResumeMajor()));
        top_titleTv.setText(data.getExpectCareer());

    }

    /**
     * headUrl is null until setView runs, so a tap before loading opens BigPhotoActivity without a
     * URL.
     */
    @OnClick(R.id.head)
    public void clickHead() {
        startActivity(new Intent(this, BigPhotoActivity.class).putExtra("url", headUrl));
    }
}
