/*
 * Binds each Industry to a list row that shows its name. Tapping the row's main layout reveals
 * that row's check icon and passes the industry code to the hosting CompanyIndustryActivity
 * through upData.
 */
package info.belmeza.novice.adapter.company;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.company.CompanyIndustryActivity;
import info.belmeza.novice.bean.job.Industry;

import java.util.List;

public class IndustryListAdapter extends HelperAdapter<Industry> {


    public IndustryListAdapter(List<Industry> list, Context context, int... layoutIds) {
        super(list, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, final Industry data) {
        viewHolder.setText(R.id.name, data.getIndustryName());
        // Declared final so the click listener below can reach this row's own check icon.
        final ImageView checkIv = viewHolder.getView(R.id.check);
        RelativeLayout mainLayout = viewHolder.getView(R.id.main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to CompanyIndustryActivity, so hosting this adapter in any
                // other context throws ClassCastException on the first tap.
                checkIv.setVisibility(View.VISIBLE);
                ((CompanyIndustryActivity)mContext).upData(data.getIndustryCode());
            }
        });
    }


}
