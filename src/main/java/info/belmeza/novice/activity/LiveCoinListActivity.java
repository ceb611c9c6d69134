/*
 * Loads the user's coin records with one request when the screen starts and shows them in a list,
 * or shows an empty-state view when there are none. The callback handles four outcomes: records
 * present, no records, a server error with a message, or a missing body or network failure. The
 * last two cases show an error view whose click reruns loadDta.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.LiveCoinListAdapter;
import info.belmeza.novice.bean.LiveCoinListInfo;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveCoinListActivity extends BaseCommonActivity  {
    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id. no_more)
    RelativeLayout no_moreRl;
    @Override
    protected String getTitleText() {
        return "金豆明细";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_coinlist;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error overlays cover this layout.
        return layout;
    }

    @Override
    protected void initViewsAndEvents() {
        loadDta();
    }
    private void loadDta() {
        toggleShowLoading(true);
        // The call is kept in the inherited request field and is replaced on each retry.
        request = HttpService.publicApi.getCoinList(Preferences.getUserAccount());
        request.enqueue(new Callback<LiveCoinListInfo>() {
            @Override
            public void onResponse(Call<LiveCoinListInfo> call, Response<LiveCoinListInfo> res) {
                LiveCoinListInfo response = res.body();
                if (response != null) {
                    if (response.isSuccess()) {
                        // When records are present the list replaces the empty-state view; with
                        // zero records it is the other way round.
                        if(response.getData().size()>0) {
                            listView.setVisibility(View.VISIBLE);
                            no_moreRl.setVisibility(View.GONE);
                            LiveCoinListAdapter   adapter = new LiveCoinListAdapter(response.getData(), mContext, R.layout.livecoinlist_item);
                            listView.setAdapter(adapter);
                        }else {
                            listView.setVisibility(View.GONE);
                            no_moreRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A server-side failure only shows its description in a toast; both views
                        // keep the visibility they had before.
                        ToastUtil.show(response.getDesc());
                    }
                    // Loading is hidden for both success and server-failure bodies; the null-body
                    // branch below shows the error view instead.
                    toggleShowLoading(false);
                } else {
                    // Retrofit gives a null body for non-2xx responses, so those are handled like
                    // a network failure.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDta();
                        }
                    });
                    ToastUtil.show(getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<LiveCoinListInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDta();
                    }
                });
                ToastUtil.show(getString( R.string.error));
            }
        });
    }

}
