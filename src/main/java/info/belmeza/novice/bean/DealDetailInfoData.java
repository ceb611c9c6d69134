/*
 * Carries one trade's details read-only: every field is a String with only a getter, so values
 * arrive exactly as the server sends them and stay null when it leaves them out.
 */
package info.belmeza.novice.bean;

/**
 * 交易详情 (wallet/getTradeDetail)
 */
public class DealDetailInfoData {
    /**
     * Kept as text, not a number; parse it before doing any arithmetic, and expect null if it is
     * absent.
     */
    private String price;
    private String askType;
    private String createtime;
    private String type;
    private String gratuity;
    private String conName;
    private String content;
    private String result;
    private String consultantCode;
    private String nikename;

    public String getPrice() {
        return price;
    }

    public String getAskType() {
        return askType;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getType() {
        return type;
    }

    public String getGratuity() {
        return gratuity;
    }

    public String getConName() {
        return conName;
    }

    public String getContent() {
        return content;
    }

    public String getResult() {
        return result;
    }

    public String getConsultantCode() {
        return consultantCode;
    }

    public String getNikename() {
        return nikename;
    }
}
