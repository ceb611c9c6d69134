/*
 * Shows one education entry of a resume: school, a time range and a "degree · major" line, all
 * taken from ResumeInfoData at the given index. The layout is inflated in each constructor.
 * Callers then use setData, and setBottomGone for the row they choose.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MyEduView extends LinearLayout {

    private Context context;
    private View view;
    private TextView nameTv, contentTv, timeTv;
    private View xian;
    private View bottom;
    private RelativeLayout rl;
    private ImageView goIv;

    public MyEduView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyEduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyEduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.item_resume_edu, this);
        nameTv = (TextView) view.findViewById(R.id.name);
        xian = view.findViewById(R.id.xians);
        timeTv = (TextView) view.findViewById(R.id.time);
        bottom = view.findViewById(R.id.bottom);
        contentTv = (TextView) view.findViewById(R.id.content);
        rl = (RelativeLayout) view.findViewById(R.id.rl);
        goIv =(ImageView) view.findViewById(R.id.jiani);
    }

    /**
     * INVISIBLE hides bottom but keeps its space in the layout.
     */
    public void setBottomGone() {
        bottom.setVisibility(View.INVISIBLE);
    }


    /**
     * index is the position in getResumeEdus() and must be in range. Index 0 hides xian.
     */
    public void setData(final ResumeInfoData data, int index) {
        if (index==0){
            xian.setVisibility(INVISIBLE);
        }
        // The end defaults to "至今". A stored end time that is empty or already equal to it keeps
        // that text.
        String et="至今";
        if (!TextUtils.isEmpty(data.getResumeEdus().get(index).getEduEndTime())&&!TextUtils.equals(data.getResumeEdus().get(index).getEduEndTime(),et)) {
            // replace swaps every hyphen: "2015-09" becomes "2015年09月", and "2015-09-01" becomes
            // "2015年09年01月".
            et  = data.getResumeEdus().get(index).getEduEndTime().replace("-", "年") + "月";
        }
        // An empty begin time leaves the start blank, so the line reads "  -  " followed by the
        // end.
        String st="";
        if (!TextUtils.isEmpty(data.getResumeEdus().get(index).getEduBeginTime())){
            st = data.getResumeEdus().get(index).getEduBeginTime().replace("-", "年") + "月";
        }
        timeTv.setText(st + "  -  " + et);
        nameTv.setText(data.getResumeEdus().get(index).getSchool());
        String degree ="";
        // Degree codes "1" to "4" map to names; any other code leaves degree empty and the line
        // starts with " · ".
        switch (data.getResumeEdus().get(index).getDegree()){
            case "1":degree ="专科";
                break;
            case "2":degree ="本科";
                break;
            case "3":degree ="硕士";
                break;
            case "4":degree ="博士";
                break;
            default:break;
        }
        contentTv.setText(degree +" · "+data.getResumeEdus().get(index).getMajor());
    }

}
