/*
 * Shows one work-experience entry of a resume: company, time range, "nature·title" line and an
 * expandable description, all taken from ResumeInfoData at the given index. The layout is inflated
 * in each constructor. setData fills it and sets a click handler on rl. That handler opens
 * FillJobActivity with the entry's fields, but only if setIsMe has set isMe to true. isMe is read
 * when the click happens, so setIsMe may be called before or after setData.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MyJobView extends LinearLayout {

    private Context context;
    private View view;
    private TextView projectTv, jobTv, timeTv;
    private ExpandableTextView contentTv;
    private View xian;
    private View bottom;
    private RelativeLayout rl;
    /**
     * Read at click time; true lets the row open the edit screen.
     */
    boolean isMe;
    private ImageView goIv;

    public MyJobView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyJobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyJobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.item_jobv, this);
        projectTv = (TextView) view.findViewById(R.id.project);
        xian = view.findViewById(R.id.xians);
        timeTv = (TextView) view.findViewById(R.id.time);
        bottom = view.findViewById(R.id.bottom);
        jobTv = (TextView) view.findViewById(R.id.job);
        contentTv = (ExpandableTextView) view.findViewById(R.id.content);
        goIv = (ImageView) view.findViewById(R.id.jiani);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
    }

    /**
     * Showing the arrow also limits the description to three lines.
     */
    public void setGoIvVisible(boolean is) {
        if (is) {
            goIv.setVisibility(VISIBLE);
            contentTv.setMaxLines(3);
            // The no-argument Handler uses the calling thread's looper, so this must run on a
            // thread that has one, normally the main thread. setVGone runs 50 ms later on that
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentTv.setVGone();
                }
            },50);
        } else {
            goIv.setVisibility(INVISIBLE);
        }
    }

    public void setBottomGone() {
        bottom.setVisibility(INVISIBLE);
    }

    public void setIsMe(boolean is) {
        isMe = is;
    }

    /**
     * index is the position in getResumeJobs() and must be in range. Index 0 hides xian.
     */
    public void setData(final ResumeInfoData data, final int index) {
        if (index == 0) {
            xian.setVisibility(INVISIBLE);
        }
        projectTv.setText(data.getResumeJobs().get(index).getCompanyName());
        // The begin time has no empty check. replaceFirst swaps only the first hyphen: "2016-07"
        // becomes "2016年07月", and an empty begin time gives just "月".
        String st = data.getResumeJobs().get(index).getJobBeginTime().replaceFirst("-", "年") + "月";
        String et="至今";
        // As with the other rows, an empty end time or one equal to "至今" shows "至今". Otherwise
        // "2016-07-01" would become "2016年07-01月".
        if (!TextUtils.isEmpty(data.getResumeJobs().get(index).getJobEndTime())&&!TextUtils.equals(data.getResumeJobs().get(index).getJobEndTime(),et)) {
            et = data.getResumeJobs().get(index).getJobEndTime().replaceFirst("-", "年") + "月";
        }
        timeTv.setText(st + "  -  " + et);
        String work = "";
        // Nature codes "1" to "3" map to full-time, internship and part-time. Any other code
        // leaves the line starting with "·".
        switch (data.getResumeJobs().get(index).getWorkNature()) {
            case "1":
                work = "全职";
                break;
            case "2":
                work = "实习";
                break;
            case "3":
                work = "兼职";
                break;
            default:
                work = "";
                break;
        }
        jobTv.setText(work + "·" + data.getResumeJobs().get(index).getTitle());
        contentTv.setText(data.getResumeJobs().get(index).getWorkContent());
        // data and index are captured, so the click sends this entry's current values from the
        // list, not a copy made when setData ran.
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMe) {
                    // type is always "2" and now_job is always false here. The extras give the
                    // edit screen every field it needs to start pre-filled.
                    context.startActivity(new Intent(context, FillJobActivity.class)
                            .putExtra("isResume", true)
                            .putExtra("type", "2")
                            .putExtra("jid", data.getResumeJobs().get(index).getJobId())
                            .putExtra("data1",data.getResumeJobs().get(index).getCompanyName())
                            .putExtra("data2",data.getResumeJobs().get(index).getTitle())
                            .putExtra("workNature", data.getResumeJobs().get(index).getWorkNature())
                            .putExtra("beginTime", data.getResumeJobs().get(index).getJobBeginTime())
                            .putExtra("endTime", data.getResumeJobs().get(index).getJobEndTime())
                            .putExtra("workContent", data.getResumeJobs().get(index).getWorkContent())
                            .putExtra("now_job", false));
                }
            }
        });
    }

}
