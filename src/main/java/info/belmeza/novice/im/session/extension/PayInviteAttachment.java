/*
 * Carries a payment invite made of a price and an order id, both strings. The two-argument
 * constructor fills them for sending, while the no-arg one leaves them null for parseData to fill.
 * parseData and packData share the keys price and orderId.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 支付邀请
 */
public class PayInviteAttachment extends CustomAttachment {

    private String price;
    private String orderId;

    public String getOrderId () {
        return orderId;
    }

    public String getPrice () {
        return price;
    }

    public PayInviteAttachment() {
        super(CustomAttachmentType.PAY_INVITE);
    }

    public PayInviteAttachment(String price, String orderId) {
        super(CustomAttachmentType.PAY_INVITE);
        this.price = price;
        this.orderId = orderId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Both values are read with getString, so a numeric price such as 9.9 arrives as "9.9",
        // and a missing key gives null.
        price = data.getString("price");
        orderId = data.getString("orderId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        data.put("price", price);
        data.put("orderId", orderId);
        return data;
    }
}
