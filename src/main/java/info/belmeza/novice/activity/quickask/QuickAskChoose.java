/*
 * Entry screen where the user chooses to ask or to answer quick questions. Ask always opens
 * QuickAskActivity, which makes its own login check when a question is started. Answer records a
 * statistics event, then routes by account status. A user who is not logged in goes to login, a
 * confirmed teacher goes to QuickAnswerActivity, and a teacher still under review gets an
 * information dialog. Anyone else is offered the way to become a consultant.
 */
package info.belmeza.novice.activity.quickask;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.TeacherPosterActivity;
import info.belmeza.novice.activity.quickask.teacher.QuickAnswerActivity;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

public class QuickAskChoose extends BaseCommonActivity {

    /**
     * Unlike QuickAskActivity.start, this adds no NEW_TASK flag, only SINGLE_TOP.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QuickAskChoose.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Bind(R.id.ask)
    ImageView askIv;

    @Bind(R.id.answer)
    ImageView answerIv;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quickask_choose;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The ask path records its statistics event before any login check, so it counts taps by
        // users who are not logged in too.
        askIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "quick_ask");
                QuickAskActivity.start(mContext);
            }
        });
        answerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "quick_answer");
                // The order of checks matters: login comes first, and isTeacherCode is tested
                // before isTeacherChecking, so an account with both flags goes straight to
                // answering.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else if (MyApplication.getApp().isTeacherCode()) { // 已经是老师
                    QuickAnswerActivity.start(mContext);
                } else if (MyApplication.getApp().isTeacherChecking()) { //老师 审核中
                    // A cancelable single-button dialog whose button handler does nothing, shown
                    // with a close transition under an empty tag.
                    SingleDialog dialog = new SingleDialog();
                    dialog.setCancelable(true);
                    dialog.setListener(new SingleDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {

                        }
                    });
                    dialog.setString("知道了", "审核结果将在提交后三个工作日内反馈，请耐心等待");
                    dialog.setShowTitle();
                    dialog.setTitleText("资料审核中");
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    dialog.show(ft, "");
                } else {
                    // For users who are neither teachers nor under review, the positive choice
                    // opens TeacherPosterActivity and the negative choice does nothing.
                    showAlertDialog("成为顾问后才能参与秒答哦",
                            "成为顾问",
                            "取消",
                            new AlertDialog.OnChooseClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    TeacherPosterActivity.start(mContext);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
            }
        });
    }

}
