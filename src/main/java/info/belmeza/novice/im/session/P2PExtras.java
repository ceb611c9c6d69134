/*
 * Holds the order details attached to a consultation chat: a numeric order state, a message to
 * send automatically, the order code, nick name, reply and extension times, ask type, sub-order
 * status, price and two flags. The int constants give the values stored in state (1, 2, 3, 4, 5
 * and 9), and the OrderState enum gives display names for four of these phases. Being
 * Serializable, it can be stored in an Intent or Bundle. The full constructor delegates to the
 * three-argument one, so state, message text and order code are assigned in one place.
 */
package info.belmeza.novice.im.session;

import java.io.Serializable;

public class P2PExtras implements Serializable {
    public static int ORDER_STATE_UNPAID = 1;
    public static int ORDER_STATE_NOT_CONFIRM = 2;

    /**
     * 普通订单，专家已经确认接单，准备开始提问或正在提问中
     */
    public static int ORDER_STATE_CHATTING = 3;

    /**
     * 退款
     */
    public static int ORDER_STATE_REFUND = 4;



    /**
     * 结束，未评价
     */
    public static int ORDER_STATE_NOT_COMMANDED = 5;

    /**
     * 已评价
     */
    public static int ORDER_STATE_FINISHED = 9;
    /**
     * 订单状态
     * 1-未付款，2-等待专家确认，3-普通订单，专家已经确认接单，准备开始提问或正在提问中,4-退款中,5-
     * 结束，未评价，9-已评价
     */
    public int state;
    /**
     * 自动发送的提问语
     */
    public String autoSendMessageText = "";
    public String orderCode = "";
    public String nickName = null;
    /**
     * 回复时间
     */
    public String answerTime = "";

    /**
     * 延时时间
     */
    public String extraTime = "";

    public String askType = "";
    /**
     * 子订单状态
     */
    public String suborderStatus = "";
    /**
     * 价格
     */
    public String price;

    /** 是否需要评论 */
    public boolean hasComment = true;

    /**
     * Leaves state at 0, which matches none of the state constants. The string fields keep their
     * defaults: empty strings, except nickName and price, which stay null.
     */
    public P2PExtras() {
    }
    public P2PExtras(boolean isSystemCode){
        this.isSystemCode = isSystemCode;
    }

    public P2PExtras(int state, String autoSendMessageText, String orderCode) {
        this.state = state;
        this.autoSendMessageText = autoSendMessageText;
        this.orderCode = orderCode;

    }

    public boolean isSystemCode = false ;

    public P2PExtras(int state, String autoSendMessageText, String orderCode,
                     String nickName, String answerTime, String extraTime,
                     String askType,
                     String suborderStatus,String price) {
        // Sets state, autoSendMessageText and orderCode first; the remaining six fields are then
        // copied as given, nulls included.
        this(state, autoSendMessageText, orderCode);
        this.nickName = nickName;
        this.answerTime = answerTime;
        this.extraTime = extraTime;
        this.askType = askType;
        this.suborderStatus = suborderStatus;
        this.price = price;
    }

    public enum OrderState {
        ORDER_STATE_NOT_CONFIRM {
            public String getName() {
                return "顾问未确定";
            }
        },
        ORDER_STATE_CHATTING {
            public String getName() {
                return "咨询中";
            }
        },
        ORDER_STATE_NOT_COMMANDED {
            public String getName() {
                return "结束但未评价";
            }
        },
        ORDER_STATE_FINISHED {
            public String getName() {
                return "已评价";
            }
        }
    }

    @Override
    public String toString() {
        // Reports only state, autoSendMessageText and orderCode; all other fields are left out of
        // the text.
        return "P2PExtras{" +
                ", state=" + state +
                ", autoSendMessageText='" + autoSendMessageText + '\'' +
                ", orderCode='" + orderCode + '\'' +
                '}';
    }
}
