/*
 * Binds Job records into the rows of a HelperAdapter list. Each row shows the company logo,
 * welfare tag chips, a hiring badge, the position name, salary, industry and company name, a
 * summary line of city, degree and experience, and a posting time. HelpConvert does all the
 * binding, and getDegree maps the degree code to its label. Optional views are set on both
 * branches because rows are reused.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.Job;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class JobListAdapter2 extends HelperAdapter<Job> {

    public JobListAdapter2(List<Job> mList, Context mContext, int... layouts) {
        super(mList, mContext, layouts);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, Job item) {
        ImageView imageView = helper.getView(R.id.pic);
        TagFlowLayout tagLayout = helper.getView(R.id.tagLayout);
        // Only the company logo URL is loaded here, with the shared default Glide options.
        Glide.with(mContext).load(item.getComLogo()).apply(GlideUtil.getDefaultOption()).into(imageView);

        // A null or empty label list hides the chip row. Otherwise a new TagAdapter is built on
        // each bind, so the chips always match the current item.
        List<String> labels = XiaobaiHelper.getLabels(item.getWelfareLabels());
        if (labels == null || labels.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> tagAdapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv6, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(tagAdapter);
        }

        // A null flag counts as not hiring, because TextUtils.equals accepts null.
        if (TextUtils.equals(item.getIfNowHiring(), "1")){
            helper.setVisible(R.id.job,true);
        }else {
            helper.setVisible(R.id.job,false);
        }
        //职位名称
        if (!TextUtils.isEmpty(item.getPosName()) && !"null".equals(item.getPosName())) {
            // The literal string "null" is treated like an empty name and clears the name view.
            helper.setText(R.id.name, item.getPosName());
        } else {
            helper.setText(R.id.name, "");
        }
        //薪资
        helper.setText(R.id.salary, XiaobaiHelper.getSalaryString(item.getMinSalary(), item.getMaxSalary()));
        //行业
        helper.setText(R.id.industry, item.getIndustryName());
        //公司名称
        if (!TextUtils.isEmpty(item.getName())) {
            // getName takes priority, and getComName is used when it is empty.
            helper.setText(R.id.company, item.getName());
        } else {
            helper.setText(R.id.company, item.getComName());
        }

        StringBuffer info = new StringBuffer();
        if (!TextUtils.isEmpty(item.getCity())) {
            // A list of cities is cut to two: "A,B,C" gives "A,B...  ", "A,B" gives "A,B  ", and
            // "A," gives "A  " because split drops trailing empty parts.
            if (item.getCity().contains(",")) {
                String[] str = item.getCity().split(",");
                if (str.length>2) {
                    info.append(str[0]).append(",").append(str[1]).append("...  ");
                }else if (str.length == 2){
                    info.append(str[0]).append(",").append(str[1]).append("  ");
                }else {
                    info.append(str[0]).append("  ");
                }
            }else {
                info.append(item.getCity()).append("  ");
            }
        }
        // Each part ends in two spaces, so the summary always ends with blanks.
        if (!TextUtils.isEmpty(item.getDegree())) {
            info.append(getDegree(item.getDegree())).append("  ");
        }
        if (!TextUtils.isEmpty(item.getExpRequire())) {
            info.append(Dictionary.getWorkTimeRequest(item.getExpRequire())).append("  ");
        }
        DateTimeHelper.dataOne(item.getPublicDate());
        // getPosTime is given the raw publish date string from the item.
        helper.setText(R.id.time, DateTimeHelper.getPosTime(item.getPublicDate()));
        helper.setText(R.id.info, String.valueOf(info));
    }

    /**
     * Maps codes "1" to "4" to the junior college, bachelor, master and doctorate labels, and any
     * other code to the no-requirement label. degree must be non-null, which the caller's isEmpty
     * check ensures.
     */
    private String getDegree(String degree){
        return degree.equals("1") ? "专科" : degree.equals("2") ? "本科" : degree.equals("3") ? "硕士" : degree.equals("4") ? "博士" : "学历不限";
    }

}
