/*
 * Binds a company's open positions. Each row shows the position name and a salary range formatted
 * by XiaobaiHelper. Welfare labels appear as flow-layout tags, and that layout is hidden when
 * there are none. City, degree and experience fields are filled in, and an online marker depends
 * on the status code.
 */
package info.belmeza.novice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.util.Dictionary;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class CompanyRectuitPosAdapter extends BaseQuickAdapter<JobListInfoData, BaseViewHolder> {
    public CompanyRectuitPosAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobListInfoData item) {
        helper.setText(R.id.job, item.getPosName());
        // XiaobaiHelper formats the min and max salary together into one range string.
        helper.setText(R.id.money, XiaobaiHelper.getSalaryString(item.getMinSalary(), item.getMaxSalary()));
        TagFlowLayout tagLayout = helper.getView(R.id.tagLayout);
        List<String> labels = XiaobaiHelper.getLabels(item.getWelfareLabels());
        if (labels != null && labels.size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // The tag adapter is rebuilt for each bind so that recycled rows never keep the
            // previous item's labels.
            TagAdapter<String> adapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                            R.layout.tag_normal_tv6, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(adapter);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Empty values and the literal text "null" clear the view.
        if (!TextUtils.isEmpty(item.getWorkCity()) && !"null".equals(item.getWorkCity())) {
            helper.setText(R.id.loactiontv, item.getWorkCity());
        } else {
            helper.setText(R.id.loactiontv, "");
        }

        if (!TextUtils.isEmpty(item.getDegree()) && !"null".equals(item.getDegree())) {
            helper.setText(R.id.education, getDegree(item.getDegree()));
        } else {
            helper.setText(R.id.education, "");
        }
        if (!TextUtils.isEmpty(item.getExpRequire()) && !"null".equals(item.getExpRequire())) {
            // Dictionary turns the experience code into its display text.
            helper.setText(R.id.jobtime, Dictionary.getWorkTimeRequest(
                    item.getExpRequire()));
        } else {
            helper.setText(R.id.jobtime, "");
        }
        // Status "0" shows the online marker; any other status takes it out of the layout.
        if (TextUtils.equals(item.getStatus(), "0")) {
            helper.setGone(R.id.online, true);
        } else {
            helper.setGone(R.id.online, false);
        }
    }

    //1专科   2 本科   3 硕士   4 博士   其他 学历不限
    private String getDegree(String degree) {
        String content = TextUtils.equals(degree, "1") ? "专科" : TextUtils.equals(degree, "2") ? "本科" :
                TextUtils.equals(degree, "3") ? "硕士" : TextUtils.equals(degree, "4") ? "博士" : "学历不限";
        return content;
    }
}
