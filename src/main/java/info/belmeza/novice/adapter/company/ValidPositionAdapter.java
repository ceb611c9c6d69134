/*
 * Lists postings with title, salary, city and degree, plus a check icon marking whether each
 * posting is selected. The starting state comes from the posting codes in arrayList. A tap on the
 * icon toggles it and reports the change to the hosting LivePositionActivity through addPos or
 * delPos. Tapping the row body opens RecruitInfoActivity for that posting, passing true as an
 * extra argument.
 */
package info.belmeza.novice.adapter.company;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.company.LivePositionActivity;
import info.belmeza.novice.bean.job.MyPositionInfoData;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播岗位
 */
public class ValidPositionAdapter extends HelperAdapter<MyPositionInfoData> {

    /**
     * Posting codes that start out selected. It may be null, in which case every row starts
     * unchecked.
     */
    ArrayList<String> arrayList;

    public ValidPositionAdapter(List<MyPositionInfoData> list, Context context, ArrayList<String> arrayList, int... layoutIds) {
        super(list, context, layoutIds);
        this.arrayList = arrayList;

    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final MyPositionInfoData data) {
        // A one-element array lets the anonymous click listener flip this row's selected flag,
        // since captured locals must be effectively final.
        final boolean[] isAdd = {false};
        final ImageView check = viewHolder.getView(R.id.check);
        RelativeLayout mainLayout = viewHolder.getView(R.id.main);
        viewHolder.setText(R.id.job, data.getPosName());
        viewHolder.setText(R.id.money, XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));
        String degree = "";
        // Only codes "1" to "4" get a degree name; unlike PositionAdapter, "0" and unknown codes
        // leave it blank.
        switch (data.getDegree()) {
            case "1":
                degree = "专科";
                break;
            case "2":
                degree = "本科";
                break;
            case "3":
                degree = "硕士";
                break;
            case "4":
                degree = "博士";
                break;
        }
        viewHolder.setText(R.id.loactiontv, data.getWorkCity() + "  |  " + degree);

        // The icon is reset to unchecked first so a recycled row does not keep the previous
        // posting's checked state. The loop then marks it checked if the code appears in
        // arrayList.
        check.setImageResource(R.drawable.apply_refund_checke);
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (data.getPosCode().equals(arrayList.get(i))) {
                    isAdd[0] = true;
                    check.setImageResource(R.drawable.apply_refund_checked);
                }
            }
        }

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle starts from the flag computed at bind time, and the context is cast
                // to LivePositionActivity, so any other host throws ClassCastException.
                if (!isAdd[0]) {
                    isAdd[0] = true;
                    check.setImageResource(R.drawable.apply_refund_checked);
                    ((LivePositionActivity) mContext).addPos(data.getPosCode());
                } else {
                    isAdd[0] = false;
                    check.setImageResource(R.drawable.apply_refund_checke);
                    ((LivePositionActivity) mContext).delPos(data.getPosCode());
                }
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecruitInfoActivity.start(mContext, data.getPosCode(), true);
            }
        });
    }
}
