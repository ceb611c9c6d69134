/*
 * Shows a teacher's consultation orders as a list, and tapping a row opens that consultant's page.
 * newInstance stores the teacher code in the arguments, and initViewsAndEvents reads it back and
 * starts the request. The Retrofit callback filters the returned orders, switches between the list
 * and the empty layout, and attaches the adapter. A network failure shows the base class's error
 * state, with a retry that repeats the same request.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.TaConsultAdapter;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.StuMyConInfoData;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaConsultFragment extends BaseCommonFragment {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Teacher code read from the fragment arguments, and the first argument of every order request
     * made here.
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
     * Build the fragment through this method, because initViewsAndEvents reads the "teacherCode"
     * argument set here and getArguments() is null on a fragment given no arguments.
     */
    public static TaConsultFragment newInstance(String teacherCode) {
        TaConsultFragment fragment = new TaConsultFragment();
        Bundle args = new Bundle();
        // The value is stored as a Serializable but read back with getString, which works because
        // it is a String.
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
        // The call is kept in the inherited request field, and "9" is passed unchanged as the
        // second argument.
        request = HttpService.publicApi.getOrderList(userCode, "9");
        request.enqueue(new Callback<StuMyConInfo>() {
            @Override
            public void onResponse(Call<StuMyConInfo> call, final Response<StuMyConInfo> res) {
                toggleShowLoading(false);
                final StuMyConInfo response = res.body();
                // A missing body only shows a toast, and a body that does not report success
                // leaves the views as they were.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));

                } else {
                    if (response.isSuccess()) {
                        final List<StuMyConInfoData> lists = new ArrayList<>();
                        // Keeps only orders whose status is "3", "5" or "9". For statuses ["3",
                        // "1", "5"], lists ends up holding the first and third orders.
                        for (int i = 0; i < response.getData().size(); i++) {
                            String status = response.getData().get(i).getOrderStatus();
                            if (status.equals("3") || status.equals("5") || status.equals("9")) {
                                lists.add(response.getData().get(i));
                            }
                        }
                        if (lists.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            TaConsultAdapter adapter = new TaConsultAdapter(lists, mContext, R.layout.item_consult_ta);
                            // The listener reads from the same filtered list the adapter shows, so
                            // a tapped position maps to the order displayed in that row.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String consultantCode= lists.get(position).getConsultantCode();
                                    ConsultantPagerActivity.start(mContext, consultantCode);
                                }
                            });
                            listView.setAdapter(adapter);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<StuMyConInfo> call, Throwable t) {
                // The retry handler calls initData again, which shows the loading state and sends
                // a fresh request.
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
