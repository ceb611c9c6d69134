package info.belmeza.novice.eventbus;

/**
 * An order was paid: the order's new state and its id.
 */
public class PaySuccess {
    private int state;
    private String orderId;

    public PaySuccess(int state, String orderId) {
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
