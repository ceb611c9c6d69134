/*
 * Runs the teacher's quick-answer screen: a two-page pager holding an index page and a history
 * page. The pages are switched by the top tabs or by page changes, and both keep the tab colors
 * and the bottom links in step. Half a second after setup it fetches the server state for the
 * current user account. An empty code starts quick answering and then fetches again, code 1 gives
 * the pending questions to the index page, and code 0 shows the accepted question there. Each
 * failure in that fetch shows an error view whose retry runs the same fetch.
 */
package info.belmeza.novice.activity.quickask.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.teacher.QuickAboutActivity;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.StudentAskData;
import info.belmeza.novice.bean.TeacherQuickAskState;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.teacher.QuestionFragment;
import info.belmeza.novice.fragment.teacher.QuickAnswerHistoryFragment;
import info.belmeza.novice.fragment.teacher.QuickAnswerIndexFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.NoScrollViewPager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickAnswerActivity extends BaseCommonActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.top_leftTv)
    TextView indexTv;
    @Bind(R.id.top_RightTv)
    TextView historyTv;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.related_to_me)
    RelativeLayout referToMe;
    @Bind(R.id.quick_answer_statement)
    TextView statementTv;

    /**
     * Holds the pages in pager order, index at position 0 and history at 1; onPageSelected and the
     * two tab methods rely on that order.
     */
    private ArrayList<BaseLazyFragment> fragmentList;
    private QuickAnswerIndexFragment indexFragment;
    private QuickAnswerHistoryFragment historyFragment;
    /**
     * -1 matches none of the three constants, so it marks that no state response has been handled
     * yet.
     */
    private int state = -1;
    private static final int STATE_READY=0;//准备开始抢答
    private static final int STATE_WAITING=1;//等待学生提问
    private static final int STATE_SUCCESS=2;//抢答成功
    /**
     * Questions from the last code-1 response; stays null until a response with a non-empty list
     * arrives.
     */
    private ArrayList<StudentAskData> questionList;


    public static void start(Context context) {
        Intent intent = new Intent(context, QuickAnswerActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the instance already on top of the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.quick_answer_fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return viewPager;
    }

    @Override
    protected void initViewsAndEvents() {
        fragmentList = new ArrayList<>();
        indexFragment = new QuickAnswerIndexFragment();
        historyFragment = new QuickAnswerHistoryFragment();
        fragmentList.add(indexFragment);
        fragmentList.add(historyFragment);
        // The adapter gets this same list, so page positions equal list indexes.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        // The state request starts 500 ms after setup; the Handler posts to the looper of the
        // thread that created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getQuickAnswerState();
            }
        }, 500);

        referToMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickAboutActivity.start(mContext);
            }
        });
        statementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, "秒答说明", Urls.HOST + "/appPage/explain/miaoda.html", false);
            }
        });

    }

    private void getQuickAnswerState() {
        RetrofitClient.getApiForPublic().getQuickAnswerState(Preferences.getUserAccount())
                .compose(SchedulersUtil.<TeacherQuickAskState>io_main_life(this))
                .subscribe(new BaseObserver<TeacherQuickAskState>() {
                    @Override
                    public void onNext(TeacherQuickAskState response) {
                        if(response==null){
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getQuickAnswerState();
                                }
                            });
                            return;
                        }
                        // A null or empty code means quick answering is off. The method sends a
                        // start request, and startQuickAnswer calls back here on success, so the
                        // second pass should land in one of the code branches below.
                        if (response.getCode() == null || response.getCode().equals("")) {
                            L.d("状态为未开始抢答");
                            state = STATE_READY;
                            startQuickAnswer();

                        } else if (response.getCode().equals("1")) {
                            state = STATE_WAITING;
                            L.d("状态为抢答中");
                            // Only the first data element is read. A list of 3 questions is passed
                            // to the index page, while a size of 0 shows its empty view and leaves
                            // questionList unchanged.
                            int totalCount = response.getData().get(0).getqSecondsList().size();
                            if (totalCount == 0) {
                                indexFragment.showEmpty();
                            } else {
                                questionList = response.getData().get(0).getqSecondsList();
                                indexFragment.setQuestionList(questionList);
                            }
                        } else if (response.getCode().equals("0")) {
                            L.d("状态为抢答成功");
                            state = STATE_SUCCESS;

                            // 显示抢答成功view
                            StudentAskData ask = response.getData().get(0);
                            QuestionFragment fragment = QuestionFragment.newInstance(ask);
                            fragment.setState(QuestionFragment.STATE_SUCCESS);
                            indexFragment.setSuccessQuestion(fragment);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs before the retry view is
                        // shown.
                        super.onError(e);
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getQuickAnswerState();
                            }
                        });
                    }
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the index page and any other position is history, matching the
        // fragmentList order.
        if (position == 0) {
            showIndex();
        } else {
            showHistory();
        }
    }

    @OnClick(R.id.top_leftTv)
    public void showIndex() {
        // The selected tab gets #353535 and the other gets #CFCFCF. INVISIBLE keeps the hidden
        // link's space, so the bottom layout does not shift when the tabs swap.
        indexTv.setTextColor(Color.parseColor("#353535"));
        historyTv.setTextColor(Color.parseColor("#CFCFCF"));
        viewPager.setCurrentItem(0);
        statementTv.setVisibility(View.VISIBLE);
        referToMe.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.top_RightTv)
    public void showHistory() {
        indexTv.setTextColor(Color.parseColor("#CFCFCF"));
        historyTv.setTextColor(Color.parseColor("#353535"));
        viewPager.setCurrentItem(1);
        referToMe.setVisibility(View.VISIBLE);
        statementTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Sends the start request for the user account and shows a loading view until the callback
     * runs. On success it toasts and fetches the state again. A body that is not successful shows
     * the server's description and an error view whose retry fetches the state. A null body or a
     * network failure only toasts the generic error string.
     */
    private void startQuickAnswer(){
        showLoading();
        Call<BaseResponse> call = HttpService.api.startQuickAnswer(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                // Loading is dismissed before any branch runs, so no outcome leaves it showing.
                dismissLoading();
                // Retrofit returns a null body for a non-2xx HTTP status, and the first branch
                // handles that case.
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else if (response.isSuccess()) {
                    ToastUtil.show("秒答已开启");
                    getQuickAnswerState();
                } else {
                    ToastUtil.show(response.getDesc());
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getQuickAnswerState();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }


    /**
     * Same flow as startQuickAnswer, except that a body that is not successful only shows the
     * server's description, with no error view.
     */
    private void stopQuickAnswer(){
        showLoading();
        Call<BaseResponse> call = HttpService.api.stopQuickAnswer(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                // As in startQuickAnswer, loading is dismissed before the body is examined.
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else if (response.isSuccess()) {
                    ToastUtil.show("秒答已关闭");
                    getQuickAnswerState();
                } else {
                    ToastUtil.show(response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }


    @Override
    protected void onResume() {
        // The start and end calls use the same page name, so the analytics page session opens on
        // resume and closes on pause.
        MobclickAgent.onPageStart("quick_answer");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("quick_answer");
        super.onPause();
    }
}
