/*
 * Renders one school-position entry of a resume. Inflating item_school fills the view references,
 * and setData picks the entry at a position and writes its organization, a begin–end time range,
 * its role and its expandable content. The caller sets the visibility of the top line, the bottom
 * part and the arrow icon through separate setters, and none of these changes is undone elsewhere
 * in the class.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MySchoolView extends LinearLayout {

	private Context context;
	private TextView organizationTv;
	private TextView timeTv;
	private TextView roleTv;
	private ExpandableTextView contentTv;
	private View bottom;
	private ImageView goIv;
	private View xian;

	public MySchoolView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MySchoolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MySchoolView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.item_school, this);
		organizationTv = (TextView) view.findViewById(R.id.organization);
		xian = view.findViewById(R.id.xians);
		bottom = view.findViewById(R.id.bottom);
		timeTv = (TextView) view.findViewById(R.id.time);
		roleTv = (TextView) view.findViewById(R.id.role);
		contentTv = (ExpandableTextView) view.findViewById(R.id.content);
		goIv = (ImageView) view.findViewById(R.id.jiani);

	}

	/**
	 * Uses INVISIBLE, so the bottom view keeps its layout space instead of collapsing.
	 */
	public void setBottomGone() {
		bottom.setVisibility(INVISIBLE);
	}

	public void setGoIvVisible(boolean visible) {
		if (visible) {
			goIv.setVisibility(VISIBLE);
			// Handler() binds to the calling thread's Looper, so this must run on a thread that
			// has one, such as the UI thread; setVGone on the content view then runs 50 ms later
			// instead of at once.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					contentTv.setVGone();
				}
			}, 50);
		} else {
			goIv.setVisibility(INVISIBLE);
		}
	}

	public void setData(ResumeInfoData resumeInfoData, int position) {
		// Only the first entry hides the line; other positions leave it as it was.
		if (position == 0) {
			xian.setVisibility(INVISIBLE);
		}
		organizationTv.setText(resumeInfoData.getResumeShcoolPositions().get(position).getOrganizeName());
		// End time falls back to 至今 (to date) when it is empty or already 至今; otherwise each '-'
		// becomes 年 and 月 is appended, so a-b shows as a年b月, and the begin time below is formatted
		// the same way.
		String etime = "至今";
		if (!TextUtils.isEmpty(resumeInfoData.getResumeShcoolPositions().get(position).getEndTime()) && !TextUtils.equals(resumeInfoData.getResumeShcoolPositions().get(position).getEndTime(), "至今")) {
			etime = resumeInfoData.getResumeShcoolPositions().get(position).getEndTime().replace("-", "年") + "月";
		}
		String branchTime = "";
		if (!TextUtils.isEmpty(resumeInfoData.getResumeShcoolPositions().get(position).getBeginTime())) {
			branchTime = resumeInfoData.getResumeShcoolPositions().get(position).getBeginTime().replace("-", "年") + "月";
		}
		timeTv.setText(branchTime + "  -  " + etime);
		roleTv.setText(resumeInfoData.getResumeShcoolPositions().get(position).getPositionName());
		contentTv.setText(resumeInfoData.getResumeShcoolPositions().get(position).getWorkContent());
	}
}
