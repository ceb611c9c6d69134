/*
 * Holds ocoinNum and money as Strings with plain setters and getters, and neither value is parsed
 * or checked here.
 */
package info.belmeza.novice.bean;

public class MyCoinInfoData {

    private String ocoinNum;
    private String money;

    public void setOcoinNum(String ocoinNum) {
        this.ocoinNum = ocoinNum;
    }

    public String getOcoinNum() {
        return ocoinNum;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
