/*
 * Shows a pull-to-refresh list of teacher charging entries fetched page by page from the public
 * API for the type passed in the launching intent. initViewsAndEvents reads the intent, enables
 * pulling in both directions and schedules the first load. getData then requests a page of 20
 * rows; it builds a fresh adapter on the first load or a pull-down, and appends on a pull-up. The
 * page counter and the data and adapter fields are shared across these calls, so a pull-down
 * resets the page before the request is built.
 */
package info.belmeza.novice.activity.consultation;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.TeacherChargingAdapter;
import info.belmeza.novice.bean.TeacherCharging;
import info.belmeza.novice.bean.TeacherChargingResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import java.util.List;

/**
 * 教师收费介绍
 */
public class TeacherChargingActivity extends BaseCommonActivity {
    @Bind(R.id.title)
    TextView titleTv;

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.root)
    LinearLayout root;

    /**
     * Next page to request, starting at 1; it advances only after rows are shown, so an empty or
     * failed pull-up asks for the same page again.
     */
    int page = 1;//页码
    /**
     * Rows of the latest first-page load; its size is passed as the insert position when later
     * pages are appended.
     */
    List<TeacherCharging> data;
    /**
     * Sent with every request; read once from the intent extra in initViewsAndEvents.
     */
    String type;
    TeacherChargingAdapter adapter;

    @Override
    protected String getTitleText() {
        // Returns null; the visible title is instead set on titleTv from the "title" extra in
        // initViewsAndEvents.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_charging;
    }

    /**
     * Passes the type used for requests and the header title as extras; FLAG_ACTIVITY_SINGLE_TOP
     * reuses an instance already on top instead of stacking a second one.
     */
    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, TeacherChargingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected View getLoadingTargetView() {
        return root;
    }

    @Override
    protected void initViewsAndEvents() {
        titleTv.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        // BOTH lets a pull-down reload page 1 and a pull-up fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        // The first load runs 500 ms later, with the loading view shown and treated as a refresh
        // from page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(true, true);
            }
        }, 500);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both pull callbacks wait 1000 ms and skip the request if the activity is
                        // finishing; neither shows the loading view.
                        if (!isFinishing())
                            getData(false, true);
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            getData(false, false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * isShow decides whether the loading and error views are used; pullDown restarts from page 1
     * and replaces the adapter instead of appending.
     */
    private void getData(final boolean isShow, final boolean pullDown) {
        if (pullDown) {
            page = 1;
        }

        if (isShow && !isFinishing()) {
            toggleShowLoading(true);
        }

        //从服务器获取数据
        RetrofitClient.getApiForPublic()
                .getConsByTypeObservable(type, page + "", "20")
                .compose(SchedulersUtil.<TeacherChargingResponse>io_main_life(this))
                .subscribe(new BaseObserver<TeacherChargingResponse>() {
                    @Override
                    public void onNext(TeacherChargingResponse response) {
                        if (response == null) {
                            if (isShow) {
                                toggleShowError(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(isShow, pullDown);
                                    }
                                });
                            }
                        } else {
                            if (response.isSuccess()) {
                                if (isShow) {
                                    toggleShowLoading(false);
                                }
                                if (response.getData() != null) {
                                    List<TeacherCharging> list = response.getData();
                                    // A new adapter is also built when none exists yet, so a
                                    // pull-up before any successful load acts like a first load.
                                    // Example: the first load asks for page 1 and page becomes 2;
                                    // a pull-up returning 20 rows asks for page 2 and page becomes
                                    // 3.
                                    if (pullDown || adapter == null) {
                                        data = list;
                                        adapter = new TeacherChargingAdapter(data, mContext,
                                                R.layout.item_charging);
                                        listView.setAdapter(adapter);
                                        page++;
                                    } else {
                                        // An empty page leaves page unchanged and shows a toast
                                        // saying there is no more.
                                        if (list.size() > 0) {
                                            page++;
                                            adapter.addAll(data.size(), list);
                                        } else {
                                            ToastUtil.show("没有更多了");
                                        }
                                    }
                                }
                            } else if (isShow) {
                                toggleShowError(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(isShow, pullDown);
                                    }
                                });
                            }
                            // Ends the pull indicator after a success or a response whose success
                            // flag is false.
                            if (listView != null) {
                                listView.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        // On a request error the error view appears only for loads that showed the
                        // loading view; tapping it retries the same direction with the loading
                        // view on.
                        if (isShow) {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(true, pullDown);
                                }
                            });
                        }
                    }
                });
    }
}
