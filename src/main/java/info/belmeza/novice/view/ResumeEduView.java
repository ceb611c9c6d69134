/*
 * A LinearLayout that inflates one education row into itself and binds it to entry i of a
 * ResumeInfoData's education list. setData builds a date range, the school name and a
 * degree-plus-major line. It also makes the whole row open FillEducationActivity with that entry's
 * fields. All three constructors run the same inflation, so the child views are ready for setData
 * whichever one is used.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.FillEducationActivity;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class ResumeEduView extends LinearLayout {

    private Context context;
    private View view,xian,bottom;
    private TextView timeTv,contentTv,nameTv;
    private RelativeLayout rl;
    private ImageView goIv;

    public ResumeEduView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ResumeEduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ResumeEduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With this as the root, the layout is attached here and inflate returns this view. The
        // lookups and the click listener below therefore all act on this view itself.
        view = inflate(context, R.layout.item_resume_edu, this);
        nameTv = (TextView) view.findViewById(R.id.name);
        xian = view.findViewById(R.id.xians);
        bottom = view.findViewById(R.id.bottom);
        timeTv = (TextView) view.findViewById(R.id.time);
        contentTv = (TextView) view.findViewById(R.id.content);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        goIv = (ImageView) view.findViewById(R.id.jiani);
    }

    /**
     * True shows the arrow; false makes it GONE, so it takes no space.
     */
    public void setGoIvVisible(boolean f) {
        if (f == true) {
            goIv.setVisibility(VISIBLE);
        } else {
            goIv.setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE keeps the bottom view's space in the layout.
     */
    public void setBottomGone() {
        bottom.setVisibility(View.INVISIBLE);
    }

    public void setData(final ResumeInfoData info, final int i) {
        // Only index 0 hides the xian view, and nothing here makes it visible again.
        if (i == 0) {
            xian.setVisibility(View.INVISIBLE);
        }

        String time1 = "至今";
        // An empty end time, or one already equal to 至今, stays 至今. Otherwise every dash becomes 年
        // and 月 is appended, so 2018-07 shows as 2018年07月.
        if (!TextUtils.isEmpty(info.getResumeEdus().get(i).getEduEndTime()) && !TextUtils.equals(info.getResumeEdus().get(i).getEduEndTime(), time1)) {
            time1 = info.getResumeEdus().get(i).getEduEndTime().replace("-", "年") + "月";
        }

        // An empty begin time leaves the left side blank, so an entry with no dates shows "  -
        // 至今".
        String time = "";
        if (!TextUtils.isEmpty(info.getResumeEdus().get(i).getEduBeginTime())) {
            time = info.getResumeEdus().get(i).getEduBeginTime().replace("-", "年") + "月";
        }

        timeTv.setText(time + "  -  " + time1);
        nameTv.setText(info.getResumeEdus().get(i).getSchool());

        String slevel = "";
        // Degree codes 1 to 4 map to labels. Any other code leaves slevel empty, so the line
        // starts with " · " before the major.
        switch (info.getResumeEdus().get(i).getDegree()) {
            case "1":
                slevel = "专科";
                break;
            case "2":
                slevel = "本科";
                break;
            case "3":
                slevel = "硕士";
                break;
            case "4":
                slevel = "博士";
                break;
        }

        contentTv.setText(slevel + " · " + info.getResumeEdus().get(i).getMajor());

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras carry the entry's raw degree code and raw date strings, not the
                // formatted text shown in this row.
                context.startActivity(new Intent(context, FillEducationActivity.class).putExtra("isResume", true)
                        .putExtra("type", "2")
                        .putExtra("eid", info.getResumeEdus().get(i).getEduId())
                        .putExtra("data1", info.getResumeEdus().get(i).getSchool())
                        .putExtra("data2", info.getResumeEdus().get(i).getMajor())
                        .putExtra("data3", info.getResumeEdus().get(i).getDegree())
                        .putExtra("beginTime", info.getResumeEdus().get(i).getEduBeginTime())
                        .putExtra("endTime", info.getResumeEdus().get(i).getEduEndTime()));
            }
        });
    }

}
