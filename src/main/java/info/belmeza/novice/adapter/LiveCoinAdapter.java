/*
 * Shows one purchasable bean package as a row with its bean count and its price in yuan. Tapping
 * the price opens PayOrderActivity to pay for that package.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.bean.JDListInfoData;

import java.util.List;

public class LiveCoinAdapter extends HelperAdapter<JDListInfoData> {
    public LiveCoinAdapter(List<JDListInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final JDListInfoData data) {
        viewHolder.setText(R.id.num, data.getOcoinNum() + "个金豆");
        TextView moneyTv = viewHolder.getView(R.id.money);
        moneyTv.setText(data.getPrice() + "元");
        // The listener is attached to the price view only, not the whole row. It passes the price
        // as a string together with the fixed string and number arguments in the call.
        moneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayOrderActivity.start(
                        mContext,
                        "foo",
                        data.getPrice() + "",
                        10);
            }
        });
    }
}
