/*
 * Shows the consultant landing screen. It loads three ranked rows of consultants from one request,
 * and its tiles and links open quick ask, quick answer, the ranked lists and the category screens.
 * initViewsAndEvents runs the first load with the loading overlay, wires every click and
 * pull-to-refresh handler, and may start a one-time hint. Pull-to-refresh calls the same getData
 * without the overlay, so errors on refresh only end the spinner. The hint plays as a delayed
 * fade-in followed by a delayed fade-out. A preference flag is written at the start of the
 * fade-out, and that flag stops the hint from playing on later visits.
 */
package info.belmeza.novice.activity.consultation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.SearchTeacherActivity;
import info.belmeza.novice.activity.TeacherPosterActivity;
import info.belmeza.novice.activity.quickask.QuickAskActivity;
import info.belmeza.novice.activity.quickask.teacher.QuickAnswerActivity;
import info.belmeza.novice.bean.TaecherMain;
import info.belmeza.novice.bean.TaecherMainResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.activity.TeacherItemView;

public class TeacherMainActivity extends BaseCommonActivity {

    /**
     * Pull-to-refresh container. It is also returned as the loading target and is told to finish
     * refreshing after every response or error.
     */
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Four category tiles. Each opens TeacherChargingActivity with its own code from "1" to "4"
     * and its own title.
     */
    @Bind(R.id.layout1)
    RelativeLayout layout1;
    @Bind(R.id.layout2)
    RelativeLayout layout2;
    @Bind(R.id.layout3)
    RelativeLayout layout3;
    @Bind(R.id.layout4)
    RelativeLayout layout4;
    @Bind(R.id.ask_layout)
    RelativeLayout askLayout;
    @Bind(R.id.answer_layout)
    RelativeLayout answerLayout;
    @Bind(R.id.praise)
    LinearLayout fiveStartLayout;
    @Bind(R.id.sentiment)
    LinearLayout attentionLayout;
    @Bind(R.id.news)
    LinearLayout newConLayout;
    @Bind(R.id.praise_more)
    TextView fiveStartTv;
    @Bind(R.id.sentiment_more)
    TextView attentionTv;
    @Bind(R.id.news_more)
    TextView newConTv;
    @Bind(R.id.search_title)
    TextView search;

    /**
     * Image view that carries the one-time hint. It starts INVISIBLE, becomes VISIBLE when the
     * fade-in starts, and goes back to INVISIBLE after the fade-out. A tap on mainLayout sets it
     * to GONE.
     */
    @Bind(R.id.hint)
    ImageView hintTv;
    @Bind(R.id.main)
    LinearLayout mainLayout;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_main;
    }

    /**
     * Returns the refresh layout to the base class, which toggleShowLoading and toggleShowError
     * act through.
     */
    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP stops a second copy from being created when this screen is already
     * at the top of the task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Called with true so the overlay shows and a failure puts up a retry view. Refreshes call
        // it with false.
        getData(true);
        setListener();
        // Starts hidden so that the fade-in has nothing visible to fade from. It stays hidden
        // whenever the hint is skipped.
        hintTv.setVisibility(View.INVISIBLE);
        // The flag is saved only when the fade-out step runs. If the screen finishes before that
        // step, the flag stays unset and the hint plays again on the next visit.
        if (!Preferences.getBoolean("first_time_show_teahcer_hint")) {
            showFadeInAnimation();
        }
    }

    private void setListener() {
        askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "quick_ask");
                QuickAskActivity.start(mContext);
            }
        });
        answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.statisticsEvent(mContext, "quick_answer");
                // The checks run in this order: login first, then an approved consultant, then one
                // under review. Anyone else gets the invitation to become a consultant. A user who
                // is not logged in is sent to login whatever their consultant state.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else if (MyApplication.getApp().isTeacherCode()) {
                    QuickAnswerActivity.start(mContext);
                } else if (MyApplication.getApp().isTeacherChecking()) {
                    //弹窗提示资料审核中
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
                    // The prompt says that only consultants can answer. Its positive button opens
                    // the page for becoming one, and cancel does nothing.
                    showAlertDialog("成为顾问后才能参与秒答哦", "成为顾问", "取消", new AlertDialog.OnChooseClickListener() {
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
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the main layout dismisses the hint early, but only while it is
                // fully shown. The fade-out still runs later and sets the view back to INVISIBLE.
                if (hintTv.getVisibility() == View.VISIBLE) {
                    hintTv.setVisibility(View.GONE);
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchTeacherActivity.start(mContext, true);
                MyApplication.statisticsEvent(mContext, "click_search_teacher");

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // false keeps the overlay off, so a failed refresh only stops the spinner and
                // leaves the rows already shown.
                getData(false);
            }
        });
        fiveStartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list code and title go together: "1" praise, "2" popularity, "3" newcomers.
                TeacherListActivity.start(mContext, "1", "五星好评顾问");
                MyApplication.statisticsEvent(mContext, "click_teacherlist_praise");
            }
        });
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherListActivity.start(mContext, "2", "指点迷津人气榜");
                MyApplication.statisticsEvent(mContext, "click_teacherlist_heat");

            }
        });
        newConTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherListActivity.start(mContext, "3", "新晋榜");
                MyApplication.statisticsEvent(mContext, "click_teacherlist_novice");

            }
        });


        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherChargingActivity.start(mContext, "1", "找顾问充电 - 求职");
                MyApplication.statisticsEvent(mContext, "click_charging_job");

            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherChargingActivity.start(mContext, "2", "找顾问充电 - 创业");
                MyApplication.statisticsEvent(mContext, "click_charging_entrepreneurship");

            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherChargingActivity.start(mContext, "3", "找顾问充电 - 职场");
                MyApplication.statisticsEvent(mContext, "click_charging_workplace");

            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherChargingActivity.start(mContext, "4", "找顾问充电 - 其他");
                MyApplication.statisticsEvent(mContext, "click_charging_other");

            }
        });
    }

    /**
     * isShow decides whether the loading overlay and the retry error view take part. Every retry
     * button calls getData(true) again, so a retry always shows the overlay.
     */
    private void getData(final boolean isShow) {
        if (isShow) {
            toggleShowLoading(true);
        }
        // Sends the stored user account to the board endpoint. The composed transformer delivers
        // the result to the observer below.
        RetrofitClient.getApiForPublic().getConsTotallBoardObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<TaecherMainResponse>() {
                    @Override
                    public void onNext(final TaecherMainResponse response) {
                        // With a null response, the spinner stops and, on a first load, a retry
                        // view is shown. The overlay is replaced only in that first-load case.
                        if (response == null) {
                            swipeRefreshLayout.finishRefresh();
                            if (isShow) {
                                toggleShowError(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(true);
                                    }
                                });
                            }
                        } else {
                            swipeRefreshLayout.finishRefresh();

                            // A success with a null or empty data list hides the overlay but
                            // leaves the three rows as they were.
                            if (response.isSuccess()) {
                                if (isShow) {
                                    toggleShowLoading(false);
                                }
                                if (response.getData() != null && !response.getData().isEmpty()) {
                                    // Only the first board entry is used. It holds all three
                                    // ranked lists.
                                    final TaecherMain data = response.getData().get(0);

                                    // Clearing each row before refilling it keeps repeated
                                    // refreshes from stacking duplicates. A fiveStart list of 3
                                    // always leaves exactly 3 item views, however many times the
                                    // data reloads.
                                    fiveStartLayout.removeAllViews();
                                    for (int i = 0; i < data.getFiveStart().size(); i++) {
                                        TeacherItemView teacherItemView = new TeacherItemView(mContext);
                                        teacherItemView.setView(data.getFiveStart().get(i));
                                        fiveStartLayout.addView(teacherItemView);
                                    }

                                    attentionLayout.removeAllViews();
                                    for (int i = 0; i < data.getAttention().size(); i++) {
                                        TeacherItemView teacherItemView = new TeacherItemView(mContext);
                                        teacherItemView.setView(data.getAttention().get(i));
                                        attentionLayout.addView(teacherItemView);
                                    }

                                    newConLayout.removeAllViews();
                                    for (int i = 0; i < data.getNewCon().size(); i++) {
                                        TeacherItemView teacherItemView = new TeacherItemView(mContext);
                                        teacherItemView.setView(data.getNewCon().get(i));
                                        newConLayout.addView(teacherItemView);
                                    }
                                }


                            } else if (isShow) {
                                toggleShowError(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(true);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass handles the error first. The rest only resets this
                        // screen's own state.
                        super.onError(e);
                        // The field can already be null if unbind cleared the views before the
                        // error arrived.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.finishRefresh();
                        }
                        if (isShow) {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(true);

                                }
                            });
                        }

                    }

                });
    }

    /**
     * Posts to the calling thread's looper, which is the main thread here. The sequence is a 1000
     * ms wait, a 1000 ms fade-in, a 5000 ms hold, then a 1000 ms fade-out, about 8 seconds in all.
     */
    private void showFadeInAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the animation when the activity is already closing, so nothing plays on a
                // screen that is going away.
                if (TeacherMainActivity.this.isFinishing()) {
                    return;
                }
                YoYo.with(Techniques.FadeIn)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Sets the view visible at the start, because the fade animates
                                // opacity only and the view was left INVISIBLE.
                                hintTv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The fade-out is chained from the fade-in's end, so the hold
                                // starts only after the hint is fully shown.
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
        }, 1000);
    }

    private void showFadeOutAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TeacherMainActivity.this.isFinishing()) {
                    return;
                }
                // Written before the fade-out plays, so the hint counts as seen even if the user
                // leaves during this last second.
                Preferences.saveBoolean("first_time_show_teahcer_hint", true);
                YoYo.with(Techniques.FadeOut)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The activity may have been unbound by the time the fade-out
                                // ends.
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
        }, 5000);
    }

}
