/*
 * Gson target for the order-detail push payload: consultCode is passed on as the order to open,
 * and consultantCode is compared with the current account to choose the teacher or student view.
 */
package info.belmeza.novice.receiver;

public class OrderInfoPush {

    /**
     * consultCode : 订单编号
     * consultantCode : 辅导师编号
     */

    private String consultCode;
    private String consultantCode;

    public String getConsultCode() {
        return consultCode;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }
}
