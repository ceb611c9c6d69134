package info.belmeza.novice.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.simtest.SimTestList;
import info.belmeza.novice.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds mock-test cards: cover image, availability text, a free badge, a participant count, title,
 * struck-through original price and activity price, a month.day date range and label tags. The
 * item list starts as null in the constructor and is supplied later through BaseQuickAdapter.
 */
public class SimTestListAdapter extends BaseQuickAdapter<SimTestList, BaseViewHolder> {
    public SimTestListAdapter(int resources) {
        super(resources, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SimTestList item) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(GlideUtil.getDefaultOption().centerCrop())
                .into(imageView);

        // Availability codes "1" to "5" map to fixed status texts. Any other code sets no text.
        switch (item.getAvailableType()) {
            case "1":
                helper.setText(R.id.subscribe, "未开始 ");
                break;
            case "2":
                helper.setText(R.id.subscribe, "已结束");
                break;
            case "3":
                helper.setText(R.id.subscribe, "可预约");
                break;
            case "4":
                helper.setText(R.id.subscribe, "已预约");
                break;
            case "5":
                helper.setText(R.id.subscribe, " 不可预约");
                break;
        }

        // The free badge shows only when the activity price parses to exactly zero, so "0" and
        // "0.00" both count as free.
        helper.setVisible(R.id.free, (Double.parseDouble(item.getActivityPrice()) == 0));
        // The displayed count is the sum of the base number and the entry number. For example,
        // "100" and "23" show "123".
        helper.setText(R.id.num, String.valueOf(Integer.parseInt(item.getBaseNum()) + Integer.parseInt(item.getEntryNum())));

        helper.setText(R.id.title, item.getTitle());
        TextView original_price = helper.getView(R.id.original_price);
        original_price.setText("¥ " + item.getOriginalPrice());
        // setFlags replaces all of the paint's flags with the strike-through flag rather than
        // adding it.
        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.price, "¥ " + item.getActivityPrice());
        String beginDate = "";
        String endDate = "";
        // A value shaped year-month-day with an optional time splits on "-" into three parts. The
        // second and third parts join as month.day, and any time after a space is cut off. A value
        // without "-" leaves the date empty.
        if (item.getBeginDate().contains("-")) {
            String[] strings = item.getBeginDate().split("-");
            beginDate = strings[1] + "." + strings[2];
            if (beginDate.contains(" ")) {
                beginDate = beginDate.split(" ")[0];
            }
        }
        if (item.getEndDate().contains("-")) {
            String[] strings = item.getEndDate().split("-");
            endDate = strings[1] + "." + strings[2];
            if (endDate.contains(" ")) {
                endDate = endDate.split(" ")[0];
            }
        }
        helper.setText(R.id.time, beginDate + " - " + endDate);

        final TagFlowLayout tagLayout = ((TagFlowLayout) helper.getView(R.id.flowlayout));
        List<String> list = new ArrayList<>();
        // Collects only the label names, which the tag adapter then displays.
        for (int i = 0; i < item.getMoniLabelsList().size(); i++) {
            list.add(item.getMoniLabelsList().get(i).getLabelName());
        }
        TagAdapter<String> cateAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tag_normal_tv5, tagLayout, false);
                // Fresh LinearLayout params replace the params from inflation on each tag view.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(12, 12, 12, 12);//4个参数按顺序分别是左上右下

                tv.setLayoutParams(lp);
                tv.setText(s);
                return tv;
            }
        };
        tagLayout.setAdapter(cateAdapter);
    }
}
