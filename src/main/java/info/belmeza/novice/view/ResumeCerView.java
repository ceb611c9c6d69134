package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

/**
 * One certificate of a resume in the editor's skills section: its name and the date it was
 * obtained, in the same row as ResumeSkillsView.
 */
public class ResumeCerView extends FrameLayout {

    private Context context;
    private View view;
    private TextView tv1, tv2;

    public ResumeCerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ResumeCerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ResumeCerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        view = inflate(context, R.layout.item_resume_skills, this);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
    }

    /**
     * i must be in range of getResumeCertificates().
     */
    public void setData(ResumeInfoData info, int i) {
        tv1.setText(info.getResumeCertificates().get(i).getCertificateName());
        tv2.setText(info.getResumeCertificates().get(i).getGetTime());
    }

}
