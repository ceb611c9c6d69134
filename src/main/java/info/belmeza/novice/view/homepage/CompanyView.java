/*
 * Builds a home-page list of company cards from a SearchCompany list and reports card and "more"
 * taps to a listener. The caller sets data and a listener with chained setters, then calls
 * showData, which inflates one card per entry and appends it to mainLayout. Each card shows the
 * name, a colored count of open positions, a summary line of city, financing phase, scale and
 * industry, a logo loaded with Glide and a flow of label tags. showData appends rather than
 * replaces, so clear must run before the list is shown again.
 */
package info.belmeza.novice.view.homepage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.SearchCompany;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class CompanyView extends LinearLayout {

    private LinearLayout mainLayout;
    private TextView titleTv,bottomTv,moreTv;

    private List<SearchCompany> data;

    private CompanyListener listener;

    /**
     * Stores the list reference; showData must not run before this is set.
     */
    public CompanyView setCompanyList(List<SearchCompany> data) {
        this.data = data;
        return this;
    }

    public CompanyView setListener(CompanyListener listener) {
        this.listener = listener;
        return this;
    }

    public CompanyView(Context context) {
        super(context);
        initView();
    }

    public CompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.homepage_company_layout, this ,true);
        mainLayout = view.findViewById(R.id.main_layout);
        bottomTv = view.findViewById(R.id.more);
        moreTv = view.findViewById(R.id.more);
    }

    /**
     * Appends one card per entry without removing earlier ones, so two calls in a row duplicate
     * the list.
     */
    public void showData() {
        int len = data.size();
        for(int i=0;i<len;i++) {

            // Inflated without a parent, so the card's root layout params come from mainLayout
            // when it is added.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.homepage_company_item, null);
            final SearchCompany item = data.get(i);
            TextView postNumTv = (TextView) v.findViewById(R.id.post_num);
            TextView infoTv = (TextView) v.findViewById(R.id.info);
            TextView companyTv = (TextView) v.findViewById(R.id.company);
            ImageView logo = (ImageView) v.findViewById(R.id.logo);
            companyTv.setText(item.getComName());
            String str = String.format("正在招聘：" + item.getPositionNum() + "个岗位");
            SpannableString span = new SpannableString(str);
            // The prefix "正在招聘：" is five characters long, so the count starts at index 5. For
            // example, a position number of "12" colors characters 5 to 7, exclusive, which is
            // just the digits.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2C6CF4")),5, (item.getPositionNum().length() + 5), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            postNumTv.setText(span);
            // Codes outside 1 to 8 map to an empty string, and the phase and its two-space
            // separator are then left out of the line.
            String financingPhase = "";
            if (!TextUtils.isEmpty(getfinancingPhase(item.getFinancingPhase()))) {
                financingPhase = getfinancingPhase(item.getFinancingPhase()) + "  ";
            }
            String city = "";
            if (!TextUtils.isEmpty(item.getCity())) {
                city = item.getCity() + "  ";
            }
            // Example: city "Shanghai" and phase code "3" produce "Shanghai  A轮  " followed by the
            // scale, two spaces and the industry.
            infoTv.setText(city + financingPhase + item.getScaleNum() + "  " + item.getIndustryName());
            Glide.with(getContext()).load(item.getLogo()).apply(GlideUtil.getDefaultOption()).into(logo);

            TagFlowLayout tagLayout = (TagFlowLayout) v.findViewById(R.id.tagLayout);
            final List<String> labels = XiaobaiHelper.getLabels(item.getCompanyLabel());
            TagAdapter<String> adapter = new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating against tagLayout with attach set to false gives the tag layout
                    // params from the flow layout without adding it twice.
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag_normal_tv7, tagLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagLayout.setAdapter(adapter);
            // A card with no labels collapses its tag row with GONE, so it takes no space.
            if(labels.size()==0){
                tagLayout.setVisibility(GONE);
            }

            mainLayout.addView(v);
            // Each click handler captures its own final item, so a tap reports the company of that
            // card.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onClickCompany(item);
                }
            });
            // This listener is reattached on every pass of the loop; each time it reports the same
            // callback.
            moreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickMoreCompany();
                    }
                }
            });
        }
    }

    /**
     * Removes all cards, including any added by earlier showData calls; the stored list stays.
     */
    public void clear(){
        mainLayout.removeAllViews();
    }

    /**
     * Maps a numeric financing-phase code to its display label; any code outside "1" to "8" gives
     * an empty string.
     */
    private String getfinancingPhase(String str) {
        String s;
        switch (str) {
            case "1":
                s = "未融资";
                break;
            case "2":
                s = "天使轮";
                break;
            case "3":
                s = "A轮";
                break;
            case "4":
                s = "B轮";
                break;
            case "5":
                s = "C轮";
                break;
            case "6":
                s = "D轮";
                break;
            case "7":
                s = "上市公司";
                break;
            case "8":
                s = "不需要融资";
                break;
            default:
                s = "";
        }
        return s;
    }

    public interface CompanyListener{
        void onClickCompany(SearchCompany companyItem);
        void onClickMoreCompany();
    }
}
