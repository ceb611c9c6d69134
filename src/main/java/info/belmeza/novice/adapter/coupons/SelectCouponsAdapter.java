/*
 * Binds coupons for a pick-one list, where each row is filled like a coupon card and a check image
 * appears only on the row whose position equals the stored selection. The selection starts from
 * the constructor argument and changes through setSelect, which rebinds every visible row so the
 * old row loses its mark. The binding never reads the coupon's status, so used or expired stamps
 * are not drawn here.
 */
package info.belmeza.novice.adapter.coupons;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.CouponsList;
import info.belmeza.novice.util.DateTimeHelper;

import java.util.List;

public class SelectCouponsAdapter extends HelperAdapter<CouponsList> {

    /**
     * Holds the position of the selected row, and a value matching no position, such as -1, leaves
     * every row unmarked.
     */
    int select;

    public SelectCouponsAdapter(List<CouponsList> mList, Context context, int select, int... layoutIds) {
        super(mList, context, layoutIds);
        this.select = select;
    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final CouponsList data) {
        ImageView image =  viewHolder.getView(R.id.image);
        LinearLayout linearLayout =  viewHolder.getView(R.id.layout1);
        TextView conditions  =  viewHolder.getView(R.id.conditions);
        TextView numTv  =  viewHolder.getView(R.id.num);

        // The condition text shows only when the value parses above zero, so an empty or zero
        // value hides it.
        if (!TextUtils.isEmpty(data.getConsumeMin())) {
            if (Double.parseDouble(data.getConsumeMin()) > 0){
                conditions.setText(data.getConsumeMin());
                conditions.setVisibility(View.VISIBLE);
            }else{
                conditions.setVisibility(View.GONE);
            }
        }else{
            conditions.setVisibility(View.GONE);
        }

        // Only types "1", "2" and "3" set a background and label.
        switch (data.getCouponType()){
            case "1":
                linearLayout.setBackgroundResource(R.drawable.quan1);
                numTv.setText("免费");
                break;
            case "2":
                linearLayout.setBackgroundResource(R.drawable.quan3);
                // The float cast turns "20" into "20.0元", and the spans draw every character but
                // the last at 26dp and the final unit character at 12dp.
                String str = (float) Double.parseDouble(data.getAmount()) + "元";
                SpannableString msp = new SpannableString(str);
                msp.setSpan(new AbsoluteSizeSpan(26, true), 0, str.length() - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(12, true), str.length() - 1, str.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                numTv.setText(msp);
                break;
            case "3":
                linearLayout.setBackgroundResource(R.drawable.quan2);
                // Discounts use the same two-size layout, so "8.5" becomes "8.5折" with "8.5" large
                // and the suffix small.
                String str1 = (float) Double.parseDouble(data.getDiscount()) + "折";
                SpannableString msp1 = new SpannableString(str1);
                msp1.setSpan(new AbsoluteSizeSpan(26, true), 0, str1.length() - 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                msp1.setSpan(new AbsoluteSizeSpan(12, true), str1.length() - 1, str1.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                numTv.setText(msp1);
                break;
        }

        viewHolder.setText(R.id.title, data.getName());
        viewHolder.setText(R.id.type, data.getRemark());
        String str1 = DateTimeHelper.parseLongToDate(Long.parseLong(data.getValidFrom()));
        String str2 = DateTimeHelper.parseLongToDate(Long.parseLong(data.getValidTo()));
        viewHolder.setText(R.id.time,"有效期："+str1+ " ~ "+str2);

        // The image visibility is set in both branches, so a recycled view that was selected
        // before is cleared.
        if (position == select) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.select);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, which is how the previous row's check image
     * disappears and the new one appears.
     */
    public void setSelect(int i){
        select = i;
        notifyDataSetChanged();
    }
}
