/*
 * Shows a company's open positions in a ListView, loaded once when the page is first shown.
 * newInstance stores the company code, and onFirstUserVisible reads it and calls loadData.
 * loadData shows the loading state, sends the company position request and handles the reply in a
 * callback. A null body only raises an error toast, and a successful empty list swaps the list for
 * the no-more panel. A non-empty list gets a LiveRecruitAdapter whose rows open the position
 * detail screen. A failed call shows the error view, and clicking it runs loadData again.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.adapter.LiveRecruitAdapter;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyJobFragment extends BaseLazyFragment implements ScrollableHelper.ScrollableContainer{
    @Bind(R.id.list)
    ListView listView;

    /**
     * The argument key shared by newInstance and onFirstUserVisible.
     */
    private static String COMCODE = "comCode";

    @Bind(R.id.no_more)
    RelativeLayout no_moreRl;

    @Bind(R.id.mian)
    RelativeLayout mainLayout;

    private String comCode;

    public static CompanyJobFragment newInstance(String comCode) {
        CompanyJobFragment companyInfoJobFragment = new CompanyJobFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMCODE,comCode);
        companyInfoJobFragment.setArguments(bundle);
        return companyInfoJobFragment;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onFirstUserVisible() {
        // getArguments must be non-null here, so the fragment has to come from newInstance.
        comCode = getArguments().getString(COMCODE);
        loadData();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.company_job;

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void loadData() {
        toggleShowLoading(true);
        // The call is kept in the inherited request field before it is queued.
        request = HttpService.companyApi.getComPoslist(comCode, "1");
        request.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                toggleShowLoading(false);
                final JobListInfo response = res.body();
                // Retrofit's body() is null for a non-2xx reply, so HTTP errors land here rather
                // than in onFailure. A non-null reply that is not successful changes nothing
                // beyond hiding the loading state.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    if (response.getData().size() == 0) {
                        listView.setVisibility(View.GONE);
                        no_moreRl.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        no_moreRl.setVisibility(View.GONE);
                        // A new adapter and item listener are set on each successful load, so a
                        // retry replaces the old ones.
                        final LiveRecruitAdapter adapter = new LiveRecruitAdapter(response.getData(), mContext, new int[]{R.layout.activity_live_recruit_item});
                        listView.setAdapter(adapter);
                        //点击单个职位
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens the detail screen with the tapped position's code.
                                RecruitInfoActivity.start(mContext, adapter.getData(position).getPosCode());
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                // A click on the error view reruns the whole load, including the loading state.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
                ToastUtil.show(mContext.getResources().getString(R.string.error));
            }
        });
    }

    @Override
    public View getScrollableView() {
        return listView;
    }
}
