/*
 * Maps the integer order-state codes 0 through 10 to named constants and back again: getValue
 * returns the code fixed at construction, and getOrderStateEnum turns a code into its constant.
 */
package info.belmeza.novice;

public enum OrderStateEnum {

    //超时关闭
    OVER_TIME(0),
    //待付款
    UN_PAY(1),
    //待收货
    UN_CONFIRM(2),
    GOING_ON(3),
    //退款中
    REFUND_APPLYING(4),
    NOT_COMMAND(5),
    //用户取消
    CANCELED(6),
    //退款
    REFUNDED(7),
    //退货失败
    REFUSED(8),
    //完成
    FINISHED(9),
    REFUND_REFUSED(10);
    /**
     * Set once in the constructor; each constant's code equals its position in the declaration
     * order, from 0 to 10.
     */
    private int value;
    OrderStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code outside 0 to 10, such as -1 or 11, so callers must check the
     * result before using it.
     */
    public static info.belmeza.novice.OrderStateEnum getOrderStateEnum(int state) {
        switch (state) {
            case 0:
                return OVER_TIME;
            case 1:
                return UN_PAY;
            case 2:
                return UN_CONFIRM;
            case 3:
                return GOING_ON;
            case 4:
                return REFUND_APPLYING;
            case 5:
                return NOT_COMMAND;
            case 6:
                return CANCELED;
            case 7:
                return REFUNDED;
            case 8:
                return REFUSED;
            case 9:
                return FINISHED;
            case 10:
                return REFUND_REFUSED;

        }
        return null;
    }
}
