/*
 * Shows a payment-invitation message as a tappable card that opens the order payment screen.
 * bindContentView copies the order id and price from the attachment into fields and attaches a
 * click listener to the root layout, which reads those fields when tapped.
 */
package info.belmeza.novice.im.session.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.im.session.extension.PayInviteAttachment;

/**
 * 消息详情:发起支付订单通知
 */
public class MsgViewHolderInvitePay extends MsgViewHolderBase {
    private LinearLayout root;
    private TextView textTv;
    private String price, orderId;

    @Override
    protected int getContentResId() {
        return R.layout.invite_pay_view;
    }

    @Override
    protected void inflateContentView() {
        root = (LinearLayout) view.findViewById(R.id.root_layout);
        textTv = (TextView) view.findViewById(R.id.text);
    }

    @Override
    protected void bindContentView() {
        final PayInviteAttachment attachment = (PayInviteAttachment) message.getAttachment();
        // Kept in fields rather than captured locals, so the listener always uses the values from
        // the latest bind of this holder.
        price = attachment.getPrice();
        orderId = attachment.getOrderId();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayOrderActivity.start(context, orderId, price, 0);
            }
        });
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
