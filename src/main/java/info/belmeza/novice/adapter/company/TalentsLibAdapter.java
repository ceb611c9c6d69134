/*
 * Binds candidate profiles in a BaseQuickAdapter-backed RecyclerView list: avatar, gender icon,
 * summary line, latest job and job dates. It has no match rate or online badge.
 */
package info.belmeza.novice.adapter.company;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.TalentsData;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

public class TalentsLibAdapter extends BaseQuickAdapter<TalentsData, BaseViewHolder> {


    /**
     * The caller supplies the row layout; the data starts as null and must be supplied later
     * through the base adapter.
     */
    public TalentsLibAdapter(int resources) {
        super(resources, null);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final TalentsData data) {
        ImageView headIv = viewHolder.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), headIv, ImageUtil.initYDisplayImageOptions());

        ImageView sexIv = viewHolder.getView(R.id.sex);


        if (data.getGender().equals("0")) {
            sexIv.setImageResource(R.drawable.boy2);
        } else {
            sexIv.setImageResource(R.drawable.girl2);
        }
        viewHolder.setText(R.id.name, data.getName());
        viewHolder.setText(R.id.attribute, data.getCity() + "  " + XiaobaiHelper.getWorklife(data.getWorklife()) + "  " + getdegree(data.getDegree()) + "  " + data.getExpectSalary());
        viewHolder.setText(R.id.introduce, data.getAdvantage());

        // With a job title, the company line is drawn in dark gray; without one, a placeholder is
        // drawn in lighter gray. Both colors are parsed from hex strings rather than read from
        // resources.
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setText(R.id.company, data.getTitle() + "  |  " + data.getCompanyName());
            viewHolder.setTextColor(R.id.company, Color.parseColor("#333333"));
        } else {
            viewHolder.setText(R.id.company, "未添加工作经历");
            viewHolder.setTextColor(R.id.company, Color.parseColor("#8f8f8f"));
        }

        // Job dates appear only when a start time exists. The end time is concatenated as it is,
        // so a null end time prints as "null".
        if (!TextUtils.isEmpty(data.getBeginTime())) {
            viewHolder.setText(R.id.jobtime, data.getBeginTime() + " - " + data.getEndTime());
        } else {
            viewHolder.setText(R.id.jobtime, "");
        }


    }


    /**
     * Maps "1" to "4" to the four degree names and returns an empty string for anything else,
     * including "0".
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
