/*
 * Shows the user's job applications split across four status tabs. On setup it fetches the list
 * once from the server. On success, a non-empty list is first synced into local JobApply records,
 * which also sets the tab dots. doFilter then keeps the rows that match the current tab, and
 * showListView shows them or the empty layout. Tab clicks switch loadingFlag and re-filter the
 * cached dataList without a new request. The first click on a dotted tab clears its dot and marks
 * its local records as seen.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.JobApplyAdapter;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.db.bean.JobApply;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.job.JobBarWithDot;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyJobActivity extends BaseCommonActivity implements JobBarWithDot.OnChooseListener{
	@Bind(R.id.navigationBar)
	JobBarWithDot tabs;
	@Bind(R.id.listview)
    ListView listview;
	@Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
	@Bind(R.id.main_layout)
	RelativeLayout mainLayout;
    
    
    /**
     * Tab selectors for doFilter, matched by resumeStatus: NOT_START keeps 0 or 1,
     * INTERVIEW_GOING_ON keeps 3 or 6, PASS keeps 4, FAIL keeps 2 or 5.
     */
    private static final int LOADING_NOT_START = 0;
    private static final int LOADING_INTERVIEW_GOING_ON = 1;
    private static final int LOADING_PASS = 2;
    private static final int LOADING_FAIL = 3;
    
    /**
     * Starts on NOT_START, so the first list shown holds statuses 0 and 1.
     */
    private int loadingFlag = LOADING_NOT_START;

    private JobApplyAdapter adapter;
    
    private JobApplyDao dao;
    
    /**
     * Set in doOrm by OR-ing over all local records, so once true a flag stays true until its tab
     * is clicked. These flags map to tab dots 1, 2 and 3.
     */
    private boolean showDot1;
    private boolean showDot2;
    private boolean showDot3;

    /**
     * Last successful server list; every tab switch filters this copy.
     */
    private List<MyJobInfoData>dataList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyJobActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    
    @Override
    protected String getTitleText() {
        return "我的应聘";
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myjob;
    }
    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

	@Override
	protected void initViewsAndEvents() {
		// The dao must exist before getJob, because the response path calls doOrm, which uses it.
		dao = new JobApplyDao(mContext);
		tabs.setListener(this);
        setOnClickRightTv("全部记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	readyGo(MyAllJobActivity.class);
            }
        });
		getJob();
	}

	private void getJob() {
		toggleShowLoading(true);
        request = HttpService.api.getMyJob(Preferences.getUserAccount(), "1");
        request.enqueue(new Callback<MyJobInfo>() {
			@Override
			public void onResponse(Call<MyJobInfo> call, Response<MyJobInfo> res) {
				toggleShowLoading(false);
				MyJobInfo response = res.body();
				// A missing body shows a generic error toast. A body that reports failure only
				// hides the loading view.
				if (response == null) {
					ToastUtil.show(getString(R.string.error));
				} else {
					if (response.isSuccess()) {
						dataList = response.getData();
						// A null data list becomes empty, so the screen falls through to the empty
						// layout.
						if (dataList == null) {
							dataList = new ArrayList<>();
						}
						// The local sync and the dot update run only when the server returns at
						// least one record. A single record is still listed.
						if (dataList.size() > 0) {
							doOrm();
						}
						showListView(doFilter());
					}
				}
			}
			@Override
            public void onFailure(Call<MyJobInfo> call, Throwable t) {
                // The error view's click repeats the whole request, including the loading view.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getJob();
                    }
                });
            }
		});
	}

	private void showListView(final List<MyJobInfoData> data) {
		// An empty list hides the ListView and shows the empty layout; the previous adapter is
		// left attached but hidden.
		if (data.size() == 0) {
			listview.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter = new JobApplyAdapter(data, mContext, R.layout.item_public_job, R.layout.item_public_job2);
			listview.setAdapter(adapter);
		}
		// The listener is replaced on every call and captures this call's filtered list, so the
		// clicked position indexes the rows currently shown.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (data.size() > 0) {
					RecruitInfoActivity.start(mContext, data.get(position).getPosCode(), true);
				}
			}
		});
	}

	private List<MyJobInfoData> doFilter() {
		List<MyJobInfoData> list = new ArrayList<>();
		for (int i = 0; i < dataList.size(); i ++) {
			MyJobInfoData data = dataList.get(i);
			// A non-numeric status makes parseInt throw. A numeric status outside 0 to 6 matches
			// no tab and is never listed.
			int state = Integer.parseInt(data.getResumeStatus());
			if (loadingFlag == LOADING_FAIL) {
				if (state == 2 || state == 5) {
					list.add(data);
				}
			} else if (loadingFlag == LOADING_NOT_START) {
				if (state == 0 || state == 1) {
					list.add(data);
				}
			} else if (loadingFlag == LOADING_INTERVIEW_GOING_ON) {
				if (state == 3 || state == 6) {
					list.add(data);
				}
			} else if (loadingFlag == LOADING_PASS) {
				if (state == 4) {
					list.add(data);
				}
			}
		}
		return list;
	}


	private void doOrm() {
		dao.updateCheck("1");
		// Tells other screens to hide their new-application indicator, because this sync covers
		// it.
		EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.HIDE_NEW_APPLY_ARRIVE));
		List<JobApply> newData = new ArrayList<>();
		for (MyJobInfoData data : dataList) {
			JobApply jobApply = new JobApply();
			// The id is the last 8 characters of resumeCode, parsed as an int; for example
			// "AB00001234" gives 1234. A code shorter than 8 characters makes substring throw.
			// Eight digits always fit in an int.
			jobApply.setJid(Integer.parseInt(data.getResumeCode().substring(data.getResumeCode().length() - 8)));
			jobApply.setJobstatus(XiaobaiHelper.getJobApplyStatus(data.getResumeStatus()));
			newData.add(jobApply);
		}
		// On the very first sync every record is stored with checkedByUser 2 and dot calculation
		// is skipped, so no dots show on first use.
		if (TextUtils.isEmpty(Preferences.getString("first_time_get_job_data"))) {
			Preferences.saveString("first_time_get_job_data", "1");
			for (JobApply data : newData) {
				data.setCheckedByUser(2);
				dao.sava(data);
			}
		} else {
			List<JobApply> tempLocalJobApplies = dao.findAll();
			// Drops incoming records equal to a stored one, as judged by JobApply's equals,
			// leaving only new or changed ones.
			newData.removeAll(tempLocalJobApplies);
			if (newData.size() > 0) {
				for (JobApply data : newData) {
					data.setCheckedByUser(0);
					// A changed record whose id is already stored is updated. Otherwise it is
					// inserted. Both get checkedByUser 0.
					if (dao.idExists(data.getJid())) {
						dao.update(data);
					} else {
						dao.sava(data);
					}
				}
			}
			List<JobApply> localJobApplies = dao.findAll();
			for (JobApply data : localJobApplies) {
				L.d(data.toString());
				// A tab gets a dot when any stored record with job status 1, 2 or 3 is not checked
				// by inside.
				showDot1 = (data.getJobstatus() == 1 && !data.isCheckedByInside()) || showDot1;
				showDot2 = (data.getJobstatus() == 2 && !data.isCheckedByInside()) || showDot2;
				showDot3 = (data.getJobstatus() == 3 && !data.isCheckedByInside()) || showDot3;
			}
			tabs.changeDots(1, showDot1);
			tabs.changeDots(2, showDot2);
			tabs.changeDots(3, showDot3);
		}
	}

	@Override
	public void onClickNotTalk() {
		// This tab has no dot, so it only re-filters.
		loadingFlag = LOADING_NOT_START;
		showListView(doFilter());
	}

	@Override
	public void onClickInterview() {
		loadingFlag = LOADING_INTERVIEW_GOING_ON;
		showListView(doFilter());
		// The dot clears only on the first click after it appears. The stored records with status
		// 1 are then marked, so the dot does not return from them.
		if (showDot1) {
			showDot1 = false;
			tabs.changeDots(1, showDot1);
			updateCheck(1);
		}
	}

	@Override
	public void onClickPass() {
		loadingFlag = LOADING_PASS;
		showListView(doFilter());
		if (showDot2) {
			showDot2 = false;
			tabs.changeDots(2, showDot2);
			 updateCheck(2);
		}
	}

	@Override
	public void onClickNotPass() {
		loadingFlag = LOADING_FAIL;
		showListView(doFilter());
		if (showDot3) {
			showDot3 = false;
			tabs.changeDots(3, showDot3);
			 updateCheck(3);
		}
	}
	
	/**
	 * Sets checkedByUser to 2 on every stored record with the given job status and writes each one
	 * back.
	 */
	private void updateCheck(int jobStatus) {
		List<JobApply> list = dao.getByArgs(jobStatus);
		for (JobApply data : list) {
			data.setCheckedByUser(2);
			dao.update(data);
		}
	}


	@Override
	protected void onDestroy() {
		// The event is posted before super.onDestroy, so other screens can show their dots again
		// once this screen closes.
		EventBus.getDefault().post(new EventCenter<Integer>(EventCenter.SHOW_FRAGMENT_DOTS));
		super.onDestroy();
	}

}
