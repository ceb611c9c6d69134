/*
 * Shows one bean transaction record with its time, a one-character type badge, a signed amount and
 * a title. The trade type decides all three. Types "0" and "2" are credits, with a plus sign and
 * the yellow badge. Types "1" and "3" are debits, with a minus sign and the blue badge.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveCoinListInfoData;

import java.util.List;

public class LiveCoinListAdapter extends HelperAdapter<LiveCoinListInfoData> {
    public LiveCoinListAdapter(List<LiveCoinListInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, LiveCoinListInfoData data) {
        TextView logoTv = viewHolder.getView(R.id.logo);
        TextView moneyTv = viewHolder.getView(R.id.price);
        TextView titleTv = viewHolder.getView(R.id.title);
        viewHolder.setText(R.id.time, data.getCreateTime());
        // Types "0" and "1" title the row with the gift name in brackets followed by the record
        // title. Types "2" and "3" show the price in yuan instead. Any other type updates only the
        // time, leaving the badge, amount and title from the recycled row.
        switch (data.getTradeType()) {
            case "0":
                logoTv.setText("收");
                moneyTv.setText("+" + data.getOcoinNum());
                titleTv.setText(" [ " + data.getGiftName() + " ] " + data.getTitle());
                logoTv.setBackgroundResource(R.drawable.shape_coin_yellow);
                break;
            case "1":
                logoTv.setText("支");
                moneyTv.setText("-" + data.getOcoinNum());
                titleTv.setText(" [ " + data.getGiftName() + " ] " + data.getTitle());
                logoTv.setBackgroundResource(R.drawable.shape_coin_blue);
                break;
            case "2":
                logoTv.setText("充");
                moneyTv.setText("+" + data.getOcoinNum());
                titleTv.setText("充值金额：" + data.getPrice() + "元");
                logoTv.setBackgroundResource(R.drawable.shape_coin_yellow);
                break;
            case "3":
                logoTv.setText("兑");
                moneyTv.setText("-" + data.getOcoinNum());
                titleTv.setText("兑换现金：" + data.getPrice() + "元");
                logoTv.setBackgroundResource(R.drawable.shape_coin_blue);
                break;
        }
    }
}
