/*
 * Shows one applicant's resume to a company user and lets the user reject it or send an interview
 * invitation. getData reads the arguments, loadData fetches the resume, setView fills the header
 * and hands the body to ResumeView, and setResume shows the controls for the current status. The
 * arguments arrive either as a job list plus a position or as separate codes. setType sends a
 * status change: it first updates the shared list entry, reverts it on failure, and for status "3"
 * also sends an interview message over NIM. Two handlers run a one-time hint animation, and their
 * pending posts are cancelled on stop and on view destruction.
 */
package info.belmeza.novice.fragment.company;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AttachmentResumeActivity;
import info.belmeza.novice.activity.BigPhotoActivity;
import info.belmeza.novice.activity.resume.view.ResumeView;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.db.dao.JobResumeDao;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.im.session.extension.InterviewAttachment;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.MyScrollView;
import info.belmeza.novice.view.job.InviteDialog;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ResumeFragment extends BaseCommonFragment {

    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.back)
    ImageView backIv;
    @Bind(R.id.chat)
    ImageView chatIv;
    @Bind(R.id.nickname)
    TextView nicknameTv;
    @Bind(R.id.title)
    TextView titleTv;
    @Bind(R.id.no)
    TextView noTv;
    @Bind(R.id.yes)
    TextView yesTv;
    @Bind(R.id.pass)
    TextView passTv;
    @Bind(R.id.no_pass)
    TextView no_passTv;
    @Bind(R.id.job_name)
    TextView job_nameTv;
    @Bind(R.id.undetermined)
    LinearLayout undeterminedLayout;
    @Bind(R.id.bottom)
    LinearLayout bottomLayout;
    @Bind(R.id.attachment)
    ImageView attachmentIv;
    /**
     * Declared as an ImageView despite the name; the hint animations fade this view in and out.
     */
    @Bind(R.id.hint)
    ImageView hintTv;
    @Bind(R.id.sv)
    MyScrollView scrollView;
    @Bind(R.id.root)
    LinearLayout resumeRootView;
    @Bind(R.id.top_title)
    TextView toptitleTv;

    /**
     * Holds the first element of the resume response; it is null until loadData succeeds, so
     * setView must not run before then.
     */
    ResumeInfoData data;
    /**
     * Stays 1 when a single resume is opened and becomes the list length when a list is passed in.
     */
    int size = 1;//列表条数
    /**
     * The list passed in the arguments. setType writes the new status into the entry at position,
     * and restoreType undoes that write.
     */
    private List<MyJobInfoData> list;
    /**
     * The server's status code as read in setView; setResume switches on it, and setType captures
     * it as the value to restore.
     */
    private String type;
    private String job;
    private int position;
    private String resumeId;
    private String userCode;
    private String resumeCode;
    private String headUrl;
    /**
     * 简历控件
     */
    ResumeView resumeView;

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_student_index;
    }

    @Override
    protected void initViewsAndEvents() {
        // ResumeView must exist before loadData can finish, because setView delegates to it.
        // getData must run before loadData and initDao, because both read resumeId and resumeCode.
        resumeView = new ResumeView(mContext, resumeRootView);
        getData();
        loadData();
        setClickListener();
        initDao();
    }

    private void initDao() {
        JobResumeDao dao = new JobResumeDao(mContext);
        // The last 8 characters of resumeCode are parsed as the local record id, for example
        // "AB00001234" gives 1234. resumeCode must therefore be at least 8 characters long and end
        // in digits, or this line throws.
        int jid = Integer.parseInt(resumeCode.substring(resumeCode.length() - 8));
        dao.updateCheck(jid);
        // After the record is marked as checked, listeners are told to refresh the job badge.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_JOB_DOT));
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            list = (List<MyJobInfoData>) bundle.getSerializable("list");
            // An empty or missing list means a single resume is being opened, so the codes and the
            // chat icon's visibility come straight from the arguments.
            if (list == null || list.size() <= 0) {
                resumeCode = bundle.getString("resumeCode");
                resumeId = bundle.getString("resumeId");
                userCode = bundle.getString("userCode");
                boolean isShowChat = bundle.getBoolean("isShowChat");
                if (isShowChat) {
                    chatIv.setVisibility(View.VISIBLE);
                } else {
                    chatIv.setVisibility(View.INVISIBLE);
                }
            } else {
                // In list mode position must be a valid index into list; the chat icon keeps its
                // layout visibility here.
                size = list.size();
                position = bundle.getInt("position");
                resumeCode = list.get(position).getResumeCode();
                resumeId = list.get(position).getResumeId();
                userCode = list.get(position).getUserCode();
            }
        }
    }

    private void setClickListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws if the fragment has already been detached when back is
                // tapped.
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        /**
         * 跳转至聊天界面
         */
        chatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the applicant's code as the student account and this user's account as
                // the teacher account. The nickname text is empty until setView has run.
                getInterviewStatus(userCode, Preferences.getUserAccount(), nicknameTv.getText().toString());
            }
        });
        attachmentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentResumeActivity.start(mContext, Urls.StaticHtml.ATTACHMENTRESUME + userCode, false);
            }
        });
    }

    /**
     * 获取简历信息
     */
    private void loadData() {
        // The resume is requested with both ids, and the results are delivered on the main thread
        // tied to this fragment's lifecycle.
        RetrofitClient.getApiForCompany().getResumeObservable(resumeId, resumeCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ResumeInfo>() {

                    @Override
                    public void onNext(ResumeInfo response) {
                        // A response that is not a success leaves the screen as it is without
                        // showing the error view; only the first element of the data list is used.
                        if (response.isSuccess()) {
                            data = response.getData().get(0);
                            setView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The retry listener simply calls loadData again, so every retry sends a
                        // fresh request with the same ids.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    private void setView() {
        resumeView.setView(data);
        // The attachment icon appears only when the flag is exactly "1". The hint animation is
        // scheduled only while the saved first-time flag is still false.
        if (data.getIfAttachment().equals("1")) {
            attachmentIv.setVisibility(View.VISIBLE);
            if (!Preferences.getBoolean("first_time_show_attachment")) {
                showFadeInAnimation();
            }
        } else {
            attachmentIv.setVisibility(View.GONE);
        }
        // The photo URL is kept so clickHead can hand it to the full-size photo screen.
        headUrl = data.getPhoto();
        ImageLoader.getInstance().displayImage(data.getPhoto(),
                headIv, ImageUtil.getDefaultOption());
        bottomLayout.setVisibility(View.VISIBLE);
        type = data.getResumeStatus();
        job = data.getPositionName();
        nicknameTv.setText(data.getUserName());
        // Gender "0" gets the boy icon and "1" the girl icon; any other value leaves the name
        // without an icon.
        if (data.getGender().equals("0")) {
            Drawable boy = getResources().getDrawable(R.drawable.boy);
            // setCompoundDrawables uses the drawable's current bounds, so without setBounds the
            // icon would have zero size and not show.
            boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
            nicknameTv.setCompoundDrawables(null, null, boy, null);
        } else if (data.getGender().equals("1")) {
            Drawable girl = getResources().getDrawable(R.drawable.girl);
            girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
            nicknameTv.setCompoundDrawables(null, null, girl, null);
        }
        // The subtitle joins school and major with a padded bar, for example "City College  |
        // Physics".
        titleTv.setText(String.format("%s  |  %s", data.getResumeSchool(), data.getResumeMajor()));
        toptitleTv.setText(job);
        //设置简历状态
        setResume();
    }

    private void setResume() {
        // "0" and "1" are both treated as pending and show the reject and invite buttons, "2"
        // shows the rejected label, and every other code, including "3", shows the passed label.
        switch (type) {
            case "0":
            case "1":
                undeterminedLayout.setVisibility(View.VISIBLE);
                passTv.setVisibility(View.GONE);
                no_passTv.setVisibility(View.GONE);
                //淘汰
                noTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog("确定将简历设为淘汰吗？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // Rejection sends status "2" with no time, so setType uses the
                                // two-argument request.
                                setType("2", null);
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                });
                //发送面试邀请
                yesTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInviteDialog();
                    }
                });
                break;
            case "2":
                undeterminedLayout.setVisibility(View.GONE);
                passTv.setVisibility(View.GONE);
                no_passTv.setVisibility(View.VISIBLE);
                break;
            default:
                undeterminedLayout.setVisibility(View.GONE);
                passTv.setVisibility(View.VISIBLE);
                no_passTv.setVisibility(View.GONE);
                break;
        }
    }

    private void showInviteDialog() {
        InviteDialog dialog = new InviteDialog(mContext, job);
        dialog.setCancelable(true);
        dialog.setOnDialogClickListener(new InviteDialog.OnDialogClickListener() {
            @Override
            public void onItemClickListener(String position, String time) {
                // The dialog's first value is used as the new status code and its time string goes
                // with it in the request.
                setType(position, time);
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // The dialog is shown through a transaction with a close transition and an empty tag.
        dialog.show(ft, "");
    }

    /**
     * 修改状态
     */
    public void setType(String type, final String time) {
        // type2 keeps the requested code for the callback. oldType and wasFocusable record the
        // state that restoreType puts back if the request fails.
        final String type2 = type;
        final String oldType = this.type;
        final boolean wasFocusable = yesTv.isFocusable();
        // The invite button is disabled while the request is in flight, so a second tap cannot
        // send a duplicate request.
        yesTv.setFocusable(false);
        yesTv.setEnabled(false);
        if (null != list && list.size() != 0) {
            // The list entry is updated before the server answers, so other screens sharing this
            // list already see the new status.
            list.get(position).setResumeStatus(type);
        }
        showLoading(true);
        Observable<BaseResponse> observable;
        // A non-empty time selects the three-argument request; a null or empty time sends the
        // status alone.
        if (!TextUtils.isEmpty(time)) {
            observable = RetrofitClient.getApiForCompany().updateResumeStatusObservable(resumeCode, type, time);
        } else {
            observable = RetrofitClient.getApiForCompany().updateResumeStatusObservable(resumeCode, type);
        }
        observable.compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            // Code "3" is the only one that shows the sent toast, switches to the
                            // passed label and sends a custom P2P IM message to userCode. The
                            // message carries the saved company name, the job and the time.
                            if (type2.equals("3")) {
                                ToastUtil.show("发送成功");
                                undeterminedLayout.setVisibility(View.GONE);
                                passTv.setVisibility(View.VISIBLE);
                                no_passTv.setVisibility(View.GONE);
                                IMMessage message = MessageBuilder.createCustomMessage(userCode, SessionTypeEnum.P2P, new InterviewAttachment(
                                        Preferences.getString("company_name"),
                                        job,
                                        time));
                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            } else {
                                undeterminedLayout.setVisibility(View.GONE);
                                passTv.setVisibility(View.GONE);
                                no_passTv.setVisibility(View.VISIBLE);
                            }
                            // Posted only on success, so job lists refresh only after the server
                            // has accepted the change.
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_JOB));
                        } else {
                            // A response without success reverts the list entry and re-enables the
                            // button, but no toast is shown, unlike onError.
                            restoreType(oldType, wasFocusable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        restoreType(oldType, wasFocusable);
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Puts the list entry back to the status it had before setType. The button is always
     * re-enabled, while focusability returns to its saved value.
     */
    private void restoreType(String oldType, boolean wasFocusable) {
        if (null != list && list.size() != 0) {
            list.get(position).setResumeStatus(oldType);
        }
        yesTv.setFocusable(wasFocusable);
        yesTv.setEnabled(true);
    }

    /**
     * 进入聊天界面前需要先调该接口
     */
    private void getInterviewStatus(final String studentAccount, final String teacherAccount, final String nickName) {
        // The chat screen opens only when this lookup returns at least one interview record.
        showLoading();
        RetrofitClient.getApiForPublic().getInterviewStatus(studentAccount, teacherAccount)
                .compose(SchedulersUtil.<InterviewStateResponse>io_main_life(this))
                .subscribe(new BaseObserver<InterviewStateResponse>() {
                    @Override
                    public void onNext(InterviewStateResponse response) {
                        dismissLoading();
                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else if (response.getData() == null || response.getData().size() == 0) {
                            ToastUtil.show("无效面试记录");
                        } else {
                            List<InterviewState> data = response.getData();
                            XiaobaiHelper.startChat2(mContext,
                                    data, studentAccount, nickName, true,false);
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

    @OnClick(R.id.head)
    public void clickHead() {
        // headUrl is null until setView has run, so an early tap sends no URL.
        startActivity(new Intent(mContext, BigPhotoActivity.class).putExtra("url", headUrl));
    }

    /**
     * Both handlers attach to the looper of the thread that constructs the fragment, and their
     * runnables are single instances so removeCallbacks can cancel them.
     */
    Handler mHandler1 = new Handler();
    ResumeFragment.FadeInRunnable mRunnable1 = new ResumeFragment.FadeInRunnable();

    class FadeInRunnable implements Runnable {

        @Override
        public void run() {
            // The flag is saved when the fade-in starts, so the hint is shown at most once even if
            // the later steps are cancelled.
            Preferences.saveBoolean("first_time_show_attachment", true);
            YoYo.with(Techniques.FadeIn)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Guards against hintTv having been cleared by unbind before the
                            // animation callback runs.
                            if(hintTv!=null)
                            hintTv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // When the 1000 ms fade-in ends, the fade-out is scheduled 2500 ms
                            // later. The hint therefore stays visible for about 2.5 s between the
                            // two animations.
                            showFadeOutAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(1000)
                    .playOn(hintTv);
        }
    }

    Handler mHandler2 = new Handler();
    ResumeFragment.FadeOutRunnable mRunnable2 = new ResumeFragment.FadeOutRunnable();

    private void showFadeOutAnimation() {
        // Scheduled from the fade-in's end callback, so the complete sequence takes about 1 s
        // delay, 1 s fade-in, 2.5 s hold and 1 s fade-out, roughly 5.5 s after setView.
        mHandler2.postDelayed(mRunnable2, 2500);
    }

    class FadeOutRunnable implements Runnable {

        @Override
        public void run() {
            YoYo.with(Techniques.FadeOut)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (hintTv != null) {
                                hintTv.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(1000)
                    .playOn(hintTv);
        }
    }

    private void showFadeInAnimation() {
        // The fade-in starts 1000 ms after setView, which gives the screen time to settle first.
        mHandler1.postDelayed(mRunnable1, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes only queued runnables, so a delayed animation cannot start on a destroyed view.
        // An animation that is already playing is not stopped here.
        mHandler1.removeCallbacks(mRunnable1);
        mHandler2.removeCallbacks(mRunnable2);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same cancellation on stop keeps a pending hint from playing while the screen is
        // hidden. Because the flag may already be saved, the hint will not be scheduled again.
        mHandler1.removeCallbacks(mRunnable1);
        mHandler2.removeCallbacks(mRunnable2);
    }
}
