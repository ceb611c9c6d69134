/*
 * Shows a company's live recruitment sessions in a list, keeping only sessions in certain
 * statuses. newInstance stores the company code in the arguments, and initViewsAndEvents reads it
 * back and starts an asynchronous request. On success the callback runs the reply through
 * doFilter, and showListView then switches between the list and the empty layout. The list is also
 * handed to a scrollable parent container through getScrollableView.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.TeacherLiveAdapter;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 企业直播
 */
public class CompanyLiveFragment extends BaseCommonFragment implements ScrollableHelper.ScrollableContainer {

    @Bind(R.id.lv)
    ListView listView;
    private TeacherLiveAdapter adapter;
    private String comCode;
    private List<LiveListInfoData> dataList = new ArrayList<>();
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.title)
    TextView titleTv;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_teacher_live;
    }

    public static CompanyLiveFragment newInstance(String comCode) {
        CompanyLiveFragment fragment = new CompanyLiveFragment();
        Bundle bundle = new Bundle();
        // The code is stored with putSerializable but read back with getString; this works because
        // the stored value is itself a String.
        bundle.putSerializable("comCode", comCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments comCode stays null and is passed to the request as null.
            comCode = bundle.getString("comCode");
        }
        getList();
        titleTv.setText("暂时没有进行中的招聘会哦");
    }

    private void getList() {
        request = HttpService.companyApi.getComfairlist(comCode);
        request.enqueue(new Callback<LiveListInfo>() {
            @Override
            public void onResponse(Call<LiveListInfo> call, Response<LiveListInfo> res) {
                dismissLoading();
                LiveListInfo response = res.body();
                // A null body shows the error toast; a body whose isSuccess is false is ignored,
                // and the list stays as it was.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    //对返回的数据进行过滤处理
                    dataList = response.getData();
                    showListView(doFilter());
                }
            }

            @Override
            public void onFailure(Call<LiveListInfo> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(mContext.getResources().getString(R.string.error));
            }
        });
    }

    private void showListView(List<LiveListInfoData> data) {
        // An empty filtered result hides the list and shows the empty layout, whose text is set in
        // initViewsAndEvents; for example, every session in the reply has a status of 1 or 6.
        if (data.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter = new TeacherLiveAdapter(data, mContext,
                    R.layout.fragment_teacher_live_item);
            listView.setAdapter(adapter);
        }
    }

    private List<LiveListInfoData> doFilter() {
        List<LiveListInfoData> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LiveListInfoData data = dataList.get(i);
            // liveStatus is parsed as an integer and only values 2 through 5 are kept: "3" passes,
            // while "1" or "6" is dropped; a non-numeric status makes parseInt throw
            // NumberFormatException.
            int state = Integer.parseInt(data.getLiveStatus());
            if (state > 1 && state < 6) {
                list.add(data);
            }
        }
        return list;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }
}
