/*
 * One row of a profile listing that shows either a job or an education entry and opens the
 * matching edit screen when the row is tapped. setData picks the entry by jobOrEdu and index,
 * fills the two text views and installs a click listener. The listener reads the entry again from
 * info at tap time, so it sees the list as it is then.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.activity.resume.FillEducationActivity;
import info.belmeza.novice.activity.teacher.TeacherFillLastJobActivity;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.MyInfoDataUserEdus;
import info.belmeza.novice.bean.MyInfoDataUserJobs;

public class CouInfoView extends LinearLayout{

    private View view;
    private Context context;


    private TextView nameTv, infoTv;
    private RelativeLayout rl;

    public CouInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initHead();
    }

    public CouInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHead();
    }
    public CouInfoView(Context context) {
        super(context);
        this.context = context;
        initHead();
    }

    private void initHead() {
        view = View.inflate(context, R.layout.activity_cou_info_jy, this);
        nameTv=(TextView)view.findViewById(R.id.name);
        infoTv=(TextView)view.findViewById(R.id.info);
        rl=(RelativeLayout)view.findViewById(R.id.rl);
    }


    /**
     * jobOrEdu 0 selects info.getUserJobs() and any other value getUserEdus(); index must be valid
     * for the chosen list or get throws IndexOutOfBoundsException.
     */
    public void setData(final MyInfoData info,final int index, int jobOrEdu, final boolean isShowPhoto) {
        if(jobOrEdu == 0){
            nameTv.setText(info.getUserJobs().get(index).getCompanyName());
            infoTv.setText(info.getUserJobs().get(index).getCompanyTitle());
            // Computed once here, not at tap time: a lastJob of "1" marks the current job, any
            // other value does not, and a null lastJob throws NullPointerException.
            final boolean isLastJob = info.getUserJobs().get(index).getLastJob().equals("1") ? true : false;
            // Each call replaces the previous listener, so reusing the view for another entry
            // rebinds the tap.
            rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current job of a user with a teacher code goes to
                    // TeacherFillLastJobActivity with no extras; every other job opens
                    // FillJobActivity preloaded with its fields.
                    if(isLastJob && MyApplication.getApp().isTeacherCode())
                    {
                        TeacherFillLastJobActivity.start(context);
                    }else {
                        // type "2" and isResume false are fixed for every row; now_job passes the
                        // captured isLastJob flag.
                        context.startActivity(new Intent(context, FillJobActivity.class)
                                .putExtra("isResume", false)
                                .putExtra("type", "2")
                                .putExtra("jid", info.getUserJobs().get(index).getJobId())
                                .putExtra("data1", info.getUserJobs().get(index).getCompanyName())
                                .putExtra("data2", info.getUserJobs().get(index).getCompanyTitle())
                                .putExtra("workNature", info.getUserJobs().get(index).getWorkNature())
                                .putExtra("beginTime", info.getUserJobs().get(index).getJobBeginTime())
                                .putExtra("endTime", info.getUserJobs().get(index).getJobEndTime())
                                .putExtra("url", info.getUserJobs().get(index).getPostUrl())
                                .putExtra("verify", info.getUserJobs().get(index).getJobVerify())
                                .putExtra("isShowPhoto", isShowPhoto)
                                .putExtra("now_job",isLastJob)
                        );
                    }
                }
            });
        }else{
            nameTv.setText(info.getUserEdus().get(index).getEduSchool());
            String de = info.getUserEdus().get(index).getDegree();
            // Degree codes 1 to 4 map to junior college, bachelor, master and doctorate. Any other
            // code leaves infoTv's previous text in place, and a null code makes the switch throw
            // NullPointerException.
            switch (de) {
                case "1":
                    infoTv.setText("专科");
                    break;
                case "2":
                    infoTv.setText("本科");
                    break;
                case "3":
                    infoTv.setText("硕士");
                    break;
                case "4":
                    infoTv.setText("博士");
                    break;
            }
            rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // data3 carries the raw degree code, not the label shown in infoTv.
                    context.startActivity(new Intent(context, FillEducationActivity.class)
                            .putExtra("isResume", false)
                            .putExtra("type", "2")
                            .putExtra("eid", info.getUserEdus().get(index).getEduId())
                            .putExtra("data1", info.getUserEdus().get(index).getEduSchool())
                            .putExtra("data2", info.getUserEdus().get(index).getMajor())
                            .putExtra("data3", info.getUserEdus().get(index).getDegree())
                            .putExtra("url", info.getUserEdus().get(index).getDegreeUrl())
                            .putExtra("verify", info.getUserEdus().get(index).getEduVerify())
                            .putExtra("beginTime", info.getUserEdus().get(index).getEduBeginTime())
                            .putExtra("isShowPhoto", isShowPhoto)
                            .putExtra("endTime", info.getUserEdus().get(index).getEduEndTime())
                    );
                }
            });
        }
    }
}
