/*
 * Shows wallet transactions in a list and reuses row views through a ViewHolder stored in each
 * row's tag. getView derives the type label, the amount's sign, a source label and the title text
 * from each entry's type and askType codes. It also derives a deal type, which the row's click
 * handler passes to DealDetailActivity together with walletCode.
 */
package info.belmeza.novice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.DealDetailActivity;
import info.belmeza.novice.bean.WalletIntoData;

import java.util.List;

/**
 * 显示钱包item
 */
public class WalletListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list object itself, so addData and clearData also change the caller's
     * list.
     */
    private List<WalletIntoData> list;

    public WalletListAdapter(Context mContext, List<WalletIntoData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void addData(List<WalletIntoData> datas) {
        list.addAll(list.size(), datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view; a later addData or another notification is
     * needed to redraw the rows.
     */
    public void clearData() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.activity_wallet_item, null);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            viewHolder.typeTv = (TextView) convertView.findViewById(R.id.type);
            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.money);
            viewHolder.startTv = (TextView) convertView.findViewById(R.id.start);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title);
            // Reads the layout's default title color once from the freshly inflated view, so later
            // binds can restore it after rows that recolor the title.
            viewHolder.titleColor = viewHolder.titleTv.getCurrentTextColor();
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置时间
        viewHolder.timeTv.setText(list.get(position).getCreatetime());
        //设置标题
        if (!TextUtils.isEmpty(list.get(position).getTitle()) && list.get(position).getTitle().length() > 0) {
            // The title is preferred over the content. When both are empty, titleTv is cleared.
            viewHolder.titleTv.setText(list.get(position).getTitle());
        } else if (!TextUtils.isEmpty(list.get(position).getContent()) && list.get(position).getContent().length() > 0) {
            viewHolder.titleTv.setText(list.get(position).getContent());
        } else {
            viewHolder.titleTv.setText("");
        }
        //显示内容
        String finalType = null; //记录判断后type的值，传给交易详情页

        // Resets the source label, its visibility and the title color before the switch, because a
        // recycled row keeps what the previous entry set and most cases change only some of these.
        viewHolder.startTv.setText("");
        viewHolder.startTv.setVisibility(View.VISIBLE);
        viewHolder.titleTv.setTextColor(viewHolder.titleColor);
        // Types 0, 2, 4 and 6 prefix the price with +, while 1, 3 and 5 print it as it is.
        // finalType stays null when no case assigns it, for example type 1 with askType 7 or an
        // unknown type, and the click then passes null.
        switch (list.get(position).getType()) {
            case "0":
                finalType = "1";
                viewHolder.typeTv.setText("充值");
                viewHolder.moneyTv.setText("+" + list.get(position).getPrice());
                break;
            case "1"://消费
                viewHolder.typeTv.setText("消费");
                viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_32));

                // askType 1 and 2 give deal type 1, 3 to 5 give deal type 2, and 6 gives deal type
                // 3; for 3 to 6 the content replaces the title chosen above, and for 6 the source
                // label stays empty after the reset.
                switch (list.get(position).getAskType()) {
                    case "1":
                        finalType = "1";
                        viewHolder.startTv.setText("咨询订单");
                        break;
                    case "2":
                        finalType = "1";
                        viewHolder.startTv.setText("秒问");
                        break;
                    case "3":
                        finalType = "2";
                        viewHolder.startTv.setText("直播");
                        viewHolder.titleTv.setText(list.get(position).getContent());
                        break;
                    case "4":
                        finalType = "2";
                        viewHolder.startTv.setText("回放");
                        viewHolder.titleTv.setText(list.get(position).getContent());
                        break;
                    case "5":
                        finalType = "2";
                        viewHolder.startTv.setText("金豆充值");
                        viewHolder.titleTv.setText(list.get(position).getContent());
                        break;
                    case "6":
                        finalType = "3";
                        viewHolder.titleTv.setText(list.get(position).getContent());
                        break;
                }

                viewHolder.moneyTv.setText("" + list.get(position).getPrice());
                break;
            case "2"://退款
                finalType = "1";

                viewHolder.typeTv.setText("退款");
                // The ternary labels any askType other than 1 with the second text; the switch
                // below overrides it for 2, 3 and 4, so only other codes keep the ternary's value.
                viewHolder.startTv.setText(list.get(position).getAskType().equals("1") ? "咨询订单" : "秒问");
                viewHolder.moneyTv.setText("+" + list.get(position).getPrice());
                viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_32));

                switch (list.get(position).getAskType()) {
                    case "1":
                        viewHolder.startTv.setText("咨询订单");
                        break;
                    case "2":
                        viewHolder.startTv.setText("秒问");
                        break;
                    case "3":
                        viewHolder.startTv.setText("直播");
                        break;
                    case "4":
                        viewHolder.startTv.setText("回放");
                        break;

                }
                break;
            case "3"://提现
                finalType = "2";

                viewHolder.typeTv.setText("提现");
                viewHolder.startTv.setVisibility(View.GONE);
                // Withdrawal rows hide the source label and color the title text_23 when result is
                // 0, and text_34 otherwise.
                viewHolder.titleTv.setTextColor(list.get(position).getResult().equals("0") ? mContext.getResources().getColor(R.color.text_23) : mContext.getResources().getColor(R.color.text_34));
                viewHolder.moneyTv.setText("" + list.get(position).getPrice());
                break;
            case "4"://收入
                viewHolder.typeTv.setText("收入");
                viewHolder.moneyTv.setText("+" + list.get(position).getPrice());
                viewHolder.titleTv.setText(list.get(position).getContent());
                viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_32));

                // Income uses the same askType-to-deal-type mapping as consumption and adds 7 as
                // deal type 2; askType 5 also relabels the type, and unmatched codes leave
                // finalType null.
                switch (list.get(position).getAskType()) {
                    case "1":
                        finalType = "1";
                        viewHolder.startTv.setText("咨询订单");
                        break;
                    case "2":
                        finalType = "1";
                        viewHolder.startTv.setText("秒问");
                        break;
                    case "3":
                        finalType = "2";
                        viewHolder.startTv.setText("直播");
                        break;
                    case "4":
                        finalType = "2";
                        viewHolder.startTv.setText("回放");
                        break;
                    case "5":
                        finalType = "2";
                        viewHolder.typeTv.setText("金豆");
                        viewHolder.startTv.setText("兑换现金");
                        break;
                    case "6":
                        finalType = "3";
                        viewHolder.startTv.setText("感谢红包");
                        break;
                    case "7":
                        finalType = "2";
                        viewHolder.startTv.setText("奖励金");
                        break;
                }

                break;

            case "5"://提现失败
                finalType = "2";

                viewHolder.typeTv.setText("提现失败");
                viewHolder.startTv.setVisibility(View.GONE);
                viewHolder.titleTv.setTextColor(list.get(position).getResult().equals("0") ? mContext.getResources().getColor(R.color.text_23) : mContext.getResources().getColor(R.color.text_34));
                viewHolder.moneyTv.setText("" + list.get(position).getPrice());
                break;
            // Type 6 shows the same labels as income with askType 5 and also uses deal type 2.
            case "6":
                finalType = "2";

                viewHolder.typeTv.setText("金豆");
                viewHolder.startTv.setText("兑换现金");
                viewHolder.moneyTv.setText("+" + list.get(position).getPrice());
                viewHolder.titleTv.setText(list.get(position).getContent());
                viewHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.text_32));
                break;

        }
        // The anonymous listener captures dealType and walletCode, so both must stay final or
        // effectively final.
        final String dealType = finalType;
        String walletCode = list.get(position).getWalletCode();

        // Every bind sets a new listener, so a recycled row opens the entry it currently shows.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealDetailActivity.start(mContext, walletCode, dealType);
            }
        });

        return convertView;
    }

    /**
     * One instance per inflated row, kept as that row's tag, holding its views and its default
     * title color.
     */
    public static class ViewHolder {
        private RelativeLayout rl;
        private TextView typeTv;
        private TextView moneyTv;
        private TextView startTv;
        private TextView titleTv;
        private TextView timeTv;
        private int titleColor;
    }
}
