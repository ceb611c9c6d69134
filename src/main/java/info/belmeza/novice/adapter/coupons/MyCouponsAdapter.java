/*
 * Binds one coupon record to each list row by showing the minimum-spend condition when it is
 * positive, choosing a card background and value label by coupon type, and filling in the title,
 * remark and validity range. HelperAdapter calls HelpConvert for every visible row, and each
 * branch sets the visibility it touches, so a recycled row never keeps the condition or stamp of
 * an earlier item. The status check runs after the type switch, so its grey background replaces
 * the one chosen by type.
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

public class MyCouponsAdapter extends HelperAdapter<CouponsList> {

    public MyCouponsAdapter(List<CouponsList> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final CouponsList data) {
        ImageView image =  viewHolder.getView(R.id.image);
        LinearLayout linearLayout =  viewHolder.getView(R.id.layout1);
        TextView conditions  =  viewHolder.getView(R.id.conditions);
        TextView numTv  =  viewHolder.getView(R.id.num);

        // The condition line appears only for a non-empty value that parses above zero, so "0" or
        // "0.00" hides it just as an empty value does.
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

        // Types "1", "2" and "3" each set their own background and label, and other type values
        // set neither here.
        switch (data.getCouponType()){
            case "1":
                linearLayout.setBackgroundResource(R.drawable.quan1);
                numTv.setText("免费");
                break;
            case "2":
                linearLayout.setBackgroundResource(R.drawable.quan3);
                // The amount goes through float before concatenation, so "5" becomes "5.0元"
                // (length 4), and the spans draw indices 0–3 ("5.0") at 26dp and index 3 (the
                // unit) at 12dp.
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

                // A null discount clears the label instead of parsing, so a recycled row does not
                // keep an old value.
                if (data.getDiscount() != null) {
                    String str1 = (float) Double.parseDouble(data.getDiscount()) + "折";
                    SpannableString msp1 = new SpannableString(str1);
                    msp1.setSpan(new AbsoluteSizeSpan(26, true), 0, str1.length() - 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msp1.setSpan(new AbsoluteSizeSpan(12, true), str1.length() - 1, str1.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    numTv.setText(msp1);
                } else {
                    numTv.setText("");
                }
                break;
        }

        viewHolder.setText(R.id.title, data.getName());
        viewHolder.setText(R.id.type, data.getRemark());
        // Both validity bounds arrive as strings holding a long, which DateTimeHelper formats
        // before they are joined as "start ~ end".
        String str1 = DateTimeHelper.parseLongToDate(Long.parseLong(data.getValidFrom()));
        String str2 = DateTimeHelper.parseLongToDate(Long.parseLong(data.getValidTo()));
        viewHolder.setText(R.id.time,"有效期："+str1+ " ~ "+str2);

        // Status "3" shows the used stamp and "4" the expired stamp, both over quan4, and any
        // other status hides the stamp image.
        if (data.getStatus().equals("3")) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.used);
            linearLayout.setBackgroundResource(R.drawable.quan4);
        } else if (data.getStatus().equals("4")) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.dated);
            linearLayout.setBackgroundResource(R.drawable.quan4);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
