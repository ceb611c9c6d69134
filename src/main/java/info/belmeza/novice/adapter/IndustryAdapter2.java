/*
 * Binds sub-industry rows with a check icon. An explicit selected position marks only that row.
 * With no selection, every row whose sub-industry code is in codes is marked.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.IndustrySubs;

import java.util.ArrayList;
import java.util.List;

public class IndustryAdapter2 extends HelperAdapter<IndustrySubs> {
    /**
     * Codes of previously chosen sub-industries. They are used only while selectItem is -1.
     */
    List<String> codes = new ArrayList<>();
    private int selectItem = -1;

    public IndustryAdapter2(List<IndustrySubs> mList, Context context, int... mLayoutId) {
        super(mList, context, mLayoutId);
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    @Override
    public void HelpConvert(final HelperViewHolder viewHolder, final int position, final IndustrySubs industry) {
        final ImageView iv = (ImageView) viewHolder.getView(R.id.iv);
        viewHolder.setText(R.id.tv, industry.getIndustrySubName());
        // An explicit selection overrides the saved codes completely.
        if(selectItem != -1){
            if (position == selectItem) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }else{
            // The icon is hidden first and shown only on a code match, so a recycled row never
            // keeps a stale check.
            iv.setVisibility(View.GONE);
            for (int i = 0; i < codes.size(); i++) {
                if (industry.getIndustrySubCode().equals(codes.get(i))) {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Setting -1 returns the adapter to marking rows from codes.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

}
