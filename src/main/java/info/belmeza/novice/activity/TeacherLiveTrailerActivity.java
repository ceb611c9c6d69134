/*
 * Lists upcoming consultant lives in a scrolling list under a SmartRefreshLayout.
 * initViewsAndEvents sends the first request with the loading overlay, then attaches the
 * pull-to-refresh listener and, when isTeacherCode() is true, a title-bar action that opens the
 * publish screen after a permission check. Each successful response replaces the list's adapter
 * with a new TeacherLivingAdapter over the returned data.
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

public class TeacherLiveTrailerActivity extends BaseCommonActivity {

    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listview)
    ListViewForScrollView listView;

    List<TeacherHotList> hotLists;


    @Override
    protected String getTitleText() {
        return "精彩预告";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_live_trailer;
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }


    /**
     * SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static  void start(Context mContext){
        Intent intent=new Intent(mContext,TeacherLiveTrailerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        getLiveList(true);
        setListener();
    }

    private void setListener() {
        // Pull-to-refresh reloads without the overlay and does nothing once the activity is
        // finishing.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(!isFinishing())
                    getLiveList(false);
            }
        });

        // When isTeacherCode() is false no right-hand action is set at all.
        if (MyApplication.getApp().isTeacherCode()) {
            // FillLiveActivity opens only from the superPermission callback, after storage and
            // microphone permissions are requested together; mContext has to be a
            // PermissionActivity for the cast to succeed.
            setOnClickRightTv("我要直播", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PermissionActivity)mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            startActivity(new Intent(mContext, FillLiveActivity.class));
                        }
                    }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                }
            });
        }
    }

    /**
     * The first load and the error-view retry pass true; pull-to-refresh passes false.
     */
    private void getLiveList(boolean showLoading) {
        if (showLoading) {
            toggleShowLoading(true);
        }
        request = HttpService.publicApi.getConsultantsList("2");
        request.enqueue(new Callback<TeacherTypeLiveResponse>() {
            @Override
            public void onResponse(Call<TeacherTypeLiveResponse> call, Response<TeacherTypeLiveResponse> res) {
                // The overlay and the refresh animation end before the body is checked, so both
                // stop even for a null or unsuccessful body.
                toggleShowLoading(false);
                swipeRefreshLayout.finishRefresh();
                TeacherTypeLiveResponse response = res.body();
                // A null body only shows a toast and no error view, and an unsuccessful body
                // changes nothing, so the list keeps its previous contents in both cases.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    // Each success sets a fresh adapter with item_teacher_live as the row layout
                    // instead of updating the previous one.
                    listView.setAdapter(new TeacherLivingAdapter(response.getData(), mContext, R.layout.item_teacher_live));

                }
            }

            @Override
            public void onFailure(Call<TeacherTypeLiveResponse> call, Throwable t) {
                // A network failure shows the error view whose retry reloads with the overlay, and
                // the refresh animation is stopped afterwards.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLiveList(true);
                    }
                });
                if(swipeRefreshLayout!=null)
                    swipeRefreshLayout.finishRefresh();

            }
        });
    }
}
