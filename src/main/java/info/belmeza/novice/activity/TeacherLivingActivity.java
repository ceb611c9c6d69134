/*
 * Shows a list of live broadcasts fetched from the public API, with pull-to-refresh. When
 * MyApplication.getApp().isTeacherCode() is true, a title-bar action asks for storage and audio
 * permissions before opening FillLiveActivity. initViewsAndEvents starts the first load with the
 * loading view shown, then attaches the listeners. Each load goes through getLiveList. Its
 * response callback hides the loading view and stops the refresh animation, and each successful
 * response replaces the list adapter rather than appending to it.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.FillLiveActivity;
import info.belmeza.novice.adapter.live.TeacherLivingAdapter;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.bean.live.TeacherTypeLiveResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ListViewForScrollView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLivingActivity extends BaseCommonActivity {
    List<TeacherHotList> hotLists;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listview)
    ListViewForScrollView listView;

    // title
    @Override
    protected String getTitleText() {
        return "正在直播";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_living;
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, TeacherLivingActivity.class);
        // SINGLE_TOP reuses this activity if it is already on top, instead of stacking a second
        // copy.
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(starter);
    }

    @Override
    protected void initViewsAndEvents() {
        // The first load shows the full loading view; pull-to-refresh loads pass false because the
        // refresh header already shows progress.
        getLiveList(true);
        setListener();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh can fire while the activity is closing; skipping the request then
                // keeps callbacks away from a finishing activity.
                if (!isFinishing()) {
                    getLiveList(false);
                }
            }
        });
        if (MyApplication.getApp().isTeacherCode()) {
            setOnClickRightTv("我要直播", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            startActivity(new Intent(mContext, FillLiveActivity.class));
                        }
                    }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                }
            });
        }
    }

    /***
     * 获取热门直播
     */
    private void getLiveList(boolean showLoading) {
        if (showLoading)
            toggleShowLoading(true);
        // The call is kept in the shared request field, replacing any earlier one.
        request = HttpService.publicApi.getConsultantsList("3");
        request.enqueue(new Callback<TeacherTypeLiveResponse>() {
            @Override
            public void onResponse(Call<TeacherTypeLiveResponse> call, Response<TeacherTypeLiveResponse> res) {
                toggleShowLoading(false);
                swipeRefreshLayout.finishRefresh();
                final TeacherTypeLiveResponse response = res.body();
                // A null body, for example from a non-2xx reply, only shows a toast. An
                // unsuccessful body leaves the current list as it is.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // Building a new adapter each time means a refresh replaces the list contents
                    // wholesale.
                    listView.setAdapter(new TeacherLivingAdapter(response.getData(), mContext,
                            R.layout.item_teacher_live));
                }
            }

            @Override
            public void onFailure(Call<TeacherTypeLiveResponse> call, Throwable t) {
                // The error view's retry reruns the load with the loading view shown.
                toggleShowError(true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getLiveList(true);
                            }
                        });
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.finishRefresh();
            }
        });
    }
}
