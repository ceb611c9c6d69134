/*
 * A LinearLayout that inflates one skill row into itself. setData shows entry i of a
 * ResumeInfoData's skill list as a name in tv1 and a level in tv2.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class ResumeSkillsView extends LinearLayout {

    private Context context;
    private View view;
    private TextView tv1,tv2;

    public ResumeSkillsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ResumeSkillsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ResumeSkillsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Each of the three constructors calls this, so tv1 and tv2 exist before setData runs.
     */
    private void initView() {
        view = inflate(context, R.layout.item_resume_skills, this);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
    }

    public void setData(ResumeInfoData info,int i){
        tv1.setText(info.getResumeSkills().get(i).getSkillsName());
        // The raw level is written first and replaced only for codes 1 to 4. Any other level value
        // stays on screen as its raw text.
        tv2.setText(info.getResumeSkills().get(i).getSkillsLevel());
        switch (info.getResumeSkills().get(i).getSkillsLevel()){
            case "1":
                tv2.setText("了解");
                break;
            case "2":
                tv2.setText("熟悉");
                break;
            case "3":
                tv2.setText("掌握");
                break;
            case "4":
                tv2.setText("精通");
                break;
        }
    }

}
