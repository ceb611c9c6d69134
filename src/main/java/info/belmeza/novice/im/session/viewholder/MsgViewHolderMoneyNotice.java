/*
 * Renders a chat bubble for a money-transaction notice carried in a MoneyNoticeAttachment.
 * getContentResId supplies the layout, inflateContentView caches its text views and root, and
 * bindContentView fills them. Binding reads the attachment's price, title code, transaction type,
 * time, order id and payment method, turns the integer codes into labels through the private
 * lookup helpers, and styles each row with size and color spans. Tapping the root opens
 * DealDetailActivity for the order, with a category string that getType derives from the title
 * code. inflateContentView must run before bindContentView, since binding writes into the views it
 * looks up.
 */
package info.belmeza.novice.im.session.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.DealDetailActivity;
import info.belmeza.novice.im.session.extension.MoneyNoticeAttachment;
import info.belmeza.novice.util.DateTimeHelper;

public class MsgViewHolderMoneyNotice extends MsgViewHolderBase {
    private TextView titleTv;
    private TextView timeTv;
    private TextView tranTypeTv;
    private TextView orderIdTv;
    private TextView paymentMethodTv;
    private TextView priceTv;
    private LinearLayout root;

    @Override
    protected int getContentResId() {
        return R.layout.money_notice_view;
    }

    @Override
    protected void inflateContentView() {
        titleTv = (TextView)view.findViewById(R.id.notice);
        timeTv = (TextView)view.findViewById(R.id.time);
        priceTv = (TextView)view.findViewById(R.id.price);
        tranTypeTv = (TextView)view.findViewById(R.id.type);
        orderIdTv = (TextView)view.findViewById(R.id.orderId);
        paymentMethodTv = (TextView)view.findViewById(R.id.method);
        root = (LinearLayout)view.findViewById(R.id.root_layout);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to messages whose attachment is a
        // MoneyNoticeAttachment; the variable is final so the click listener below can capture it.
        final MoneyNoticeAttachment attachment = (MoneyNoticeAttachment)message.getAttachment();

        String price = attachment.getPrice();
        int title = attachment.getTitle();
        int tranType = attachment.getTranType();
        String time = attachment.getTime();
        String orderId = attachment.getOrderId();
        int payMethod = attachment.getPayMethod();

        // An unknown title code maps to an empty string, so the row then shows just the prefix.
        titleTv.setText("通知:" + getTitle(title));
        // The amount row gets two size and color span pairs, measured from the price length. For
        // price "12.5" the text is "12.5 元": the first pair covers indices 0 to 4 at 30dp, and the
        // second covers 4 to 5, the single character after the amount, at 15dp. String.valueOf
        // turns a null price into "null", which matches what the concatenation prints.
        SpannableString msp = new SpannableString(price + " 元");
        msp.setSpan(new AbsoluteSizeSpan(30,true),0,String.valueOf(price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#484949")),0,String.valueOf(price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        msp.setSpan(new AbsoluteSizeSpan(15,true),String.valueOf(price).length(),String.valueOf(price).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#484949")),String.valueOf(price).length(),String.valueOf(price).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        priceTv.setText(msp);
        // time must be a decimal long string; Long.parseLong throws NumberFormatException
        // otherwise, before the remaining rows are set.
        timeTv.setText(DateTimeHelper.parseLongToDate(Long.parseLong(time),"yyyy-MM-dd HH:mm:ss"));
        // Each label prefix is five characters long, so the span from 0 to 5 styles the label dark
        // and the span from 5 to 5 plus the value length styles the value grey. With tranType 2
        // the value is two characters, so the value span runs from 5 to 7; an unmatched code gives
        // an empty value and a zero-length span at 5.
        SpannableString msp1 = new SpannableString("交易类型：" + getTranType(tranType));
        msp1.setSpan(new AbsoluteSizeSpan(16,true),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#484949")),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        msp1.setSpan(new AbsoluteSizeSpan(16,true),5,getTranType(tranType).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#8f8f8f")),5,getTranType(tranType).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        tranTypeTv.setText(msp1);
        // This row uses the same label and value layout, but the order id is drawn at 14dp and
        // must be non-null, since its length sets the span end.
        SpannableString msp2 = new SpannableString("交易单号：" + orderId);
        msp2.setSpan(new AbsoluteSizeSpan(16,true),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#484949")),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        msp2.setSpan(new AbsoluteSizeSpan(14,true),5,orderId.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#8f8f8f")),5,orderId.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        orderIdTv.setText(msp2);
        // Payment method codes 0, 1 and 2 map to labels; any other code leaves the value empty.
        SpannableString msp3 = new SpannableString("交易方式：" + getPaymentMethod(payMethod));
        msp3.setSpan(new AbsoluteSizeSpan(16,true),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new ForegroundColorSpan(Color.parseColor("#484949")),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        msp3.setSpan(new AbsoluteSizeSpan(16,true),5,getPaymentMethod(payMethod).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new ForegroundColorSpan(Color.parseColor("#8f8f8f")),5,getPaymentMethod(payMethod).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        paymentMethodTv.setText(msp3);

        // The listener is replaced on every bind, so a tap opens the detail for the attachment
        // bound last.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DealDetailActivity.start(context,attachment.getOrderId(),getType(attachment.getTitle()));
            }
        });
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Unmatched codes, including negative ones, return an empty string rather than null, so the
     * length calls in bindContentView get 0.
     */
    private String getPaymentMethod(int type){
        String payMethod = "";
        if(type == 0){
            payMethod = "我的钱包";
        }else if(type == 1){
            payMethod = "微信支付";
        }else if(type == 2){
            payMethod = "支付宝支付";
        }

        return payMethod;
    }

    /**
     * Maps a notice title code to its label. The codes are sparse (1 to 6, 10 to 13, 16, 18, 20,
     * 21), and the chain order has no effect because each code matches at most one branch.
     */
    private String getTitle(int type){
        String title = "";
        if(type == 1){
            title = "一对一咨询支付";
        }else if(type == 2){
            title = "秒问支付";
        }else if(type == 3){
            title = "一对一咨询退款";
        }else if(type == 4){
            title = "秒问退款";
        }else if(type == 5){
            title = "感谢红包支付";
        }else if(type == 11){
            title = "免单退款";
        }else if(type == 12){
            title = "直播支付";
        }else if(type == 13){
            title = "回放支付";
        }else if(type == 16){
            title = "金豆充值";
        }else if(type == 18){
            title = "收到鼓励金";
        }else if(type == 10){
            title = "收到红包";
        }else if(type == 20){
            title = "直播退款";
        }else if(type == 21){
            title = "回放退款";
        }else if(type == 6){
            title = "收到一对一咨询费";
        }
        return title;
    }

    /**
     * Codes 1, 2 and 3 are the only ones with labels; anything else yields an empty string.
     */
    private String getTranType(int type){
        String tranType = "";
        if(type == 1){
            tranType = "支出";
        }else if(type == 2){
            tranType = "收入";
        }else if(type == 3){
            tranType = "退款";
        }
        return tranType;
    }

    /**
     * Derives the category string passed to DealDetailActivity: title 5 gives "3", title 18 gives
     * "2", and every other code, unknown ones included, falls through to "1".
     */
    private String getType(int title){
        String t = "";
        if(title == 5){
            t = "3";
        }else if(title == 18){
            t = "2";
        }else {
            t = "1";
        }
        return t;
    }
}
