/*
 * Shows one career question, with its hot answers in a list header and a paged list of all answers
 * below. start passes the question id as an extra, which getBundleExtras stores.
 * initViewsAndEvents builds the header and calls loadData, which fetches the question and hot
 * answers, fills the header and attaches it to the adapter. Only then does requestData fetch the
 * first page of answers through the base list activity. Deleting your own answer and the refresh
 * event both reload the answer list, and the share button needs the question info from loadData.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.module.QuestionDetailHeader;
import info.belmeza.novice.adapter.career.AllAnswerAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.AnswerListDetail;
import info.belmeza.novice.bean.career.QuestionAnswerResponse;
import info.belmeza.novice.bean.career.QuestionDetailResponse;
import info.belmeza.novice.bean.career.QuestionInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 问题详情
 */

public class QuestionDetailActivity extends BaseListActivity implements QuestionDetailHeader.AnswerListener {

    @Bind(R.id.title)
    TextView title;

    /**
     * NEW_TASK lets callers pass a non-activity context, and SINGLE_TOP reuses an instance already
     * on top; the "questionId" key must match the one read in getBundleExtras.
     */
    public static void start(Context context,String questionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("questionId",questionId);
        context.startActivity(intent);
    }

    /**
     * Hot answers from the detail response; they go only into the header, while the paged list is
     * filled by requestData.
     */
    private List<AnswerListDetail> hotAnswerList;
    private AllAnswerAdapter adapter;

    /**
     * Stays null until the detail request succeeds, and onClickShare does nothing while it is
     * null.
     */
    private QuestionInfo questionInfo;
    private QuestionDetailHeader header;
    Call<QuestionAnswerResponse> call;
    private List<AnswerListDetail> data;
    private String questionId ;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Every request in this screen is keyed by this id.
        questionId = extras.getString("questionId");
    }

    @Override
    protected String getTitleText() {
        return "问题详情";
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The header must exist before loadData runs, because its callback fills it and adds it to
        // the adapter.
        header = new QuestionDetailHeader(mContext);
        header.setListener(this);
        loadData(true);
    }

    @Override
    protected void setListener(){
        super.setListener();
        setOnClickRightIv(getResources().getDrawable(R.drawable.share_job_03), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });

        // Tapping the title scrolls the answer list back to the top.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void loadData(boolean showLoading) {
        if (showLoading) {
            toggleShowLoading(true);
        }
        // The detail request sends the question id together with the current user's account.
        request = HttpService.publicApi.getCareerQuestionDetail(questionId, Preferences.getUserAccount());
        request.enqueue(new Callback<QuestionDetailResponse>() {
            @Override
            public void onResponse(Call<QuestionDetailResponse> call, Response<QuestionDetailResponse> res) {
                QuestionDetailResponse response = res.body();
                // An empty body shows the error view, whose retry reruns loadData with the loading
                // view.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true);
                        }
                    });
                    return;
                }
                // A non-success response is treated as a deleted question: a toast is shown and
                // the screen closes.
                if (!response.isSuccess()) {
                    ToastUtil.show("该问题已被删除");
                    finish();
                } else {
                    // Both question info and hot answers are read from the first entry of the
                    // response data.
                    questionInfo = response.getData().get(0).getQuestionInfo();
                    hotAnswerList = response.getData().get(0).getAnswerList();
                    header.setHotAnswerList(hotAnswerList)
                            .setQuestionInfo(questionInfo);
                    header.showData();
                    adapter.addHeaderView(header);

                    // The hot answer section is hidden when the list is null or empty.
                    if (hotAnswerList == null || hotAnswerList.size() == 0) {
                        header.hideHotAnswerLayout();
                    }
                    // The answer list is first requested here, as a refresh with loading shown,
                    // after the header is in place.
                    requestData(true,true);
                }
            }

            @Override
            public void onFailure(Call<QuestionDetailResponse> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                });
            }
        });
    }


    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading,isRefresh);
        RetrofitClient.getApiForPublic().getCareerQuestionAnswersObservable(Preferences.getUserAccount(), questionId,
                String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(SchedulersUtil.<QuestionAnswerResponse>io_main_life(this))
                .subscribe(new BaseObserver<QuestionAnswerResponse>() {
                    @Override
                    public void onNext(QuestionAnswerResponse response) {
                        if (response.isSuccess()) {
                            data = response.getData();
                            onSuccess(response, response.getData(), isRefresh);
                        }else{
                            // A response that is not successful is handled the same way as a
                            // network error.
                            onFailure(showLoading,isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs before the list is marked as
                        // failed.
                        super.onError(e);
                        onFailure(showLoading,isRefresh);
                    }
                });

    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // Kept in a field so the detail callback can attach the header to the same adapter the
        // list uses.
        adapter = new AllAnswerAdapter(R.layout.item_career_all_answer);
        return adapter;
    }

    @Override
    protected boolean isMoreData() {
        // The list always reports that more pages may exist.
        return true;
    }

    @Override
    protected void OnItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemLongClick(adapter,view,position);
        // Only logged-in users reach the delete dialog, and showDelDialog also checks that they
        // wrote the answer.
        if(MyApplication.getApp().isLogin()){
            final AnswerListDetail answer = (AnswerListDetail) adapter.getItem(position);
            showDelDialog(answer);
        }
    }

    private void showDelDialog(final AnswerListDetail answer){
        // The dialog appears only when the current account equals the answer's author code;
        // otherwise the long press does nothing.
        if (Preferences.getUserAccount().equals(answer.getAnswerUserCode())){
            showAlertDialog("要删除回答吗？", "删除", "取消", new AlertDialog.OnChooseClickListener() {
                @Override
                public void onPositiveClick() {
                    delAnswer(answer.getAnswerId());
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }
    }


    // 删除回答
    private void delAnswer(String answerId) {
        // A failed request and a non-success body are both ignored without telling the user.
        Call<BaseResponse> call = HttpService.publicApi.delAnswer(Preferences.getUserAccount(), answerId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    ToastUtil.show("删除成功");
                    // After a deletion the answer list reloads from the first page without the
                    // loading view; the header is not refreshed.
                    requestData(false, true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }


    @Override
    public void onClickAnswer(AnswerListDetail answer) {

    }

    @Override
    public void onLongClickAnswer(AnswerListDetail answer) {
        // Long presses on hot answers in the header go through the same ownership check as list
        // items.
        showDelDialog(answer);
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this screen on the event bus, so onEventComming receives
        // events.
        return true;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only this event code is handled, and it quietly reloads the answer list only.
        if (EventCenter.REFRESH_CAREER_QUESTION_DETAIL == eventCenter.getEventCode()) {
            requestData(false, true);
        }
    }

    private void onClickShare(){
        if (questionInfo == null) {
            return;
        }

        // The id is appended directly to the base page address, so id "42" gives QUESTIONDETAIL
        // followed by "42".
        String url = Urls.StaticHtml.QUESTIONDETAIL+questionId;
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl(Urls.StaticHtml.LOGO);
        oks.setTitle(questionInfo.getContent());
        // The share text is the answer count followed by "个回答", for example "3个回答".
        oks.setText(questionInfo.getAnswerNum()+"个回答");
        oks.setUrl(url);
        //分享
        oks.setSite(url);
        //QZone SET PARAM
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        // 启动分享 GUI
        oks.show(QuestionDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        // A pending call is cancelled before the base class tears the screen down.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
