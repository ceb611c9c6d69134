package info.belmeza.novice.live.real;

/**
 * A gift a viewer can send in an on-site live: its name, icon and price in gold beans.
 */
public class GiftBean {
    private int id;
    private String name;
    private String giftUrl;
    private int ocoin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getOcoin() {
        return ocoin;
    }
}
