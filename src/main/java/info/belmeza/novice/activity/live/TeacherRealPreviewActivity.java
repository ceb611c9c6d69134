/*
 * Shows a teacher's view of one live session. The teacher can start the live once it is due, or
 * open its replay once it has ended. showView installs the theme and question tabs before handing
 * the data to the base class. The go icon leads to a confirmation and reconnect notice, a
 * start-live request, a camera permission check and finally TeacherRealActivity. Alternatively,
 * when the live status is STATE_REPLAY, it fetches a replay URL for ReplayActivity. The bottom
 * text is a countdown or "time to start" prompt, shown only while the state is STATE_NOT_START and
 * the theme tab is selected.
 */
package info.belmeza.novice.activity.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.bean.live.PlayUrl;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.PublicUrl;
import info.belmeza.novice.bean.live.StartLiveResponse;
import info.belmeza.novice.business.live.activity.BaseLiveActivity;
import info.belmeza.novice.business.live.adapter.BaseLiveAdapter;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.teacher.LiveDetailThemeFragment;
import info.belmeza.novice.fragment.teacher.LiveQuestionFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherRealPreviewActivity extends BaseLiveActivity {

    public static void start(Context context, String liveCode) {
        Intent intent = new Intent(context, TeacherRealPreviewActivity.class);
        // SINGLE_TOP reuses the instance if it is already at the top of the task rather than
        // stacking a second one; NEW_TASK allows starting from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveCode", liveCode);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
    }

    @Override
    protected void onStateReplay() {
        super.onStateReplay();
        // Once the live can be replayed, the bottom prompt is hidden.
        bottomTv.setVisibility(View.GONE);
    }

    @Override
    protected void onStateGoing() {
        super.onStateGoing();
    }

    @Override
    protected void onStateNotStart() {
        super.onStateNotStart();
        // Before the live starts, the go icon becomes the start-live icon and the countdown prompt
        // is refreshed.
        goIv.setImageDrawable(getResources().getDrawable(R.drawable.start_live_icon));
        showBottomTv();
    }

    @Override
    protected void onStateCancel() {
        super.onStateCancel();
    }

    @Override
    protected void onStateOther() {
        super.onStateOther();
    }

    @Override
    protected void showView(LiveDetailsInfoData data) {
        // Fragments and the adapter are set up before super.showView. The theme fragment is told
        // whether the state is STATE_NOT_START.
        fragmentList.add(LiveDetailThemeFragment.newInstance(data, state == STATE_NOT_START, liveCode));
        fragmentList.add(LiveQuestionFragment.newInstance(liveCode));
        List<String> tabNames = new ArrayList<>();
        tabNames.add("主题");
        tabNames.add("提问");
        indicatorViewPager.setAdapter(new BaseLiveAdapter(getSupportFragmentManager(), this, tabNames, fragmentList));
        super.showView(data);
    }

    @Override
    protected void setOnClick() {
        super.setOnClick();
        goIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status 5 is a finished live with a replay
                if (Integer.parseInt(liveData.getLiveStatus()) != STATE_REPLAY) {
                    showGoDialog();
                } else {
                    getReplay();
                }
            }
        });
    }

    private void showGoDialog() {
        // A start time that is now or still ahead asks "not yet time, start anyway?" first. Only
        // the positive choice leads on to the reconnect notice whose button calls startLive; "not
        // now" does nothing.
        if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") >= System.currentTimeMillis()) {
            showAlertDialog("现在还没到开始时间，确定开始直播吗？", "确定开始", "暂不", new AlertDialog.OnChooseClickListener() {
                @Override
                public void onPositiveClick() {
                    SingleDialog dialog = new SingleDialog();
                    dialog.setCancelable(true);
                    dialog.setListener(new SingleDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            startLive();
                        }
                    });
                    dialog.setString("知道了", "直播过程中若出现中断情况，请及时重连");
                    dialog.setShowTitle();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    dialog.show(ft, "");
                }

                @Override
                public void onNegativeClick() {
                }
            });
        } else {
            // Once the start time has passed, the confirmation is skipped and the reconnect
            // notice, with its own title, leads straight to startLive.
            SingleDialog dialog = new SingleDialog();
            dialog.setCancelable(true);
            dialog.setTitleText("温馨提示");
            dialog.setListener(new SingleDialog.OnChooseClickListener() {
                @Override
                public void onPositiveClick() {
                    startLive();
                }
            });
            dialog.setString("知道了", "直播过程中若出现中断情况，请及时重连");
            dialog.setShowTitle();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            dialog.show(ft, "");
        }
    }

    private void showBottomTv() {
        if (state == STATE_NOT_START) {
            String content;
            // A start time at or before now prompts the teacher to begin. Otherwise the prompt
            // shows the remaining milliseconds formatted by XiaobaiHelper.formatDuring; for
            // example, a start 90 minutes ahead passes 5,400,000.
            if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") <= System.currentTimeMillis()) {
                content = "直播时间已到，请开启直播";
            } else {
                content = "距离开始还有：" + XiaobaiHelper.formatDuring(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis());
            }
            bottomTv.setText(content);
            bottomTv.setVisibility(View.VISIBLE);
        } else {
            bottomTv.setVisibility(View.GONE);
        }
    }

    private void startLive() {
        RetrofitClient.getApiForTeacher().startLiveObservable(liveCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<StartLiveResponse>() {
                    @Override
                    public void onNext(StartLiveResponse response) {
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else if (response.isSuccess()) {
                            // The bottom prompt is refreshed before the permission request. The
                            // live screen opens only through superPermission, with the first
                            // publishing URL in the response, once CAMERA access is granted.
                            showBottomTv();
                            checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    TeacherRealActivity.start(mContext, liveData, response.getData().get(0).getPublicUrl());
                                }
                            }, "请给予权限，才能正常使用", Manifest.permission.CAMERA);
                        } else {
                            // Server-side refusals show the response description; a null response
                            // shows the generic error string.
                            ToastUtil.show(response.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getReplay() {
        RetrofitClient.getApiForTeacher().getReplayObservable(liveCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<PlayUrlResponse>() {
                    @Override
                    public void onNext(PlayUrlResponse response) {
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else if (response.isSuccess()) {
                            // The first play URL of a successful response is passed to
                            // ReplayActivity. An unsuccessful, non-null response produces no
                            // message.
                            PlayUrl playUrl = response.getData().get(0);
                            ReplayActivity.start(mContext, liveData, playUrl.getPlayUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Detail, refresh, live-start and payment events each reload the live details without
        // conditions.
        if (eventCenter.getEventCode() == EventCenter.LIVE_DETAILS ||
                eventCenter.getEventCode() == EventCenter.REFRESH_LIVE) {
            requestData(false);
        }

        if (eventCenter.getEventCode() == EventCenter.REAL_LIVE_START ||
                eventCenter.getEventCode() == EventCenter.PAY_LIVE_SUCCESS) {
            requestData(false);
        }

    }

    @Override
    protected void pageSelected(int position) {
        super.pageSelected(position);
        // The prompt belongs to the theme tab only: selecting the question tab hides it, and
        // returning to the theme tab recomputes it from state and start time.
        if (position == 1) {
            bottomTv.setVisibility(View.GONE);
        }
        if (position == 0) {
            showBottomTv();
        }
    }

}
