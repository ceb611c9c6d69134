/*
 * Shows a paged list of career questions for one category type, fetched with the current user
 * account. It puts a hot-question header on top and, on refresh, splices a followers block into
 * the list. newInstance stores the type in the arguments, and initViewsAndEvents reads it back and
 * starts the first request as a refresh. A successful page goes to the inherited onSuccess. An
 * unsuccessful response or a network error goes to onFailure. The page counter, PAGE_SIZE and
 * mAdapter are inherited from BaseListFragment.
 */
package info.belmeza.novice.fragment.career;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.adapter.career.IndexAnswerNewAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.career.CareerIndexAnswer;
import info.belmeza.novice.bean.career.CareerIndexAnswerNewResponse;
import info.belmeza.novice.bean.career.HotFollowResponse;
import info.belmeza.novice.bean.homepage.newversion.CareerQuestion;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.homepage.MostQuestionView;

import java.util.List;

public class CareerIndexFragment extends BaseListFragment {

    /**
     * Default category, sent as the type parameter of every question request until
     * initViewsAndEvents replaces it from the arguments.
     */
    private String type = "1";

    boolean isLoadHotFollow = false;  // 是否加载过

    public static CareerIndexFragment newInstance(String type) {
        CareerIndexFragment careerIndexFragment = new CareerIndexFragment();
        Bundle bundle = new Bundle();
        // The key "type" must match the one initViewsAndEvents reads back.
        bundle.putString("type", type);
        careerIndexFragment.setArguments(bundle);
        return careerIndexFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments() != null) {
            // If arguments exist but hold no "type" key, getString returns null, and that null
            // replaces the default "1".
            type = getArguments().getString("type");
        }

        // The type is set before the first request below, so that request already carries the
        // chosen category.
        super.initViewsAndEvents();

        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new IndexAnswerNewAdapter(mContext, null);
    }

    /**
     * Returns true for every page, whatever the size of the response.
     */
    @Override
    protected boolean isMoreData() {
        return true;
    }


    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // The super call runs first, then the inherited page and PAGE_SIZE select which slice of
        // questions to fetch.
        RetrofitClient.getApiForPublic().getCareerIndexQuestionsObservable(page, PAGE_SIZE, type, Preferences.getUserAccount())
                .compose(SchedulersUtil.<CareerIndexAnswerNewResponse>io_main_life(this))
                .subscribe(new BaseObserver<CareerIndexAnswerNewResponse>() {
                    @Override
                    public void onNext(CareerIndexAnswerNewResponse response) {
                        // On success, the followers request is issued first (only on refresh),
                        // then the questions go to onSuccess, and the header is rebuilt from the
                        // hot questions.
                        if (response.isSuccess()) {
                            loadHotFollow(isRefresh);
                            onSuccess(response, response.getData().getCareerQuestions(), isRefresh);
                            initHeadView(response.getData().getHotQuestions());
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }

    /**
     * Rebuilds the header only when hot questions arrive, so a null or empty list keeps any
     * earlier header. Removing all headers first stops repeated refreshes from stacking copies.
     */
    private void initHeadView(List<CareerQuestion> hotQuestions) {
        if (hotQuestions != null && hotQuestions.size() != 0) {
            mAdapter.removeAllHeaderView();
            MostQuestionView headView = new MostQuestionView(mContext);
            headView.setQuestionList(hotQuestions);
            headView.showData();
            headView.setListener(new MostQuestionView.MostQuestionListener() {
                @Override
                public void onClickQuestion(String questionId) {
                    // Two analytics events are logged for each click before the question detail
                    // opens.
                    MyApplication.statisticsEvent(mContext, "main_click_hot_question");
                    MyApplication.statisticsEvent(mContext, "main_all_ask");
                    QuestionDetailActivity.start(mContext, questionId);
                }

                @Override
                public void onClickCareer() {

                }
            });
            mAdapter.addHeaderView(headView);
        }

    }


    /**
     * Requests the follower data only on refresh, so loading later pages never inserts a second
     * block. The result arrives asynchronously and is wrapped in a CareerIndexAnswer so the
     * adapter can hold it alongside the answers.
     */
    private void loadHotFollow(boolean isRefresh) {
        if (isRefresh) {
            //请求有多少人关注
            RetrofitClient.getApiForPublic().getHotFollowObservable(Preferences.getUserAccount())
                    .compose(SchedulersUtil.<HotFollowResponse>io_main_life(this))
                    .subscribe(new BaseObserver<HotFollowResponse>() {
                        @Override
                        public void onNext(HotFollowResponse response) {
                            if (response.isSuccess()) {
                                CareerIndexAnswer hotFollowObj = new CareerIndexAnswer();
                                hotFollowObj.setHotFollows(response.getData());
                                // The follower block goes into the adapter as the fourth item
                                // (index 3), between the answers, or at the end of a shorter list.
                                mAdapter.addData(Math.min(3, mAdapter.getData().size()), hotFollowObj);
                                isLoadHotFollow = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error, nothing is inserted and handling is left to the base
                            // observer.
                            super.onError(e);
                        }

                    });
        }
    }

}
