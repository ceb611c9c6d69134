/*
 * Binds each service-order record into one list row: the order time and text go into their views,
 * and the question-type code "1" to "4" picks one of four fixed label strings for the label view.
 */
package info.belmeza.novice.adapter;

import android.content.Context;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.StuMyConInfoData;

import java.util.List;

/**
 * 功能：TA的服务订单列表Adapter
 */

public class TaServeAdapter extends HelperAdapter<StuMyConInfoData> {

    public TaServeAdapter(List<StuMyConInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, StuMyConInfoData data) {
        viewHolder.setText(R.id.time, data.getOrderTime());
        viewHolder.setText(R.id.content, data.getTextContent());
        // Any other type code matches no case, so the label view keeps whatever text it already
        // held from an earlier binding of a recycled row.
        switch (data.getqType()) {
            case "1":
                viewHolder.setText(R.id.label,"# 就业指导 #");
                break;
            case "2":
                viewHolder.setText(R.id.label,"# 面试指导 #");
                break;
            case "3":
                viewHolder.setText(R.id.label,"# 职场规划 #");
                break;
            case "4":
                viewHolder.setText(R.id.label,"# 其他指导 #");
                break;
        }
    }
}
