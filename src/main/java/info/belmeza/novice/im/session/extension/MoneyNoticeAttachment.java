/*
 * Receives a money-change notice. parseData fills price, time and an order id as strings, and
 * title, transaction type and payment method as ints, from a JSONObject. Only getters are exposed
 * and the constructor is package-private, so instances are created inside this package and filled
 * by parsing, not by outside callers.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 金额变动提示
 */
public class MoneyNoticeAttachment extends CustomAttachment {
    private String price;
    private int title;
    private int tranType;
    private String time;
    private String orderId;
    private int payMethod;

    public int getTitle() {
        return title;
    }

    public int getTranType() {
        return tranType;
    }

    public String getTime() {
        return time;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPrice() {
        return price;
    }

    MoneyNoticeAttachment() {
        super(CustomAttachmentType.MONEY_NOTICE);
    }

    @Override
    protected void parseData(JSONObject data) {
        price = data.getString("price");
        // getIntValue yields 0 when a key is missing, so a 0 in title, tranType or payMethod can
        // also mean the key was absent.
        title = data.getIntValue("title");
        tranType = data.getIntValue("tranType");
        time = data.getString("time");
        // The order id is taken from the key walletCode, and the payment method from
        // paymentMethod, not from keys matching the field names.
        orderId = data.getString("walletCode");
        payMethod = data.getIntValue("paymentMethod");
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    public String toString() {
        return "MoneyNoticeAttachment{" +
                "price=" + price +
                ", title=" + title +
                ", tranType=" + tranType +
                ", time='" + time + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payMethod=" + payMethod +
                '}';
    }
}
