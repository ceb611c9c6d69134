/*
 * Lists a teacher's service orders. newInstance puts the teacher code into the arguments, and
 * initViewsAndEvents reads it and calls initData. The Retrofit callback keeps the orders with
 * status "3", "5" or "9" and shows them through TaServeAdapter, or shows the empty layout when
 * none remain. A failure puts up the error state with a retry.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.TaServeAdapter;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.StuMyConInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaServeFragment extends BaseCommonFragment {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Teacher code from the arguments, sent as the first parameter of the service order request.
     */
    String userCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mylive;
    }

    @Override
    protected View getLoadingTargetView() {
        return listView;
    }

    /**
     * initViewsAndEvents depends on the "teacherCode" argument set here, so the fragment should be
     * built through this method.
     */
    public static TaServeFragment newInstance(String teacherCode) {
        TaServeFragment fragment = new TaServeFragment();
        Bundle args = new Bundle();
        args.putSerializable("teacherCode", teacherCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        userCode = getArguments().getString("teacherCode");
        initData();
    }


    private void initData() {
        toggleShowLoading(true);
        // Unlike the consultation list, this uses teacherApi with "0" as the second argument. The
        // call is kept in the inherited request field.
        request = HttpService.teacherApi.getServeOrderList(userCode, "0");
        request.enqueue(new Callback<StuMyConInfo>() {
            @Override
            public void onResponse(Call<StuMyConInfo> call, final Response<StuMyConInfo> res) {
                toggleShowLoading(false);
                StuMyConInfo response = res.body();
                // A missing body only shows a toast, and a body that does not report success
                // changes nothing on screen.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));

                } else {
                    if (response.isSuccess()) {
                        List<StuMyConInfoData> lists = new ArrayList<>();
                        // For example, orders with statuses ["9", "2"] leave one row, and statuses
                        // ["0"] leave none, which switches to the empty layout.
                        for (int i = 0; i < response.getData().size(); i++) {
                            String status = response.getData().get(i).getOrderStatus();
                            if (status.equals("3") || status.equals("5") || status.equals("9")) {
                                lists.add(response.getData().get(i));
                            }
                        }
                        if(lists.size()==0){
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // Rows get no click listener here, unlike the consultation list.
                            TaServeAdapter adapter = new TaServeAdapter(lists, mContext, R.layout.item_serve_ta);
                            listView.setAdapter(adapter);
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<StuMyConInfo> call, Throwable t) {
                // Retry reruns initData, which shows the loading state again and sends a new
                // request.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
    }
}
