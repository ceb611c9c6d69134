/*
 * Shows all of the current account's job records as a list. On setup, getJob shows a loading state
 * over the main layout and requests the account's jobs, passing the argument "1". The reply either
 * fills the list, shows the empty layout, or shows an error view whose click calls getJob again.
 * Tapping a row opens the recruit detail for that row's position code.
 */
package info.belmeza.novice.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyAllJobAdapter;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部记录
 */

public class MyAllJobActivity extends BaseCommonActivity {

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;

    private JobApplyDao dao;

    private MyAllJobAdapter adapter;

    private int loadingFlag;

    @Override
    protected String getTitleText() {
        return "全部记录";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_myjob;
    }

    /**
     * Handed to the base class as the view that its loading and error states target.
     */
    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        getJob();
    }

    private void getJob() {
        toggleShowLoading(true);
        request = HttpService.api.getMyJob(Preferences.getUserAccount(), "1");
        request.enqueue(new Callback<MyJobInfo>() {
            @Override
            public void onResponse(Call<MyJobInfo> call, Response<MyJobInfo> res) {
                final MyJobInfo response = res.body();
                // A null body, which Retrofit returns for a non-2xx reply, gets the same retry
                // error view as a failed call.
                if (response == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getJob();
                        }
                    });
                } else {
                    if (response.isSuccess()) {
                        // Loading is switched off here only on success; the error branches show
                        // the error view instead.
                        toggleShowLoading(false);
                        // Null data and an empty list both show the empty layout and hide the
                        // list.
                        if (response.getData() != null && response.getData().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            // A new adapter is built on every successful load, so a retry replaces
                            // the list instead of adding to it.
                            adapter = new MyAllJobAdapter(response.getData(),mContext,3, R.layout.item_myalljob);
                            listview.setAdapter(adapter);
                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The click reads from the same response list that the adapter
                                    // was built from, so the row position indexes the matching
                                    // record.
                                    RecruitInfoActivity.start(mContext, response.getData().get(position).getPosCode(), true);
                                }
                            });
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    } else {
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getJob();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<MyJobInfo> call, Throwable t) {
                // Network and parsing failures offer the same retry as an unsuccessful reply.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getJob();
                    }
                });

            }
        });


    }
}
