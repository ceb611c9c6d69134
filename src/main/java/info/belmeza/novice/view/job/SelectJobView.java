/*
 * Shows one of the user's jobs from a MyInfoData as a selectable row. setData copies the job's
 * company name and title into the inflated layout and stores its job id. A tap swaps the row's
 * image and reports the row's index to the listener. The image reverts only through cancel, so the
 * owner must call cancel on rows that are no longer selected.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyInfoData;

public class SelectJobView extends LinearLayout {
    private Context context;
    private OnSelectListener onSelectListener;

    private View view;
    private TextView nameTv;
    private TextView infoTv;
    private RelativeLayout rl;
    private ImageView pic;
    private String jobId;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public SelectJobView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SelectJobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SelectJobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With this view as the parent, the layout is attached as its children, so view refers to
        // this view itself.
        view = View.inflate(context, R.layout.view_selse_lastjob, this);
        nameTv = (TextView) view.findViewById(R.id.name);
        infoTv = (TextView) view.findViewById(R.id.info);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        pic = (ImageView) view.findViewById(R.id.jt);
    }

    /**
     * i indexes nowJob.getUserJobs(); the same index comes back in onSelectClick so the caller can
     * map a tap to its list position, and an out-of-range i throws from get.
     */
    public void setData(MyInfoData nowJob, final int i) {
        jobId = nowJob.getUserJobs().get(i).getJobId();
        nameTv.setText(nowJob.getUserJobs().get(i).getCompanyName());
        infoTv.setText(nowJob.getUserJobs().get(i).getCompanyTitle());
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pic.setImageResource(R.drawable.f_1_launch_live02);
                if (onSelectListener != null)
                    onSelectListener.onSelectClick(i);
            }
        });
    }

    public void cancel() {
        pic.setImageResource(R.drawable.f_1_launch_live03);

    }

    /**
     * Returns the id from the last setData call, or null if setData has not been called.
     */
    public String getJobId() {
        return jobId;
    }

    public interface OnSelectListener {
        void onSelectClick(int position);
    }
}
