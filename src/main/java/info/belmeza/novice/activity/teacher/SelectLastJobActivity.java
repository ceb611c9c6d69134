/*
 * Lists the user's jobs from the MyInfoData passed in the intent as selectable views, allowing
 * only one selection at a time. Choosing a job records its id and job object and highlights the
 * confirm text. Tapping the confirm text opens TeacherFillLastJobActivity with that job, or shows
 * a toast if none was chosen. The separate layout opens the same screen without a job.
 */
package info.belmeza.novice.activity.teacher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.MyInfoDataUserJobs;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.job.SelectJobView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLastJobActivity extends BaseCommonActivity {
	MyInfoData data;
	@Bind(R.id.set_lastjob)
	TextView setLastJobTv;
	@Bind(R.id.joblayout)
	LinearLayout joblayout;
	/**
	 * Holds the job views in the same order as getUserJobs(), so an index in one list matches the
	 * other.
	 */
	List<View> views = new ArrayList<View>();
	/**
	 * Stays -1 until a job is selected.
	 */
	int position = -1;
	String jobId;
	MyInfoDataUserJobs myInfoDataUserJobs;

	@Bind(R.id.lastjoblayout)
	RelativeLayout lastjoblayout;

	public static void start(Context context, MyInfoData data) {
		Intent starter = new Intent(context, SelectLastJobActivity.class);
		starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Read back with getSerializableExtra, so the object travels as a Serializable.
		starter.putExtra("data", data);
		context.startActivity(starter);
	}

	@Override
	protected String getTitleText() {
		return "当前工作";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_select_lastjob;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		data = (MyInfoData) getIntent().getSerializableExtra("data");
		// data and its job list must be non-null here.
		for (int i = 0; i < data.getUserJobs().size(); i++) {
			final SelectJobView sView = new SelectJobView(mContext);
			// After the loop this holds the last job. A selection overwrites it, and the confirm
			// tap requires a selection first.
			myInfoDataUserJobs = data.getUserJobs().get(i);
			sView.setData(data, i);
			views.add(sView);
			joblayout.addView(sView);
			// The listener captures its own sView, so jobId comes from the tapped view. The
			// reported position must match the index i given to setData, because it indexes both
			// userJobs and views.
			sView.setOnSelectListener(new SelectJobView.OnSelectListener() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onSelectClick(int position) {
					jobId = sView.getJobId();
					// 记下所选的那份工作
					myInfoDataUserJobs = data.getUserJobs().get(position);
					setLastJobTv.setTextColor(Color.parseColor("#ffd50c"));
					Drawable btnDrawable = mContext.getResources().getDrawable(R.drawable.shape_stu_fd);
					// View.setBackground exists only from API 16, which is what the TargetApi
					// annotation marks.
					setLastJobTv.setBackground(btnDrawable);
					canelView(position);
				}
			});
		}
		setListener();
	}

	private void setListener() {
		setLastJobTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// jobId is null or empty until a job is selected.
				if(!TextUtils.isEmpty(jobId)) {
					TeacherFillLastJobActivity.start(mContext,myInfoDataUserJobs);
				}else {
					ToastUtil.show("请选择当前工作");
				}
			}
		});
		lastjoblayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TeacherFillLastJobActivity.start(mContext);
			}
		});
	}

	private void setLastJob() {
		showLoading(true);
		Call<BaseResponse> call = HttpService.teacherApi.setLastJob(Preferences.getUserAccount(), jobId, "1", "1");
		call.enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
				dismissLoading();
				BaseResponse response = res.body();
				if (null == response || !response.isSuccess()) {
					ToastUtil.show(getResources().getString(R.string.error));
				} else {
					if (response.isSuccess()) {
						EventBus.getDefault().post(new EventCenter(EventCenter.FILL_TEACHER));
						finish();
					}
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				dismissLoading();
				ToastUtil.show(getResources().getString(R.string.error));
			}
		});
	}


	/**
	 * Calls cancel() on every view except the selected one, so at most one job shows as selected.
	 */
	private void canelView(int position) {
		this.position = position;

		for (int i = 0; i < views.size(); i++) {
			if (position != i) {
				SelectJobView sView = (SelectJobView) views.get(i);
				sView.cancel();
			}
		}
	}
}
