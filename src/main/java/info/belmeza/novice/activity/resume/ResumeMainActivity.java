/*
 * Shows the signed-in user's resume list, lets the user add or delete resumes, and opens the
 * attachment upload page. initViewsAndEvents loads the list and wires the static buttons.
 * getResumeInfo fetches the list for the stored account and hands a successful reply to setView,
 * which rebuilds resumeLayout from scratch. A successful add, a successful delete and an
 * EventCenter MY_RESUME event all call getResumeInfo again, so changes appear by redrawing from a
 * fresh server reply. The list field carries the current item views from one rebuild to the next.
 */
package info.belmeza.novice.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AttachmentResumeActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.resume.ResumeListData;
import info.belmeza.novice.bean.resume.ResumeListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.resume.ResumeItemView;

import java.util.ArrayList;
import java.util.List;

public class ResumeMainActivity extends BaseCommonActivity {

    @Bind(R.id.root)
    LinearLayout rootLayout;

    @Bind(R.id.resume_layout)
    LinearLayout resumeLayout;

    @Bind(R.id.attachmentrl)
    RelativeLayout attachmentLayout;

    @Bind(R.id.attachment)
    TextView attachmentTv;

    @Bind(R.id.sv)
    ScrollView scrollView;

    @Bind(R.id.add_resume_layout)
    LinearLayout addResumelayout;

    @Bind(R.id.hint_layout)
    RelativeLayout hintLayout;

    @Bind(R.id.close)
    ImageView closeIv;

    /**
     * Set by setView from the first resume's attachment URL when that URL is non-empty.
     */
    String url = "";

    /**
     * Item views from the last setView, in display order, so the next rebuild can release their
     * drawing caches before clearing them.
     */
    List<View> list = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ResumeMainActivity.class);
        // SINGLE_TOP keeps a second launch from stacking another copy when this screen is already
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "我的简历";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_resume_main;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error states toggled below are drawn against the scroll view.
        return scrollView;
    }

    @Override
    protected void initViewsAndEvents() {
        getResumeInfo();

        setListener();
    }

    /**
     * 获取简历列表
     */

    private void getResumeInfo() {
        // Loading is hidden only in onNext. On failure the error view takes over, and its retry
        // listener calls this method again.
        toggleShowLoading(true);
        RetrofitClient.getApiForPublic().getResumelistObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<ResumeListInfo>() {
                    @Override
                    public void onNext(ResumeListInfo response) {
                        toggleShowLoading(false);
                        // A reply that is not successful only hides loading and leaves the
                        // previous list on screen.
                        if (response.isSuccess()) {
                            setView(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toggleShowError(true, new View.OnClickListener() {
                            public void onClick(View v) {
                                getResumeInfo();
                            }
                        });
                    }

                });
    }

    private void setView(final ResumeListInfo response) {
        final List<ResumeListData> data = response.getData();

        // Old item views are removed before new ones are built, so repeated reloads do not
        // duplicate entries.
        resumeLayout.removeAllViews();
        for (View view : list) {
            view.destroyDrawingCache();
        }
        list.clear();

        // 添加实例
        boolean hasFirst = false;
        for (int i = 0; i < data.size(); i++) {
            ResumeItemView view = new ResumeItemView(mContext);
            view.setData(response, i);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the form for the tapped resume by its id. The index is captured in
                    // finalI because the anonymous listener needs an effectively final value.
                    FillResumeActivity.start(mContext, data.get(finalI).getResumeId(), true);
                }
            });
            view.setOnCloseListener(new ResumeItemView.OnCloseListener() {
                @Override
                public void onClick(final String id) {
                    showAlertDialog("确定删除本条简历?", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delResume(id);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            });

            // The resume name is parsed as a slot number from 1 to 3, and the view is inserted so
            // the list ends in the order 1, 2, 3 whatever order the server sends. For example,
            // names 2, 3, 1 give [2], then [2, 3], then [1, 2, 3].
            switch (Integer.parseInt(data.get(i).getResumeName())) {
                case 1:
                    list.add(0, view);
                    hasFirst = true;
                    break;
                case 2:
                    // Slot 2 goes after slot 1 only if slot 1 is already placed. A 1 that arrives
                    // later is inserted at index 0 and pushes the 2 back.
                    if (hasFirst) {
                        list.add(1, view);
                    } else {
                        list.add(0, view);
                    }
                    break;
                case 3:
                    // The index comes from how many views are already placed, so a 3 lands after
                    // any 1 and 2 seen so far.
                    if (list.size() > 1) {
                        list.add(2, view);
                    } else if (list.size() > 0) {
                        list.add(1, view);
                    } else {
                        list.add(0, view);
                    }
                    break;
            }
        }
        for (int x = 0; x < list.size(); x++) {
            resumeLayout.addView(list.get(x));
        }

        // Three resumes fill every slot, so the add row is hidden. Any fewer shows it.
        if (data.size() == 3) {
            addResumelayout.setVisibility(View.GONE);
        } else {
            addResumelayout.setVisibility(View.VISIBLE);
        }
        // Only the first resume's attachment URL decides the label. An empty list falls through to
        // the not-uploaded text.
        if (!data.isEmpty() && !TextUtils.isEmpty(data.get(0).getResumeAttachmentURL())) {
            url = data.get(0).getResumeAttachmentURL();
            attachmentTv.setText("已上传");
        } else {
            attachmentTv.setText("未上传");
        }
    }

    private void setListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.setVisibility(View.GONE);
            }
        });
        addResumelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addResume();
            }
        });

        attachmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload page URL is the static base followed by the stored user account.
                AttachmentResumeActivity.start(mContext, Urls.StaticHtml.UPATTACHMENTRESUME + Preferences.getUserAccount(), true);
            }
        });
    }

    /**
     * Runs after the user confirms the dialog opened from an item's close button. Success reloads
     * the list, and a request error shows a generic error toast.
     */
    private void delResume(String id) {
        RetrofitClient.getApiForPublic().delResumeObservable(id)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            getResumeInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }


    /**
     * Asks the server to create a resume for the current account. The new item appears only after
     * the reload that a successful reply triggers.
     */
    private void addResume() {
        RetrofitClient.getApiForPublic().addResumeObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            getResumeInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Only MY_RESUME is handled here, and it reloads the list. Other codes get only the super
        // call above.
        switch (eventCenter.getEventCode()) {
            // 刷新简历列表
            case EventCenter.MY_RESUME:
                getResumeInfo();
                break;
        }
    }
}
