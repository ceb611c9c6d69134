/*
 * Holds one wallet record as plain mutable state: thirteen private fields, each with a matching
 * getter and setter that store or return the value unchanged, with no validation or conversion.
 * Java's own defaults apply, so id starts at 0 and every String starts at null. Money and times
 * are kept as text, so callers that sort or do arithmetic must parse them first.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

public class WalletIntoData implements Serializable {
    /**
     * The fixed serialVersionUID lets instances serialized earlier still deserialize after
     * compatible edits to the class; changing this number makes those older serialized forms fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -7060210544600999481L;
    /**
     * id is the only numeric field, so an unset record reads as id 0 rather than null.
     */
    private int id;
    /**
     * price is a String, not a number: getPrice returns exactly what was set, so decimal places
     * and formatting are whatever the source supplied.
     */
    private String price;
    private String orderNum;
    private String checktime;
    private String createtime;
    private String result;
    private String title;
    private String walletCode;
    private String refundReason;
    private String consultCode;
    private String content;
    private String type;
    private String askType;

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getConsultCode() {
        return consultCode;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getAskType() {
        return askType;
    }

    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }

    public String getWalletCode() {
        return walletCode;
    }
}
