package info.belmeza.novice.eventbus;

/**
 * An order's state changed, so its chat refreshes: the new state and the order's id.
 */
public class RefreshMessageList {
    private int state;
    private String orderId;

    public RefreshMessageList(int state, String orderId) {
        this.state = state;
        this.orderId = orderId;
    }

    public int getState() {
        return state;
    }

    public String getOrderId() {
        return orderId;
    }
}
