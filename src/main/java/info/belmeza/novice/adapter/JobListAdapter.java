/*
 * Binds a job row from JobListInfoData, showing the position name, salary range, company with
 * industry, work location, degree label and experience label. Clicking the whole row opens the
 * position's detail screen. The visible flag, fixed at construction, shows or hides the company
 * line for every row, and the class turns degree and experience codes into labels itself.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class JobListAdapter extends HelperAdapter<JobListInfoData> {

    private boolean visible;

    /**
     * visible applies to all rows and cannot change after construction.
     */
    public JobListAdapter(List<JobListInfoData> mList, Context mContext, boolean visible, int... layouts) {
        super(mList, mContext, layouts);
        this.visible = visible;

    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final JobListInfoData data) {
        viewHolder.setText(R.id.job, data.getPosName());
        viewHolder.setText(R.id.money, XiaobaiHelper.getSalaryString(data.getMinSalary(),data.getMaxSalary()));
        String industry = "";
        // With an industry the company line reads like "A  |  B", and without one it is just the
        // company name.
        if (!TextUtils.isEmpty(data.getIndustryName())) {
            industry = "  |  " + data.getIndustryName();
        }

        viewHolder.setVisible(R.id.company, visible);

        viewHolder.setText(R.id.company, data.getComName() + industry);

        // workCity wins over city. The pin icon and the text are hidden only when both are empty.
        if (!TextUtils.isEmpty(data.getWorkCity())){
            viewHolder.setText(R.id.loactiontv, data.getWorkCity());
        }else {
            viewHolder.setText(R.id.loactiontv, data.getCity());
        }
        if (TextUtils.isEmpty(data.getWorkCity()) && TextUtils.isEmpty(data.getCity())){
            viewHolder.setVisible(R.id.loaction_logo,false);
            viewHolder.setVisible(R.id.loactiontv,false);
        }else {
            viewHolder.setVisible(R.id.loaction_logo,true);
            viewHolder.setVisible(R.id.loactiontv,true);
        }


        final RelativeLayout mainLayout = (RelativeLayout) viewHolder.getView(R.id.main);

        String type = "";
        int temp = -1;
        // Switching on a String throws if getDegree returns null. Codes "1" to "4" map to 0 to 3
        // and then to the junior college, bachelor, master and doctorate labels. Any other code
        // leaves temp at -1, which falls through to the no-requirement label.
        switch (data.getDegree()) {
            case "1":
                temp = 0;
                break;
            case "2":
                temp = 1;
                break;
            case "3":
                temp = 2;
                break;
            case "4":
                temp = 3;
                break;
        }
        switch (temp) {
            case 0:        //专科
                type = "专科";
                break;

            case 1:     //本科
                type = "本科";
                break;

            case 2:     //硕士
                type = "硕士";
                break;

            case 3:     //博士
                type = "博士";
                break;

            default:
                type = "不限";
                break;

        }
        viewHolder.setText(R.id.education, type);

        // The listener is replaced on every bind, so a reused row always opens the posCode of the
        // item it currently shows.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转职位详情
                RecruitInfoActivity.start(mContext, data.getPosCode());
            }
        });

        //经验要求
        if (!TextUtils.isEmpty(data.getExpRequire())){
            viewHolder.setText(R.id.jobtime, getExpRequire(data.getExpRequire()));
        }else {
            viewHolder.setText(R.id.jobtime,"经验不限");
        }
    }

    /**
     * Each listed code maps to an experience range. Codes with no mapping get the same
     * no-requirement label as "0".
     */
    private String getExpRequire(String expRequire){
        return expRequire.equals("0") ? "经验不限" : expRequire.equals("1") ? "应届生" : expRequire.equals("2") ? "1年以内" :
                expRequire.equals("3") ? "1-3年" : expRequire.equals("4") ? "3-5年" : expRequire.equals("6") ? "5-10年" :
                        expRequire.equals("7") ? "10年以上" : "经验不限";
    }
}
