/*
 * Binds company search results. Each row shows a Glide-loaded logo and the company name. It also
 * shows a hiring line with the open position count in blue. A detail line joins city, financing
 * phase, scale and industry. The company's labels appear as tags in a flow layout, and that layout
 * is hidden when there are none.
 */
package info.belmeza.novice.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import info.belmeza.novice.bean.SearchCompany;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<SearchCompany, BaseViewHolder> {
    public CompanyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCompany item) {

        ImageView logoIv = helper.getView(R.id.logo);
        Glide.with(mContext).load(item.getLogo()).apply(GlideUtil.getDefaultOption()).into(logoIv);
        helper.setText(R.id.company, item.getComName());
        TextView positionNumTv = helper.getView(R.id.post_num);
        // The prefix "正在招聘：" is 5 characters long, so the span from 5 to 5 + the count's length
        // colors only the number. For "12", the span covers characters 5 to 7.
        String positionText = String.format("正在招聘：" + item.getPositionNum() + "个岗位");
        SpannableString span = new SpannableString(positionText);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2C6CF4")), 5,
                item.getPositionNum().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        positionNumTv.setText(span);
        String financingPhase, city;
        // An unknown phase code maps to "", and then the phase and its two-space separator are
        // both left out.
        if (!TextUtils.isEmpty(getfinancingPhase(item.getFinancingPhase()))) {
            financingPhase = getfinancingPhase(item.getFinancingPhase()) + "  ";
        } else {
            financingPhase = "";
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            city = item.getCity() + "  ";
        } else {
            city = "";
        }
        // Example: city "上海" with phase code "3" gives "上海  A轮  " followed by the scale, two
        // spaces and the industry name.
        helper.setText(R.id.info, city + financingPhase + item.getScaleNum() + "  " + item.getIndustryName());
        TagFlowLayout tagLayout = helper.getView(R.id.tagLayout);
        List<String> labels = XiaobaiHelper.getLabels(item.getCompanyLabel());
        if (labels != null && labels.size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // A new TagAdapter is built on each bind, because a recycled row may be showing
            // another company's tags.
            TagAdapter<String> adapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                            R.layout.tag_normal_tv7, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(adapter);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps phase codes "1" to "8" to their display text, and maps any other code to "".
     */
    private String getfinancingPhase(String FinancingPhase) {
        String finan = "";
        switch (FinancingPhase) {
            case "1":
                finan = "未融资";
                break;
            case "2":
                finan = "天使轮";
                break;
            case "3":
                finan = "A轮";
                break;
            case "4":
                finan = "B轮";
                break;
            case "5":
                finan = "C轮";
                break;
            case "6":
                finan = "D轮";
                break;
            case "7":
                finan = "上市公司";
                break;
            case "8":
                finan = "不需要融资";
                break;
        }
        return finan;
    }
}
