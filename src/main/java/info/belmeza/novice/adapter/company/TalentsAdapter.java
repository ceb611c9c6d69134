/*
 * Binds candidate profiles to list rows. Each row shows an avatar loaded through Universal Image
 * Loader, a gender icon, a summary of city, work years, degree and expected salary, the latest
 * job, a match rate and an online badge. The isShowNum flag passed to the constructor decides
 * whether the match-rate views are visible. The badge text comes from DateTimeHelper.getOnLine,
 * applied to the seconds elapsed since the candidate's last login.
 */
package info.belmeza.novice.adapter.company;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.TalentsData;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class TalentsAdapter extends HelperAdapter<TalentsData> {

    /**
     * Fixed at construction with no setter, so a list that needs the match rate hidden needs its
     * own adapter instance.
     */
    boolean isShowNum;

    public TalentsAdapter(List<TalentsData> list, Context context,boolean isShowNum, int... layoutIds) {
        super(list, context, layoutIds);
        this.isShowNum=isShowNum;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final TalentsData data) {
        ImageView headIv = viewHolder.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), headIv, ImageUtil.initYDisplayImageOptions());

        ImageView sexIv = viewHolder.getView(R.id.sex);
        TextView onLineTv = viewHolder.getView(R.id.oltime);
        TextView numHintTv = viewHolder.getView(R.id.num_hint);
        TextView numTv = viewHolder.getView(R.id.num);

        // Only gender "0" gets the boy icon; every other value, including an empty string, gets
        // the girl icon.
        if (data.getGender().equals("0")) {
            sexIv.setImageResource(R.drawable.boy2);
        } else {
            sexIv.setImageResource(R.drawable.girl2);
        }
        viewHolder.setText(R.id.name, data.getName());
        viewHolder.setText(R.id.attribute, data.getCity() + "  " + XiaobaiHelper.getWorklife(data.getWorklife()) + "  " + getdegree(data.getDegree()) + "  " + data.getExpectSalary());
        viewHolder.setText(R.id.introduce, data.getAdvantage());

        // A job title marks a filled work history, shown with the company in the normal color.
        // Otherwise a placeholder saying no work experience was added appears in the muted color.
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setText(R.id.company, data.getTitle() + "  |  " + data.getCompanyName());
            viewHolder.setTextColorRes(R.id.company, R.color.text_25);
        } else {
            viewHolder.setText(R.id.company, "未添加工作经历");
            viewHolder.setTextColorRes(R.id.company, R.color.text_43);
        }

        if (!TextUtils.isEmpty(data.getBeginTime())) {
            viewHolder.setText(R.id.jobtime, data.getBeginTime() + " - " + data.getEndTime());
        } else {
            viewHolder.setText(R.id.jobtime, "");
        }

        viewHolder.setText(R.id.num, data.getMatchRate() +"%");

        // Elapsed seconds are the current milliseconds divided by 1000, minus the last login time.
        // For example, a clock of 1,060,000 ms and a login of 1000 give 60. A non-numeric login
        // time throws NumberFormatException.
        long onLineL = System.currentTimeMillis() / 1000 - Long.parseLong(data.getLastLoginTime());
        if(isShowNum){
            numHintTv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.VISIBLE);
        }else{
            numHintTv.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);
        }
        String onLine = DateTimeHelper.getOnLine(onLineL);
        // A getOnLine result of "0" shows the online label on the first badge background; any
        // other result is shown as returned on the second.
        if (onLine.equals("0")) {
            onLineTv.setBackgroundResource(R.drawable.shape_talents1);
            onLineTv.setText("在线");
        } else {
            onLineTv.setBackgroundResource(R.drawable.shape_talents2);
            onLineTv.setText(onLine);
        }


    }


    /**
     * Codes "1" to "4" map to junior college, bachelor, master and doctorate. There is no "0"
     * case, so "0" and any unknown code return an empty string.
     */
    private String getdegree(String s) {
        String degree = "";
        switch (s) {
            case "1":
                degree = "专科";
                break;
            case "2":
                degree = "本科";
                break;
            case "3":
                degree = "硕士";
                break;
            case "4":
                degree = "博士";
                break;
        }
        return degree;
    }

}
