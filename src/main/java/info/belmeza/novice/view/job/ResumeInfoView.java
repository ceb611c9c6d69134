/*
 * Shows one entry of a resume (a job, an education, a project or a skill) as a row with a title
 * and a subtitle, and opens the matching edit screen when the row is tapped. Each constructor
 * inflates the row layout into this view and looks up its three child views, so setData can only
 * run after construction. setData uses its type code to pick one of the four fill methods, and the
 * index to pick the entry from that kind's list. Each fill method writes the two texts and
 * replaces the row's click listener with one that starts the edit activity, passing that entry's
 * fields as Intent extras.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.activity.FillSkillActivity;
import info.belmeza.novice.activity.resume.FillEducationActivity;
import info.belmeza.novice.activity.resume.FillProjectActivity;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class ResumeInfoView extends LinearLayout {

    private TextView nameTv;
    private TextView infoTv;
    /**
     * Kept from the constructor because the click listeners use it to build Intents and start
     * activities.
     */
    private Context context;
    private View view;
    private RelativeLayout rl;

    public ResumeInfoView(Context context) {
        super(context);
        this.context= context;
        initHead();
    }

    public ResumeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        initHead();
    }

    public ResumeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context= context;
        initHead();
    }

    private void initHead() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the returned view is this view and the lookups below search its children.
        this.view = View.inflate(context, R.layout.activity_cou_info_jy,this);
        nameTv = ((TextView) view.findViewById(R.id.name));
        infoTv = ((TextView) view.findViewById(R.id.info));
        // The row container that takes the tap; every fill method sets a new listener on it, so
        // only the most recent setData call decides which screen opens.
        rl = view.findViewById(R.id.rl);
    }

    /**
     * Type 0 is a job, 1 an education, 2 a project and 3 a skill. Any other value does nothing, so
     * the texts and listener from an earlier call stay in place. The listeners read info and index
     * again at tap time, so the extras reflect the list as it is when the row is tapped.
     */
    public void setData(final ResumeInfoData info,final int index,int type) {
        if (type == 0){
            FillJob(info, index);
        }else if (type == 1){
            FillEdu(info, index);
        }else if (type == 2){
            FillProject(info, index);
        }else if (type == 3){
            FillSkill(info, index);
        }
    }

    /**
     * The title is the skill name and the subtitle is one of four labels chosen by the level code.
     */
    private void FillSkill(final ResumeInfoData info, final int index) {
        nameTv.setText(info.getResumeSkills().get(index).getSkillsName());
        // Only the codes "1" to "4" set the subtitle, and any other code leaves infoTv as it was.
        // The switch compares String values, so the level must be a String.
        switch (info.getResumeSkills().get(index).getSkillsLevel()){
            case "1":
                infoTv.setText("了解");
                break;
            case "2":
                infoTv.setText("熟悉");
                break;
            case "3":
                infoTv.setText("掌握");
                break;
            case "4":
                infoTv.setText("精通");
                break;
        }
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw level code, not its label. Every row here sends type "2", and the
                // target screen decides what that value means.
                context.startActivity(new Intent(context, FillSkillActivity.class)
                        .putExtra("type","2")
                        .putExtra("skillId",info.getResumeSkills().get(index).getSkiId())
                        .putExtra("skill",info.getResumeSkills().get(index).getSkillsName())
                        .putExtra("skillLevel",info.getResumeSkills().get(index).getSkillsLevel()));
            }
        });
    }

    /**
     * The title is the project name and the subtitle is the role as stored, with no code mapping.
     * Every project field is passed on so that the edit screen can be filled in.
     */
    private void FillProject(final ResumeInfoData info, final int index) {
        nameTv.setText(info.getResumeProject().get(index).getProjectName());
        infoTv.setText(info.getResumeProject().get(index).getProjectRole());
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FillProjectActivity.class)
                        .putExtra("type","2")
                        .putExtra("projectId",info.getResumeProject().get(index).getProId())
                        .putExtra("projectName",info.getResumeProject().get(index).getProjectName())
                        .putExtra("assumeRole",info.getResumeProject().get(index).getProjectRole())
                        .putExtra("workContent",info.getResumeProject().get(index).getProjectDesc())
                        .putExtra("url",info.getResumeProject().get(index).getProjectLink())
                        .putExtra("beginTime",info.getResumeProject().get(index).getProBeginTime())
                        .putExtra("endTime",info.getResumeProject().get(index).getProEndTime()));
            }
        });
    }

    /**
     * The title is the school, and the degree code "1" to "4" picks one of four labels for the
     * subtitle. Other codes leave the subtitle unchanged.
     */
    private void FillEdu(final ResumeInfoData info, final int index) {
        nameTv.setText(info.getResumeEdus().get(index).getSchool());
        switch (info.getResumeEdus().get(index).getDegree()){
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
            public void onClick(View v) {
                // Both the education row and the job row add isResume=true. School, major and the
                // raw degree code go under the generic keys data1 to data3.
                context.startActivity(new Intent(context, FillEducationActivity.class)
                        .putExtra("isResume",true)
                        .putExtra("type","2")
                        .putExtra("eid",info.getResumeEdus().get(index).getEduId())
                        .putExtra("data1",info.getResumeEdus().get(index).getSchool())
                        .putExtra("data2",info.getResumeEdus().get(index).getMajor())
                        .putExtra("data3",info.getResumeEdus().get(index).getDegree())
                        .putExtra("beginTime",info.getResumeEdus().get(index).getEduBeginTime())
                        .putExtra("endTime",info.getResumeEdus().get(index).getEduEndTime()));
            }
        });
    }

    /**
     * The title is the company name and the subtitle is the job title.
     */
    private void FillJob(final ResumeInfoData info, final int index) {
        nameTv.setText(info.getResumeJobs().get(index).getCompanyName());
        infoTv.setText(info.getResumeJobs().get(index).getTitle());
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // now_job is always sent as false from this row, whatever the entry's dates are.
                context.startActivity(new Intent(context, FillJobActivity.class)
                        .putExtra("isResume",true)
                        .putExtra("type","2")
                        .putExtra("jid",info.getResumeJobs().get(index).getJobId())
                        .putExtra("data1",info.getResumeJobs().get(index).getCompanyName())
                        .putExtra("data2",info.getResumeJobs().get(index).getTitle())
                        .putExtra("workNature",info.getResumeJobs().get(index).getWorkNature())
                        .putExtra("beginTime",info.getResumeJobs().get(index).getJobBeginTime())
                        .putExtra("endTime",info.getResumeJobs().get(index).getJobEndTime())
                        .putExtra("workContent",info.getResumeJobs().get(index).getWorkContent())
                        .putExtra("now_job",false ));
            }
        });
    }
}
