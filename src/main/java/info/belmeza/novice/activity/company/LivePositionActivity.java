/*
 * Lets the company choose which of its online positions to publish for a live recruitment. The
 * incoming list of selected posCodes is shared with ValidPositionAdapter and changed through
 * addPos and delPos. The confirm button posts the current list as a FILL_JOB_LIVE event and closes
 * the screen. getData loads the positions and switches between the list and the empty layout, and
 * every failure path shows an error view that retries getData.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.company.ValidPositionAdapter;
import info.belmeza.novice.bean.job.MyPositionInfo;
import info.belmeza.novice.bean.job.MyPositionInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.company.PosCodeList;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择发布招聘
 */

public class LivePositionActivity extends BaseCommonActivity {
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    private ValidPositionAdapter adapter;
    /**
     * Selected posCodes. The same instance goes to the adapter, so the confirm button sends
     * whatever addPos and delPos have left in it.
     */
    private ArrayList<String> list = new ArrayList<>();


    @Override
    protected String getTitleText() {
        return "发布招聘职位";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_position;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    public static void start(Context context, ArrayList<String> list) {
        Intent intent = new Intent(context, LivePositionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        list = getIntent().getStringArrayListExtra("list");
        // When the activity is started without the extra, the selection starts empty rather than
        // null, so addPos, delPos and the posted event never see null.
        if (list == null)
            list = new ArrayList<>();
        getData();
        setOnClickRightTv("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosCodeList posCodeList = new PosCodeList();
                // The event carries this list object itself, not a copy.
                posCodeList.posCodes = list;
                EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_JOB_LIVE, posCodeList));
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        toggleShowLoading(true);
        request = HttpService.companyApi.getPosOnLineList(Preferences.getUserAccount(), "1");
        request.enqueue(new Callback<MyPositionInfo>() {
            @Override
            public void onResponse(Call<MyPositionInfo> call, Response<MyPositionInfo> res) {
                MyPositionInfo response = res.body();
                if (null == response) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getData();
                        }

                    });
                } else if (response.isSuccess()) {
                    // Only a success response clears the loading state. A non-success body shows
                    // the error view with a retry.
                    toggleShowLoading(false);
                    List<MyPositionInfoData> datas = response.getData();
                    // An empty result swaps the list for emptyLayout. Otherwise a new adapter
                    // receives the positions together with the selection list.
                    if (datas.size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        adapter = new ValidPositionAdapter(datas, mContext, list, R.layout.item_valid_pos);
                        listView.setAdapter(adapter);
                    }

                } else {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getData();
                        }

                    });
                }

            }

            @Override
            public void onFailure(Call<MyPositionInfo> call, Throwable t) {
                // A network failure gives the same retryable error view as a null or unsuccessful
                // body.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getData();
                    }

                });
            }
        });
    }

    /**
     * 添加选中的职位
     */
    public void addPos(String posCode) {
        // There is no duplicate check, so adding the same posCode twice stores it twice.
        list.add(posCode);
    }

    /**
     * 删除选中的职位
     */
    public void delPos(String posCode) {
        // Each stored entry is compared with equals against posCode, so a null posCode matches no
        // non-null entry.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(posCode))
                list.remove(i);
        }
    }
}
