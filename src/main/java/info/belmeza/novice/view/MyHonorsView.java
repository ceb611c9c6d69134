/*
 * Shows one school honor of a resume: prize name, award time and a grade label, taken from
 * ResumeInfoData at the given index. The layout is inflated in each constructor. setData fills it,
 * and setBottomGone and setGoIvVisible adjust the decorations for where the row sits in its list.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.ResumeInfoData;

public class MyHonorsView extends LinearLayout {

    private Context context;
    private View view;
    private TextView projectTv, contentTv, timeTv,roleTv,urlTv;
    private View xian;
    private View bottom;
    private ImageView goIv;

    public MyHonorsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyHonorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyHonorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.item_honors, this);
        projectTv = (TextView) view.findViewById(R.id.project);
        xian = view.findViewById(R.id.xians);
        bottom=view.findViewById(R.id.bottom);
        timeTv = (TextView) view.findViewById(R.id.time);
        roleTv = (TextView) view.findViewById(R.id.role);
        goIv =(ImageView) view.findViewById(R.id.jiani);
    }

    /**
     * INVISIBLE keeps the space that bottom takes up.
     */
    public void setBottomGone(){
        bottom.setVisibility(INVISIBLE);
    }

    /**
     * INVISIBLE keeps the icon's space, so the row's layout stays the same whether or not it
     * shows.
     */
    public void setGoIvVisible(boolean is){
        if (is){
            goIv.setVisibility(VISIBLE);
        }else {
            goIv.setVisibility(INVISIBLE);
        }
    }


    /**
     * index is the position in getResumeShcoolHonors() and must be in range. Index 0 removes xian
     * with GONE.
     */
    public void setData(final ResumeInfoData data, final int index) {
        if (index==0){
            // GONE gives up xian's space, unlike the other resume rows, which make it INVISIBLE.
            xian.setVisibility(GONE);
        }
        projectTv.setText(data.getResumeShcoolHonors().get(index).getPrizeName());
        timeTv.setText(data.getResumeShcoolHonors().get(index).getAwardTime());
        // The raw grade is written first and then replaced by the switch below in every case.
        roleTv.setText(data.getResumeShcoolHonors().get(index).getPrizeGrade());
        // Codes "1" to "4" map to award names, for example "2" gives "一等奖".
        switch (data.getResumeShcoolHonors().get(index).getPrizeGrade()){
            case "1":roleTv.setText("特等奖");
                break;
            case "2":roleTv.setText("一等奖");
                break;
            case "3":roleTv.setText("二等奖");
                break;
            case "4":roleTv.setText("三等奖");
                break;
            // Any other grade empties the label and removes it from the layout. This class never
            // makes it visible again.
            default:roleTv.setText("");
            roleTv.setVisibility(GONE);
                break;
        }
    }

}
