/*
 * Shows the current user's own questions in a list, with pull-to-refresh, an empty-state panel and
 * a button that opens the screen for asking a new question. initViewsAndEvents starts the first
 * load behind the full-screen loading view and wires the listeners. getData fetches the whole list
 * for the stored account and rebuilds the adapter after each successful, non-empty reply. Later
 * reloads come from the refresh gesture or a CAREER_QUESTIONS event, and both skip the loading and
 * error screens.
 */
package info.belmeza.novice.activity.career;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.career.MyQuestionAdapter;
import info.belmeza.novice.bean.career.MyQuestion;
import info.belmeza.novice.bean.career.MyQuestionResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuestionActivity extends BaseCommonActivity {

    @Bind(R.id.list)
    ListView listView;

    @Bind(R.id.id_swipe_ly)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.go)
    TextView GoTv;
    @Bind(R.id.title)
    TextView titleTv;

    @Bind(R.id.no_more)
    RelativeLayout no_moreRl;

    @Bind(R.id.mian)
    RelativeLayout mainLayout;
    /**
     * A new instance replaces this one after each successful, non-empty load.
     */
    MyQuestionAdapter adapter;




    @Override
    protected String getTitleText() {
        return "我的提问";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myquestion;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The first load passes true, so the user sees the loading view and, on failure, a retry
        // view rather than a blank list.
        getData(true);
        GoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CareerQuestionsActivity.start(mContext);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh gesture that arrives while the activity is finishing sends no request.
                if (!isFinishing()) {
                    getData(false);
                }
            }
        });
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryTop();
            }
        });
    }

    /**
     * Time in milliseconds of the last title tap that did not scroll. Because it starts at 0, the
     * first tap only records the time.
     */
    protected long exitTime = 0;

    /**
     * Taps no more than 1000 ms apart scroll the list to the top. For example, taps at t=5000 and
     * t=5600 differ by 600, so the second tap scrolls. A scrolling tap leaves exitTime unchanged,
     * so a third tap at 5900 (900 ms) scrolls as well.
     */
    protected void tryTop() {
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            exitTime = System.currentTimeMillis();
        } else {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * isShow marks a visible first load or retry, and only then are the loading and error screens
     * toggled. Silent reloads only end the refresh animation.
     */
    private void getData(final boolean isShow) {
        if (isShow) {
            toggleShowLoading(true);
        }
        // request is not declared in this class, so it comes from the base class. The callbacks
        // run later, when the reply arrives.
        request = HttpService.publicApi.getMyQuestions(Preferences.getUserAccount());
        request.enqueue(new Callback<MyQuestionResponse>() {
            @Override
            public void onResponse(Call<MyQuestionResponse> call, Response<MyQuestionResponse> httpResponse) {
                final MyQuestionResponse response = httpResponse.body();
                // Retrofit leaves the body null for non-2xx statuses, so this branch covers HTTP
                // errors as well as an empty body.
                if (response == null) {
                    // 数据请求失败，可以是网络原因，也可能是服务器返回错误
                    swipeRefreshLayout.finishRefresh();
                    if (isShow) {
                        // The retry calls getData(true), so a retry shows the loading view again.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(true);
                            }
                        });
                    }
                } else {
                    if (response.isSuccess()) {
                        swipeRefreshLayout.finishRefresh();
                        if (isShow) {
                            toggleShowLoading(false);
                        }
                        // Null data and an empty list are treated alike: the list is hidden and
                        // the no_moreRl panel is shown. Otherwise the list is replaced as a whole,
                        // not appended to.
                        if (response.getData() != null && response.getData().size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            no_moreRl.setVisibility(View.GONE);
                            adapter = new MyQuestionAdapter(response.getData(), mContext, R.layout.item_myquestion);
                            listView.setAdapter(adapter);
                            // The listener reads the adapter field at click time, so a click
                            // resolves against the latest loaded data.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    MyQuestion myQuestion = adapter.getItem(position);
                                    QuestionDetailActivity.start(mContext,myQuestion.getQuestionId());
                                }
                            });
                        } else {
                            listView.setVisibility(View.GONE);
                            no_moreRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        swipeRefreshLayout.finishRefresh();
                        if (isShow) {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(true);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyQuestionResponse> call, Throwable t) {
                // unbind can have set this field to null before a late failure callback arrives.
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


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Only CAREER_QUESTIONS triggers a reload, done silently with getData(false). Other codes
        // get only the base-class handling called above.
        switch (eventCenter.getEventCode()) {
            case EventCenter.CAREER_QUESTIONS:
                getData(false);
                break;
        }
    }
}
