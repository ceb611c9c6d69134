/*
 * Binds one Job record per row of a BaseQuickAdapter list. Each row gets a logo, welfare tag
 * chips, a hiring badge, the position name, salary, industry and company, a summary line of city,
 * degree and experience, and a posting time. All binding happens in convert, which the base
 * adapter calls for each visible row, and getDegree turns the degree code into its label for the
 * summary line. Optional views are set on both branches because row views are reused across items.
 */
package info.belmeza.novice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class JobAdapter extends BaseQuickAdapter<Job, BaseViewHolder> {

    public JobAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Job item) {
        TagFlowLayout tagLayout = helper.getView(R.id.tagLayout);
        ImageView imageView = helper.getView(R.id.pic);
        // The company logo URL wins, and the plain logo is loaded only when it is empty. Both use
        // the same default Glide options.
        if (!TextUtils.isEmpty(item.getComLogo())) {
            Glide.with(mContext).load(item.getComLogo()).apply(GlideUtil.getDefaultOption()).into(imageView);
        } else {
            Glide.with(mContext).load(item.getLogo()).apply(GlideUtil.getDefaultOption()).into(imageView);
        }
        List<String> labels = XiaobaiHelper.getLabels(item.getWelfareLabels());
        // A null or empty label list hides the chips. Otherwise a fresh TagAdapter is built on
        // each bind, so a reused row never keeps the previous item's tags.
        if (labels == null || labels.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            TagAdapter<String> tagAdapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each chip is inflated against tagLayout with attachToRoot false, so it gets
                    // the right layout params but is added to the layout by the flow layout
                    // itself.
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_normal_tv6, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(tagAdapter);
        }
        // TextUtils.equals accepts a null flag, which hides the badge just like any value other
        // than "1".
        if (TextUtils.equals(item.getIfNowHiring(), "1")){
            helper.setVisible(R.id.job,true);
        }else {
            helper.setVisible(R.id.job,false);
        }
        // The literal text "null" counts as empty. In that case the name view is cleared.
        if (!TextUtils.isEmpty(item.getPosName()) && !"null".equals(item.getPosName())) {
            helper.setText(R.id.name, item.getPosName());
        } else {
            helper.setText(R.id.name, "");
        }
        helper.setText(R.id.salary, XiaobaiHelper.getSalaryString(item.getMinSalary(), item.getMaxSalary()));
        helper.setText(R.id.industry, item.getIndustryName());
        // getName takes priority over getComName for the company line.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.company, item.getName());
        } else {
            helper.setText(R.id.company, item.getComName());
        }

        StringBuffer info = new StringBuffer();
        if (!TextUtils.isEmpty(item.getCity())) {
            // At most two cities are shown, and more are cut to the first two plus "...". For
            // example "A,B,C" gives "A,B...  ", "A,B" gives "A,B  ", and "A," gives "A  " because
            // split drops trailing empty parts.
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
        // Each part ends in two spaces, which act as the separator and leave trailing blanks after
        // the last part.
        if (!TextUtils.isEmpty(item.getDegree())) {
            info.append(getDegree(item.getDegree())).append("  ");
        }
        if (!TextUtils.isEmpty(item.getExpRequire())) {
            info.append(Dictionary.getWorkTimeRequest(item.getExpRequire())).append("  ");
        }
        // The publish date is first converted by DateTimeHelper.dataOne, and getPosTime formats
        // that result for the time view.
        helper.setText(R.id.time, DateTimeHelper.getPosTime(DateTimeHelper.dataOne(item.getPublicDate())));
        helper.setText(R.id.info, info);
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
