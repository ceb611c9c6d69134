/*
 * Binds MyJobInfoData rows for a job's applicants and opens follow-up screens from taps. The
 * adapter type picks one of two row shapes: showItem1 for types 0 and 3, showItem2 for the rest.
 * Both shapes open ResumeFragmentActivity with the whole list and the row's position. showItem1
 * can also show an unread dot from JobResumeDao. showItem2's type label calls getInterviewStatus,
 * which starts a chat once the server returns interview records.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.company.CompanyJobNewActivity;
import info.belmeza.novice.activity.company.ResumeFragmentActivity;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.db.dao.JobResumeDao;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyJobAdapter extends HelperAdapter<MyJobInfoData> {
	/**
	 * Fixed at construction. It drives both checkLayoutIndex and the status labels in showItem1.
	 */
	private int type;
	/**
	 * Kept so a row tap can hand the full list and its position to ResumeFragmentActivity.
	 */
	private List<MyJobInfoData> list;
	/**
	 * May be null. In that case showItem1 leaves the job_dot view untouched.
	 */
	private JobResumeDao dao;
	private final int LOADING_ALL = 3; // 全部
	private final int LOADING_AGO  = 0; // 已投递
	private final int LOADING_ING  = 1; // 已沟通
	private final int LOADING_PASS  = 2; // 已邀请面试

	public MyJobAdapter(List<MyJobInfoData> mList, Context context, int type,JobResumeDao dao, int... layoutIds) {
		super(mList, context, layoutIds);
		this.list = mList;
		this.type = type;
		this.dao = dao;
	}

	/**
	 * Returns 0 for types 0 and 3 and 1 for every other type. HelpConvert reuses this value, so
	 * the layout index and the binder method always agree.
	 */
	@Override
	public int checkLayoutIndex(int position, MyJobInfoData item) {
		return (type == LOADING_AGO || type == LOADING_ALL ) ? 0 : 1;
	}

	@Override
	public void HelpConvert(HelperViewHolder viewHolder, int position, MyJobInfoData data) {
		if (checkLayoutIndex(position, data) == 0) {
			showItem1(viewHolder,position,data);
		} else {
			showItem2(viewHolder,position,data);
		}
	}

	private void showItem1(HelperViewHolder viewHolder, final int position, final MyJobInfoData data){
		ImageView logo = viewHolder.getView(R.id.logo);
		ImageLoader.getInstance().displayImage(data.getPhoto(),logo, ImageUtil.initYDisplayImageOptions());

		TextView nameTv = (TextView) viewHolder.getView(R.id.name);
		RelativeLayout mainLayout =  viewHolder.getView(R.id.main);
		nameTv.setText(data.getName());
		// "0" sets the man icon and "1" the girl icon. Any other value leaves the compound
		// drawable as it was. setBounds is required because setCompoundDrawables draws the
		// drawable with the bounds it already has.
		if(data.getGender().equals("0")) {
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.man);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			nameTv.setCompoundDrawables(null, null, drawable, null);
		} else if (data.getGender().equals("1")){
			Drawable drawable= mContext.getResources().getDrawable(R.drawable.girl);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			nameTv.setCompoundDrawables(null, null, drawable, null);
		}
		nameTv.setCompoundDrawablePadding(10);

		viewHolder.setText(R.id.job, data.getPositionName());
		viewHolder.setText(R.id.school, data.getSchool());
		TextView typeTv = (TextView) viewHolder.getView(R.id.type);
		// The listener is cleared first because only status "6" installs one below. Without this,
		// a reused view could keep the dialog tap on a row with another status.
		typeTv.setOnClickListener(null);
		typeTv.setClickable(false);
		if (type == LOADING_ALL) {
			if(data.getResumeStatus().equals("0") || data.getResumeStatus().equals("1")) {
				typeTv.setText("待沟通");
			} else if (data.getResumeStatus().equals("2")) {
				typeTv.setText("简历不通过");
			} else if (data.getResumeStatus().equals("3")) {
				typeTv.setText("面试中");
			} else if (data.getResumeStatus().equals("4")) {
				typeTv.setText("面试通过");
			} else if (data.getResumeStatus().equals("5")) {
				typeTv.setText("面试不通过");
			} else if (data.getResumeStatus().equals("6")) {
				typeTv.setText("面试待定▼");
				// mContext is cast to CompanyJobNewActivity. Tapping a status "6" row in the all
				// list needs the adapter to have been created with that activity as its context.
				typeTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((CompanyJobNewActivity)mContext).showDialog(data.getResumeCode());
					}
				});
			}
		}
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeFragmentActivity.start(mContext,list,position);
			}
		});

		if (dao != null) {
			// the last 8 characters of the resume code are used as the stored id
			int jid = Integer.parseInt(data.getResumeCode().substring(data.getResumeCode().length()-8));
			int checkByUser = dao.getCheckStateById(jid);
			L.d("jid ---- >"  +jid + "checkByUser --- >"  +checkByUser);
			TextView dot = (TextView) viewHolder.getView(R.id.job_dot);
			// A stored check state of 0 shows the dot; any other value hides it.
			if (checkByUser == 0) {
				dot.setVisibility(View.VISIBLE);
			} else {
				dot.setVisibility(View.GONE);
			}
		}
	}

	private void showItem2(HelperViewHolder viewHolder, final int position, final MyJobInfoData data){
		RelativeLayout mainLayout =  viewHolder.getView(R.id.main);
		ImageView logo = viewHolder.getView(R.id.logo);
		ImageLoader.getInstance().displayImage(data.getPhoto(),logo, ImageUtil.initYDisplayImageOptions());
		TextView nameTv = viewHolder.getView(R.id.title);
		viewHolder.setText(R.id.title, data.getName());
		// Keeps the first 16 characters of the resume time, the date plus hour and minute. A
		// shorter string throws.
		viewHolder.setText(R.id.time, ((String) data.getResumeTime().subSequence(0, 16)));
		viewHolder.setText(R.id.company, data.getSchool());
		viewHolder.setText(R.id.job, data.getPositionName());
        // When no interview time is set, the text is set to empty rather than left alone, so a
        // reused row shows no stale time.
        if (!TextUtils.isEmpty(data.getInterviewTime())) {
            viewHolder.setText(R.id.interview_time,"面试时间：" + (String) data.getInterviewTime().subSequence(0, 16));
        } else {
            viewHolder.setText(R.id.interview_time, "");
        }
        TextView jumpTv = (TextView) viewHolder.getView(R.id.type);
        if(data.getGender().equals("0")) {
        	Drawable drawable= mContext.getResources().getDrawable(R.drawable.man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameTv.setCompoundDrawables(null, null, drawable, null);
        } else if (data.getGender().equals("1")){
        	Drawable drawable= mContext.getResources().getDrawable(R.drawable.girl);
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameTv.setCompoundDrawables(null, null, drawable, null);
        }
        nameTv.setCompoundDrawablePadding(10);
		jumpTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The company name is passed as the nickname argument, and the logged-in account
				// as the teacher account.
				getInterviewStatus(data.getUserCode(),Preferences.getUserAccount(),data.getCompanyName());
			}
		});
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeFragmentActivity.start(mContext,list,position);
			}
		});
	}
	/**
	 * The request runs asynchronously through Retrofit's enqueue. A null body (for example on a
	 * non-2xx reply) or a network failure shows a busy toast. An empty data list shows an
	 * invalid-record toast. Otherwise the chat opens with the lowercased student account.
	 */
	private void getInterviewStatus(final String studentAccount,final String teacherAccount,final String nickName){
		Call<InterviewStateResponse> call = HttpService.api.getInterviewStatus(studentAccount,teacherAccount);
		call.enqueue(new Callback<InterviewStateResponse>() {
			@Override
			public void onResponse(Call<InterviewStateResponse> call, Response<InterviewStateResponse> res) {
				InterviewStateResponse response = res.body();
				if (response== null) {
					ToastUtil.show("服务器繁忙");

				}else {
					if (response.getData() == null || response.getData().size() == 0) {
						ToastUtil.show("无效面试记录");
					} else {
						XiaobaiHelper.startChat2(mContext,response.getData(),studentAccount.toLowerCase(),nickName,true,false);
					}
				}
			}

			@Override
			public void onFailure(Call<InterviewStateResponse> call, Throwable t) {
				ToastUtil.show("服务器繁忙");
			}
		});
	}
}
