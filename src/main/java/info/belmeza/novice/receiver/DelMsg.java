/*
 * Payload parsed with Gson from a push message that deletes an entry from the quick-answer list;
 * it carries the session code and order status.
 */
package info.belmeza.novice.receiver;

/**
 * 推送收到的正在提问信息
 */

public class DelMsg {
    private String consultCode; //会话code
    private String orderStatus;//0-抢单前超时,1-正常抢单

    public String getConsultCode() {
        return consultCode;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

}
