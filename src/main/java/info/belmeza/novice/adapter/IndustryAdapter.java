/*
 * Binds the industry column of a picker. The selected row gets an indicator line and a grey
 * background, and all other rows stay white.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.Industry2;

import java.util.List;

public class IndustryAdapter extends HelperAdapter<Industry2> {
    /**
     * A value of -1 means nothing is chosen yet, and then row 0 is shown as selected.
     */
    private int selectItem = -1;

    public IndustryAdapter(List<Industry2> mList, Context context, int... mLayoutId) {
        super(mList, context, mLayoutId);
    }

    @Override
    public void HelpConvert(final HelperViewHolder viewHolder, final int position, final Industry2 industry) {

        View v = viewHolder.getView(R.id.xian);
        RelativeLayout mian = (RelativeLayout) viewHolder.getView(R.id.mian);

        viewHolder.setText(R.id.tv, industry.getIndustryName());
        if ((position == 0 && selectItem == -1)|| position == selectItem) {
            v.setVisibility(View.VISIBLE);
            mian.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            v.setVisibility(View.GONE);
            mian.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    /**
     * Only stores the index. The highlight changes the next time the caller refreshes the list.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
