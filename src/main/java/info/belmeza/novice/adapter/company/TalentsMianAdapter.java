/*
 * Binds candidate profiles in a BaseQuickAdapter-backed list. It works like the list-view
 * candidate adapter, except that the match rate and its hint are always visible. The online badge
 * comes from DateTimeHelper.getOnLine, applied to the seconds since last login. The company-line
 * colors are read from color resources through mContext.
 */
package info.belmeza.novice.adapter.company;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.TalentsData;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

public class TalentsMianAdapter extends BaseQuickAdapter<TalentsData, BaseViewHolder> {


    /**
     * Takes the row layout id; the data starts as null and is supplied later through the base
     * adapter.
     */
    public TalentsMianAdapter(int resources) {
        super(resources, null);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final TalentsData data) {
        ImageView headIv = viewHolder.getView(R.id.head);
        ImageLoader.getInstance().displayImage(data.getPhoto(), headIv, ImageUtil.initYDisplayImageOptions());

        ImageView sexIv = viewHolder.getView(R.id.sex);
        TextView onLineTv = viewHolder.getView(R.id.oltime);
        TextView numHintTv = viewHolder.getView(R.id.num_hint);
        TextView numTv = viewHolder.getView(R.id.num);

        if (data.getGender().equals("0")) {
            sexIv.setImageResource(R.drawable.boy2);
        } else {
            sexIv.setImageResource(R.drawable.girl2);
        }
        viewHolder.setText(R.id.name, data.getName());
        viewHolder.setText(R.id.attribute, data.getCity() + "  " + XiaobaiHelper.getWorklife(data.getWorklife()) + "  " + getdegree(data.getDegree()) + "  " + data.getExpectSalary());
        viewHolder.setText(R.id.introduce, data.getAdvantage());

        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setText(R.id.company, data.getTitle() + "  |  " + data.getCompanyName());
            // Colors are resolved through Resources.getColor using the adapter's mContext, the
            // same resource colors the list-view version uses.
            viewHolder.setTextColor(R.id.company, mContext.getResources().getColor(R.color.text_25));
        } else {
            viewHolder.setText(R.id.company, "未添加工作经历");
            viewHolder.setTextColor(R.id.company, mContext.getResources().getColor(R.color.text_43));
        }

        if (!TextUtils.isEmpty(data.getBeginTime())) {
            viewHolder.setText(R.id.jobtime, data.getBeginTime() + " - " + data.getEndTime());
        } else {
            viewHolder.setText(R.id.jobtime, "");
        }

        // The match rate is shown with a percent sign, so 85 becomes "85%". Both match views are
        // then forced visible, because this adapter has no flag to hide them.
        numTv.setText(data.getMatchRate() + "%");

        // Seconds since last login are the current milliseconds over 1000, minus the stored value.
        // An empty or non-numeric login time throws NumberFormatException while the row binds.
        long onLineL = System.currentTimeMillis() / 1000 - Long.parseLong(data.getLastLoginTime());

        numHintTv.setVisibility(View.VISIBLE);
        numTv.setVisibility(View.VISIBLE);

        String onLine = DateTimeHelper.getOnLine(onLineL);
        // Result "0" shows the online label on the first background; other results are displayed
        // as returned, on the second.
        if (onLine.equals("0")) {
            onLineTv.setBackgroundResource(R.drawable.shape_talents1);
            onLineTv.setText("在线");
        } else {
            onLineTv.setBackgroundResource(R.drawable.shape_talents2);
            onLineTv.setText(onLine);
        }


    }


    /**
     * Maps "1" to "4" to the four degree names and returns an empty string for anything else. A
     * null code throws in the switch.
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
