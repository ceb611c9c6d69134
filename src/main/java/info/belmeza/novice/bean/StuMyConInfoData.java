/*
 * Holds one consultation order record as twenty String fields with getters and setters and no
 * checks, plus a toString that prints most of them. Prices, times and statuses are all text, so
 * any arithmetic, date handling or status test must be done by the caller through parsing or
 * string equality, and a field that was never set reads back as null. The consultantCode field has
 * two accessor pairs, so both pairs must keep pointing at the same field.
 */
package info.belmeza.novice.bean;

public class StuMyConInfoData {
    private String biaoti;

    private String consultCode;

    private String name;

    private String nikename;

    /**
     * imPrice and price are separate fields; nothing here derives one from the other or keeps them
     * equal.
     */
    private String imPrice;

    private String orderTime;

    /**
     * orderStatus and suborderStatus are separate text fields, and nothing ties one to the other.
     */
    private String orderStatus;

    private String photo;

    private String askType;

    private String companyName;

    /**
     * isRefund is a String, not a boolean, so checking it is a string comparison, and a null value
     * must be handled before calling equals on it.
     */
    private String isRefund;

    private String suborderStatus;

    private String zhicheng;

    private String school;

    private String price;

    private String textContent;

    /**
     * This field is reachable through getConsultantCode/setConsultantCode and through
     * getConsultantsCode/setConsultantsCode, so a write through either pair is seen by both
     * getters.
     */
    private String consultantCode;

    private String userCode;

    private String conapprise;

    private String qType;

    /**
     * The accessors keep the field's lowercase q, giving getqType and setqType.
     */
    public String getqType() {
        return qType;
    }

    public void setqType(String qType) {
        this.qType = qType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public void setConsultantCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getConapprise() {
        return conapprise;
    }

    public void setConapprise(String conapprise) {
        this.conapprise = conapprise;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public void setConsultantsCode(String consultantCode) {
        this.consultantCode = consultantCode;
    }

    public String getConsultantsCode() {
        return consultantCode;
    }

    public String getBiaoti() {
        return biaoti;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getConsultCode() {
        return consultCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getNikename() {
        return nikename;
    }

    public void setImPrice(String imPrice) {
        this.imPrice = imPrice;
    }

    public String getImPrice() {
        return imPrice;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getAskType() {
        return askType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setSuborderStatus(String suborderStatus) {
        this.suborderStatus = suborderStatus;
    }

    public String getSuborderStatus() {
        return suborderStatus;
    }

    @Override
    public String toString() {
        // Prints fourteen of the twenty fields, leaving out companyName, isRefund, suborderStatus,
        // userCode, conapprise and qType. consultantCode is printed under the label
        // consultantsCode. A null field prints as the text null inside the quotes, for example
        // name='null'.
        return "StuMyConInfoData{" +
                "zhicheng='" + zhicheng + '\'' +
                ", school='" + school + '\'' +
                ", price='" + price + '\'' +
                ", textContent='" + textContent + '\'' +
                ", biaoti='" + biaoti + '\'' +
                ", consultCode='" + consultCode + '\'' +
                ", name='" + name + '\'' +
                ", nikename='" + nikename + '\'' +
                ", imPrice='" + imPrice + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", photo='" + photo + '\'' +
                ", askType='" + askType + '\'' +
                ", consultantsCode='" + consultantCode + '\'' +
                '}';
    }
}
