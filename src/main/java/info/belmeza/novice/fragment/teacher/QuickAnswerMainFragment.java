/*
 * Hosts a two-page pager, with an index page and a history page, for a teacher's quick-answer
 * mode, and drives a slide switch that starts or stops that mode on the server. The state field
 * mirrors the server. getQuickAnswerState fetches it, maps the response code to ready, waiting or
 * success, updates the switch and passes data to the index page. Sliding the switch open starts
 * the mode only when it is ready, and sliding it closed stops it only when it is waiting or has
 * succeeded. Each successful call fetches the state again, and each failed call puts the switch
 * back where it was. Tab taps and page swipes both go through showIndex and showHistory, which
 * keep the header colours, the switch and the related-to-me entry in line with the page shown.
 */
package info.belmeza.novice.fragment.teacher;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.QuickAboutActivity;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.StudentAskData;
import info.belmeza.novice.bean.TeacherQuickAskState;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.NoScrollViewPager;
import info.belmeza.novice.view.SlideSwitch;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickAnswerMainFragment extends BaseLazyFragment implements SlideSwitch.SlideListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.switcher)
    SlideSwitch slideSwitch;

    @Bind(R.id.top_leftTv)
    TextView indexTv;

    @Bind(R.id.top_RightTv)
    TextView historyTv;

    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;

    @Bind(R.id.related_to_me)
    RelativeLayout referToMe;

    /**
     * The order of this list fixes the page positions: index at 0 and history at 1, which
     * setCurrentItem and onPageSelected rely on.
     */
    private ArrayList<BaseLazyFragment> fragmentList;
    private QuickAnswerIndexFragment indexFragment;
    private QuickAnswerHistoryFragment historyFragment;
    /**
     * The state field starts at -1, which matches none of these constants, so open and slideClose
     * do nothing until the first state fetch has set a real value.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_SUCCESS = 2;

    private int state = -1;
    /**
     * Holds the last non-empty question list from a waiting-state response.
     */
    private ArrayList<StudentAskData> questionList;

    @Override
    protected View getLoadingTargetView() {
        return viewPager;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registers this fragment for the switch's open and slideClose callbacks.
        slideSwitch.setSlideListener(this);
        fragmentList = new ArrayList<>();
        indexFragment = new QuickAnswerIndexFragment();
        historyFragment = new QuickAnswerHistoryFragment();
        fragmentList.add(indexFragment);
        fragmentList.add(historyFragment);
        // Uses the child fragment manager because the two pages live inside this fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);

        // The first state fetch runs one second after setup, posted to the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getQuickAnswerState();
            }
        }, 1000);
        referToMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the related-to-me area opens QuickAboutActivity.
                QuickAboutActivity.start(getActivity());
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.quick_answer_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // An external success event sets the state and locks the switch. The switch is shown again
        // only while referToMe is INVISIBLE, which showIndex sets, so it never appears over the
        // history page.
        if(eventCenter.getEventCode() == EventCenter.HIDE_QUICK_ANSWER_SWITCH){
            state = STATE_SUCCESS;
            if(referToMe.getVisibility() == View.INVISIBLE)
                slideSwitch.setVisibility(View.VISIBLE);
            slideSwitch.setSlideable(false);
        }

        if(eventCenter.getEventCode() == EventCenter.QUICK_ANSWER_REFRESH){
            // A refresh event waits one second, then clears the index page before fetching again,
            // so old content is not mixed with the new state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    indexFragment.clear();
                    getQuickAnswerState();
                }
            }, 1000);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true is what lets onEventComming receive the switch and refresh events.
        return true;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @OnClick(R.id.related_to_me)
    public void onClickRelatedToMe(){
    }

    @OnClick(R.id.top_leftTv)
    public void showIndex(){
        // The selected tab text is drawn dark and the other light; showHistory uses the same two
        // colours the other way round.
        indexTv.setTextColor(Color.parseColor("#353535"));
        historyTv.setTextColor(Color.parseColor("#CFCFCF"));
        viewPager.setCurrentItem(0);
        slideSwitch.setVisibility(View.VISIBLE);

        // After a question has been answered successfully the switch stays locked. In every other
        // state, including the initial -1, the teacher can slide it.
        if(state != STATE_SUCCESS)
            slideSwitch.setSlideable(true);
        else
            slideSwitch.setSlideable(false);

        // referToMe is hidden on the index page. Other methods check this visibility to tell which
        // page is showing before they reveal the switch.
        referToMe.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.top_RightTv)
    public void showHistory(){
        indexTv.setTextColor(Color.parseColor("#CFCFCF"));
        historyTv.setTextColor(Color.parseColor("#353535"));
        viewPager.setCurrentItem(1);
        slideSwitch.setVisibility(View.INVISIBLE);
        referToMe.setVisibility(View.VISIBLE);
    }

    @Override
    public void open() {
        // Only the ready state starts the mode, so a slide during a request or before the first
        // fetch is ignored.
        if(state == STATE_READY){
           startQuickAnswer();
        }
    }

    @Override
    public void slideClose() {
        if(state == STATE_WAITING || state == STATE_SUCCESS){
            stopQuickAnswer();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 counts as the history page. This way swipes and tab taps reach
        // the same update code.
        if(position == 0){
            showIndex();
        } else {
            showHistory();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void getQuickAnswerState() {
        // A loading view covers the pager until a response or failure arrives.
        toggleShowLoading(true);
        Call<TeacherQuickAskState> call = HttpService.api.getQuickAnswerState(Preferences.getUserAccount());
        call.enqueue(new Callback<TeacherQuickAskState>() {
            @Override
            public void onResponse(Call<TeacherQuickAskState> call, Response<TeacherQuickAskState> res) {
                toggleShowLoading(false);
                TeacherQuickAskState response = res.body();
                // A null body means no usable response. The error view offers a retry that runs
                // the whole fetch again.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getQuickAnswerState();
                        }
                    });
                    return;
                }
                // The response code picks the state: null or empty means ready, "1" means waiting,
                // "0" means success. Any other code leaves the state and the views unchanged.
                if(response.getCode() == null || response.getCode().equals("")){
                    L.d("状态为未开始抢答");
                    state = STATE_READY;
                    // The null check skips switch updates when the views have already been unbound
                    // by the time the response arrives.
                    if(slideSwitch != null ){
                        if(referToMe.getVisibility() == View.INVISIBLE)
                            slideSwitch.setVisibility(View.VISIBLE);
                        slideSwitch.setState(false);
                        slideSwitch.setSlideable(true);
                    }
                    // The ready branch reads the user count from the first data entry, so it
                    // expects at least one entry.
                    indexFragment.showNotOpenState(response.getData().get(0).getUserSum());
                } else if(response.getCode().equals("1")){
                    state = STATE_WAITING;
                    if(slideSwitch != null ){
                        if(referToMe.getVisibility() == View.INVISIBLE)
                            slideSwitch.setVisibility(View.VISIBLE);
                        slideSwitch.setState(true);
                        slideSwitch.setSlideable(true);
                    }
                    L.d("状态为抢答中");
                    // In the waiting branch, a first entry with 0 questions shows the empty page.
                    // For example, 3 questions are stored in questionList and handed to the index
                    // page.
                    int totalCount = response.getData().get(0).getqSecondsList().size();
                    if(totalCount == 0){
                        indexFragment.showEmpty();
                    }else {
                        questionList = response.getData().get(0).getqSecondsList();
                        indexFragment.setQuestionList(questionList);
                    }
                } else if(response.getCode().equals("0")){
                    L.d("状态为抢答成功");
                    state = STATE_SUCCESS;
                    // Unlike the other branches, success does not change the switch's visibility;
                    // it only turns the switch on and locks it.
                    if(slideSwitch != null){
                        slideSwitch.setState(true);
                        slideSwitch.setSlideable(false);
                    }

                    // The first data entry is the answered question. It is wrapped in a
                    // QuestionFragment that is marked with the success value and shown on the
                    // index page.
                    StudentAskData ask = response.getData().get(0);
                    QuestionFragment fragment = QuestionFragment.newInstance(ask);
                    fragment.setState(STATE_SUCCESS);
                    indexFragment.setSuccessQuestion(fragment);
                }

            }

            @Override
            public void onFailure(Call<TeacherQuickAskState> call, Throwable t) {
                // A network failure shows the same error view, with a retry that fetches the state
                // again.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQuickAnswerState();
                    }
                });
            }
        });
    }

    private void startQuickAnswer() {
        showLoading();
        Call<BaseResponse> call = HttpService.api.startQuickAnswer(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    // A null body undoes the user's slide: the switch goes back to off and stays
                    // slideable, and a generic error toast is shown.
                    if (slideSwitch != null) {
                        slideSwitch.setState(false);
                        slideSwitch.setSlideable(true);
                    }
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        ToastUtil.show("秒答已开启");
                        // Rather than assuming the new state is waiting, the fragment fetches it
                        // again so that the state field and the index page match the server.
                        getQuickAnswerState();
                    } else {
                        if (slideSwitch != null) {
                            slideSwitch.setState(false);
                            slideSwitch.setSlideable(true);
                        }
                        // When the server refuses, the switch is rolled back and the server's own
                        // description is shown as a toast.
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                // A network failure rolls back the switch in the same way as a null body.
                if (slideSwitch != null) {
                    slideSwitch.setState(false);
                    slideSwitch.setSlideable(true);
                }
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    private void stopQuickAnswer() {
        showLoading();
        Call<BaseResponse> call = HttpService.api.stopQuickAnswer(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    // Stopping rolls back the other way: on failure the switch goes back to on,
                    // because the mode is still running.
                    if (slideSwitch != null) {
                        slideSwitch.setState(true);
                        slideSwitch.setSlideable(true);
                    }
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        ToastUtil.show("秒答已关闭");
                        // After a successful stop, fetching the state again should move the switch
                        // to ready through the null-or-empty code branch.
                        getQuickAnswerState();
                    } else {
                        if (slideSwitch != null) {
                            slideSwitch.setState(true);
                            slideSwitch.setSlideable(true);
                        }
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                if (slideSwitch != null) {
                    slideSwitch.setState(true);
                    slideSwitch.setSlideable(true);
                }
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

}
