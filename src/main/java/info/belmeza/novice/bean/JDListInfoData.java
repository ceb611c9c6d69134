/*
 * Both values are text as sent; parse them before comparing or adding prices.
 */
package info.belmeza.novice.bean;

/**
 * 金豆充值套餐
 */
public class JDListInfoData {
    private String ocoinNum;
    private String price;

    public String getOcoinNum() {
        return ocoinNum;
    }

    public String getPrice() {
        return price;
    }
}
