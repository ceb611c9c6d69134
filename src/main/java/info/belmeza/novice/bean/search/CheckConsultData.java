/*
 * Extends BaseResponse with two strings, consultCode and orderStatus, held directly on the
 * response rather than under a nested data object.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;

public class CheckConsultData extends BaseResponse {
    private String consultCode;
    private String orderStatus;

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
