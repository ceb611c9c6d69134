/*
 * One row of a teacher's work history, filled from a MyInfoDataUserJobs item: job line, company,
 * time span and a verification badge. Position 0 hides the top divider and setGone hides the
 * bottom one, so the caller uses them to drop the dividers at the ends of the list.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.MyInfoDataUserJobs;

public class TeacherJobView extends LinearLayout {

    private Context context;
    private View view, bottom;
    private View xian;
    private ImageView verifyIv;
    private TextView jobTv, timeTv, companyTv;

    public TeacherJobView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public TeacherJobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();

    }

    public TeacherJobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.item_teacher_job, this);
        verifyIv = (ImageView) view.findViewById(R.id.verify);
        xian = view.findViewById(R.id.xians);
        jobTv = (TextView) view.findViewById(R.id.job);
        timeTv = (TextView) view.findViewById(R.id.time);
        companyTv = (TextView) view.findViewById(R.id.company);
        bottom = view.findViewById(R.id.xxians);
    }

    public void setGone() {
        bottom.setVisibility(View.INVISIBLE);
    }

    public void setData(MyInfoDataUserJobs info, int position) {
        if (position == 0)
            xian.setVisibility(View.INVISIBLE);

        // Only the exact string "1" shows the badge; any other value hides it with GONE, which
        // also removes its space.
        if (info.getJobVerify().equals("1")) {
            verifyIv.setImageResource(R.drawable.adv_info05);
        } else {
            verifyIv.setVisibility(View.GONE);
        }
        // The job line shows the company title, and the company line below shows the company name.
        jobTv.setText(info.getCompanyTitle());

        // The span is shown as begin~end only when a begin time exists, e.g. "2015~2018"; with no
        // begin time the time view keeps whatever text it had.
        if (!TextUtils.isEmpty(info.getJobBeginTime())) {
            timeTv.setText(info.getJobBeginTime() + "~" + info.getJobEndTime());
        }
        companyTv.setText(info.getCompanyName());
    }


}
