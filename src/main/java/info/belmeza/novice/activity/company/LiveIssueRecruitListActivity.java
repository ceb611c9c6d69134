/*
 * Lists the recruiting positions for a live session or for a chosen set of positions. It is
 * started either with a liveCode and a comCode or with a comCode and a list of posCodes, and
 * whichever extra is missing is read as null. loadData fetches the company's positions, keeps only
 * those tied to a live session or named in posCode, and shows them in the list. Tapping a row
 * opens RecruitInfoActivity. Pull-to-refresh reloads the list without showing the loading view.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.adapter.LiveRecruitAdapter;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveIssueRecruitListActivity extends BaseCommonActivity {
    private String comCode;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    final private static String LIVECODE = "liveCode";
    private String liveCode;//直播的id
    ArrayList<String> posCode;

    @Override
    protected String getTitleText() {
        return "招聘职位";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_recruit;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    /**
     * Live-session entry. No posCode list is passed, so filtering keeps only the positions whose
     * liveCode is non-empty.
     */
    public static void start(Context context, String liveCode, String comCode) {
        Intent intent = new Intent(context, LiveIssueRecruitListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(LIVECODE, liveCode);
        intent.putExtra("comCode", comCode);
        context.startActivity(intent);
    }

    /**
     * Selection entry. liveCode stays null, so the request, the adapter and the row clicks all
     * receive null for it.
     */
    public static void start(Context context, String comCode, ArrayList<String> posCode) {
        Intent intent = new Intent(context, LiveIssueRecruitListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("comCode", comCode);
        intent.putStringArrayListExtra("posCode", posCode);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        comCode = getIntent().getStringExtra("comCode");
        liveCode = getIntent().getStringExtra(LIVECODE);
        posCode = getIntent().getStringArrayListExtra("posCode");
        // The first load shows the loading view. Refreshes pass false and rely on finishRefresh to
        // end the refresh layout's state.
        loadData(true);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    private void loadData(final boolean isShow) {
        if (isShow) {
            toggleShowLoading(true);
        }
        // request is inherited from BaseCommonActivity. Both codes are sent, and either one may be
        // null.
        request = HttpService.publicApi.getPosList(comCode, liveCode);
        request.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                // finishRefresh runs on every response, including the first load, so a pending
                // pull-to-refresh always stops.
                swipeLayout.finishRefresh();
                if (isShow)
                    toggleShowLoading(false);
                JobListInfo response = res.body();

                // A null body shows the error string as a toast. A body that is not successful
                // leaves the list as it was.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    if (response.getData().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        final List<JobListInfoData> list = new ArrayList<>();
                        // A position is kept once if it has a non-empty liveCode or if an entry in
                        // posCode equals its posCode.
                        for (int i = 0; i < response.getData().size(); i++) {//挑出已选择的职位
                            if (!TextUtils.isEmpty(response.getData().get(i).getLiveCode())) {
                                list.add(response.getData().get(i));
                                continue;
                            }
                            // For example, with posCode [P1, P3] and server data P1, P2 (liveCode
                            // L), P3 and P4, the filtered list is P1, P2, P3.
                            if (posCode != null) {
                                for (int j = 0; j < posCode.size(); j++) {
                                    if (posCode.get(j).equals(response.getData().get(i).getPosCode())) {
                                        list.add(response.getData().get(i));
                                        // Breaking at the first match means that duplicate entries
                                        // in posCode still add a position only once.
                                        break;
                                    }
                                }
                            }

                        }
                        L.d("list=" + list.size());
                        // Each load builds a new adapter and click listener over the filtered
                        // list, and a tap opens that position's details with the current liveCode.
                        final LiveRecruitAdapter adapter = new LiveRecruitAdapter(list, mContext, liveCode, new int[]{R.layout.activity_live_recruit_item});
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                RecruitInfoActivity.start(mContext, adapter.getItem(position).getPosCode(), liveCode);
                            }
                        });
                    } else {
                        // Only an empty server list hides the ListView. If filtering leaves no
                        // rows, the list stays visible and is simply empty.
                        listView.setVisibility(View.GONE);

                    }
                }


            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                // swipeLayout may already be null here, because the binder's unbind clears it.
                if (swipeLayout != null)
                    swipeLayout.finishRefresh();
                // A network failure shows the error view, whose click retries with the loading
                // view shown, and it also shows the error string as a toast.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }
}
