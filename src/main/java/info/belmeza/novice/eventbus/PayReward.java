/*
 * Holds one money amount as a String, fixed at construction, with a getter only.
 */
package info.belmeza.novice.eventbus;

public class PayReward {
    private String money;

    public PayReward(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
