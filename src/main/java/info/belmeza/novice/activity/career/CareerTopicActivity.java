/*
 * Shows a topic's page: a header with cover, name, description and follow, question and answer
 * counts, then a paged list of answers that the tab bar can sort as new or hot. loadData fetches
 * the topic info, fills the header and the follow state, and only then calls
 * loadQuestionList(true) to load a fresh first page. pageNo, isLoadingNew, adapter and answerData
 * carry the list's state between requests, and both loaders store their call in the shared request
 * field. The follow and ask buttons send users who are not logged in to the login screen first.
 * Scrolling the list up or down slides the bottom bar in or out.
 */
package info.belmeza.novice.activity.career;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.career.module.IndexBar1;
import info.belmeza.novice.adapter.career.IndexAnswerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.CareerIndexAnswer;
import info.belmeza.novice.bean.career.CareerIndexAnswerResponse;
import info.belmeza.novice.bean.career.TopicInfoData;
import info.belmeza.novice.bean.career.TopicInfoResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *话题首页
 */
public class CareerTopicActivity extends BaseCommonActivity implements IndexBar1.OnChooseListener, ScrollableHelper.ScrollableContainer, AbsListView.OnScrollListener {

    /**
     * The topic id travels under the "labelId" extra, which getBundleExtras reads back. SINGLE_TOP
     * reuses an instance already on top instead of stacking a new one.
     */
    public static void start(Context context, String labelId){
        Intent intent = new Intent(context, CareerTopicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("labelId",labelId);
        context.startActivity(intent);
    }

    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @Bind(R.id.cover)
    ImageView coverIv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.description)
    TextView descriptionTv;
    @Bind(R.id.follow_num)
    TextView followNum;
    @Bind(R.id.question_num)
    TextView questionNum;
    @Bind(R.id.answer_num)
    TextView answerNum;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.bar1)
    IndexBar1 indexBar;
    @Bind(R.id.buttom_layout)
    LinearLayout buttomLayout;
    @Bind(R.id.ask_tv)
    TextView askTv;
    @Bind(R.id.follow_tv)
    TextView followTv;

    /**
     * The API takes its paging values as strings, so the size is kept as text.
     */
    private static final String PAGE_SIZE = "20";
    private String labelId;
    private String topicName;
    /**
     * true requests sort "1" and false requests sort "2". onClickNew and onClickHot switch it, and
     * the refresh button forces it back to true.
     */
    private boolean isLoadingNew = true;
    /**
     * Number of the next page to request. A pull-down load resets it to 1, and each page that
     * returns rows moves it on by one.
     */
    private int pageNo = 1;
    private IndexAnswerAdapter adapter;
    private boolean isRefreshing;
    private List<CareerIndexAnswer> answerData;
    /**
     * First visible list position from the previous onScroll call; comparing it with the new one
     * gives the scroll direction.
     */
    private int oldVisibleItem;
    private ObjectAnimator askIvAnimation;
    /**
     * Tracks whether the bottom bar is shown, so that an animation starts only when the state
     * changes.
     */
    private boolean isShowingAskIcon = true;
    /**
     * Set from the server's isAttention value and flipped after each follow or cancel that
     * succeeds. followTopic reads it to choose between the two calls.
     */
    private boolean isFollowTopic;

    @Override
    protected void getBundleExtras(Bundle extras) {
        labelId = extras.getString("labelId");
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_career_topic_index;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class draws its loading and error views over mainLayout.
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
       // The scroll listener drives the bottom bar, and the index bar listener switches the sort
       // through onClickNew and onClickHot.
       listView.setOnScrollListener(this);
        indexBar.setListener(this);
        loadData();
        setListener();
        // The refresh button resets the list to the new sort and reloads the whole page, topic
        // info first and then the first page, while the icon turns once.
        setOnClickRightIv(getResources().getDrawable(R.drawable.career_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingNew = true;
                loadData();
                ImageView iv = (ImageView) findViewById(R.id.rightIv);
                // Turns 0 to 360 degrees about the icon's own centre for 500 ms with no repeat;
                // fillAfter holds the final angle.
                Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF ,0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(500);
                rotate.setRepeatCount(0);
                rotate.setFillAfter(true);
                iv.startAnimation(rotate);
            }
        });
    }

    private void setListener() {
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!MyApplication.getApp().isLogin()){
                    LoginNewActivity.start(mContext);
                }else {
                    // Passes the current state, not the desired one: false means follow and true
                    // means cancel.
                    followTopic(isFollowTopic);
                }
            }
        });
        askTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!MyApplication.getApp().isLogin()){
                    LoginNewActivity.start(mContext);
                }else {
                    CareerQuestionsActivity.start(mContext, labelId, topicName);
                }
            }
        });
    }

    /**
     * For example, while not following, follow is false, so insertAttention is sent. On success
     * the toast is "关注成功", isFollowTopic becomes true and showFollowTv shows the followed label.
     */
    private void followTopic(final boolean follow) {
        Call<BaseResponse> call;
        if(!follow){
            call = HttpService.publicApi.insertAttention(Preferences.getUserAccount(), labelId, null);
        }else {
            call = HttpService.publicApi.cancelAttention(Preferences.getUserAccount(), labelId);
        }
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A missing body or a reply without success only shows a toast; the follow state
                // and label stay as they were.
                if (response.body() == null || !response.body().isSuccess()) {
                    ToastUtil.show("操作失败");
                    return;
                }
                ToastUtil.show(follow ? "取消关注成功" : "关注成功");
                isFollowTopic = !isFollowTopic;
                showFollowTv();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show("操作失败");
            }
        });
    }

    /**
     * Dark text with one label while not following, grey text with the other while following.
     */
    private void showFollowTv() {
        if(!isFollowTopic){
            followTv.setTextColor(Color.parseColor("#353535"));
            followTv.setText("关注话题");
        }else {
            followTv.setTextColor(Color.parseColor("#858585"));
            followTv.setText("已关注");
        }
    }


    /**
     * A null body or a network failure shows the error view, whose retry runs loadData again. A
     * body that reports no success only hides the loading view.
     */
    private void loadData() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getTopicInfo(labelId, Preferences.getUserAccount());
        request.enqueue(new Callback<TopicInfoResponse>() {
            @Override
            public void onResponse(Call<TopicInfoResponse> call, Response<TopicInfoResponse> res) {
                toggleShowLoading(false);
                TopicInfoResponse response = res.body();
                if(response == null){
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }else if(response.isSuccess()){
                    // Only the first entry of the returned data is used for the header.
                    TopicInfoData data = response.getData().get(0);
                    String coverUrl = data.getUrl();
                    ImageLoader.getInstance().displayImage(coverUrl, coverIv, ImageUtil.getDefaultOption());
                    topicName = data.getContent();
                    nameTv.setText(data.getContent());
                    descriptionTv.setText(data.getDescription());
                    // The prefix is two characters plus a space, so the label spans 0 to 3 and the
                    // count spans 3 to its length plus 3. For the count "128" the text has 6
                    // characters: 0 to 3 is drawn in #353535 and 3 to 6 in #858585, both at 14dp.
                    SpannableString msp1 = new SpannableString("关注 " + data.getAttentionCout());
                    msp1.setSpan(new AbsoluteSizeSpan(14, true), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp1.setSpan(new AbsoluteSizeSpan(14, true), 3, data.getAttentionCout().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#858585")), 3, data.getAttentionCout().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    followNum.setText(msp1);

                    // Same layout as the follow count, here with the question count.
                    SpannableString msp2 = new SpannableString("问题 " + data.getLabelQuesNum());
                    msp2.setSpan(new AbsoluteSizeSpan(14, true), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp2.setSpan(new AbsoluteSizeSpan(14, true), 3, data.getLabelQuesNum().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#858585")), 3, data.getLabelQuesNum().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    questionNum.setText(msp2);

                    // Same layout again, with the answer count.
                    SpannableString msp3 = new SpannableString("回答 " + data.getLabelAnsNum());
                    msp3.setSpan(new AbsoluteSizeSpan(14, true), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp3.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp3.setSpan(new AbsoluteSizeSpan(14, true), 3, data.getLabelAnsNum().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp3.setSpan(new ForegroundColorSpan(Color.parseColor("#858585")), 3, data.getLabelAnsNum().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    answerNum.setText(msp3);

                    // Only the string "1" counts as following; any other value shows the
                    // not-followed state.
                    isFollowTopic = data.getIsAttention().equals("1");
                    showFollowTv();

                    // The answer list is fetched only after the topic info succeeds, and always as
                    // a fresh first page.
                    loadQuestionList(true);
                }
            }

            @Override
            public void onFailure(Call<TopicInfoResponse> call, Throwable t) {
                toggleShowLoading(false);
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
     * pullDown true restarts at page 1 and replaces the adapter; false appends the next page to
     * the existing adapter.
     */
    private void loadQuestionList(final boolean pullDown){
        if(pullDown){
            pageNo = 1;
        }
        // Captures the sort in use when the request is sent, so each callback can compare it with
        // the sort selected when the reply arrives.
        final boolean loadingNew = isLoadingNew;
        request = HttpService.publicApi.getQuestionsByTopic(Preferences.getUserAccount(), String.valueOf(pageNo), PAGE_SIZE, isLoadingNew ? "1" : "2", labelId);
        request.enqueue(new Callback<CareerIndexAnswerResponse>() {
            @Override
            public void onResponse(Call<CareerIndexAnswerResponse> call, Response<CareerIndexAnswerResponse> res) {
                // No views are touched once the activity is finishing.
                if(isFinishing()) return;
                // A reply for a tab that is no longer selected is dropped.
                if(loadingNew != isLoadingNew) return;

                CareerIndexAnswerResponse response = res.body();
                if(response != null && response.isSuccess()){
                    List<CareerIndexAnswer> tempData = response.getData();
                    // After the first page pageNo is 2. The new adapter wraps the fresh list, the
                    // bottom bar slides into view, and this activity is set as ScrollableLayout's
                    // current container, which then reads the list through getScrollableView.
                    if (pullDown) {
                        pageNo++;
                        answerData = tempData;
                        adapter = new IndexAnswerAdapter(answerData, mContext, R.layout.item_career_index_answer, R.layout.hot_follow_layout);
                        if (listView != null)
                            listView.setAdapter(adapter);
                        startAnimation(true);
                        scrollableLayout.getHelper().setCurrentScrollableContainer(CareerTopicActivity.this);
                    } else {
                        // An empty page only shows a toast and leaves pageNo as it was, so the
                        // next load asks for the same page.
                        if (tempData.size() > 0) {
                            pageNo++;
                            // Rows go in at answerData.size(), the position just past the list the
                            // adapter was built on.
                            adapter.addAll(answerData.size(), tempData);
                        } else {
                            ToastUtil.show("没有更多了");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CareerIndexAnswerResponse> call, Throwable t) {
                // Stale or late failures are ignored, like stale replies. The retry reloads the
                // whole page through loadData, not only the list.
                if(isFinishing() || loadingNew != isLoadingNew) return;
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
     * Tapping the tab that is already selected does nothing. Switching tabs reloads from page 1.
     */
    @Override
    public void onClickNew() {
        if (!isLoadingNew) {
            isLoadingNew = true;
            loadQuestionList(true);
        }
    }

    /**
     * Mirrors onClickNew for the hot sort, sent as "2".
     */
    @Override
    public void onClickHot() {
        if (isLoadingNew) {
            isLoadingNew = false;
            loadQuestionList(true);
        }
    }

    /**
     * ScrollableLayout reaches the list through this method once loadQuestionList has set this
     * activity as its container.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * A larger first position means the list moved down, which hides the bar; a smaller one shows
     * it again. For example, positions 3 then 5 hide the bar, then 4 shows it. Equal positions
     * change nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(firstVisibleItem > oldVisibleItem){
            if(isShowingAskIcon){
                isShowingAskIcon = false;
                startAnimation(false);
            }
        }
        if(firstVisibleItem < oldVisibleItem){
            if(!isShowingAskIcon){
                isShowingAskIcon = true;
                startAnimation(true);
            }
        }
        oldVisibleItem = firstVisibleItem;
    }

    /**
     * true slides the bottom bar to translationY -57dp and false to +57dp, each over 500 ms. With
     * a single value, the animator starts from whatever translation the bar has at that moment.
     */
    private void startAnimation(boolean flag) {
        int distance = flag ? -DisplayUtils.dip2px(mContext, 57) : DisplayUtils.dip2px(mContext, 57);
        askIvAnimation = ObjectAnimator.ofFloat(buttomLayout, "translationY", distance);
        askIvAnimation.setDuration(500);
        askIvAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        askIvAnimation.start();
    }
}
