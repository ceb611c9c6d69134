/*
 * Holds one quick-ask record as plain String fields with getters and setters and no logic. Every
 * numeric-looking value, such as price, seconds or the sums, must be parsed by the caller and may
 * be null.
 */
package info.belmeza.novice.bean;

public class QuickAskStuStateData {

    private String answerSum;
    private String consultCode;
    /**
     * The field is consultantCode, but its accessors are getConsultantsCode and
     * setConsultantsCode, with an extra s, so search by the accessor names when tracing where it
     * is used.
     */
    private String consultantCode;
    private String name;
    private String onlineSum;
    private String orderStatus;
    private String photo;
    private String price;
    private String pushNum;
    private String qType;
    /**
     * seconds is text, so using it as a duration needs parsing, and Integer.parseInt throws on a
     * null or non-numeric value.
     */
    private String seconds;
    private String textContent;

    /**
     * The accessors keep the field's lowercase q, giving getqType and setqType rather than
     * getQType; renaming them changes the names every caller uses.
     */
    public String getqType() {
        return qType;
    }

    public void setqType(String qType) {
        this.qType = qType;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getConsultCode() {
        return consultCode;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getConsultantsCode() {
        return consultantCode;
    }

    public void setConsultantsCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAnswerSum() {
        return answerSum;
    }

    public void setAnswerSum(String answerSum) {
        this.answerSum = answerSum;
    }

    public String getPushNum() {
        return pushNum;
    }

    public void setPushNum(String pushNum) {
        this.pushNum = pushNum;
    }

    public String getOnlineSum() {
        return onlineSum;
    }

    public void setOnlineSum(String onlineSum) {
        this.onlineSum = onlineSum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
