/*
 * price is text as sent; it is null when the server leaves it out.
 */
package info.belmeza.novice.bean;

/**
 * 使用优惠券后的价格
 */
public class SelectCoupons {
    private String price;

    public String getPrice() {
        return price;
    }
}
