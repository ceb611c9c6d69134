/*
 * Holds the signed payment parameters; each one is text and is read back unchanged.
 */
package info.belmeza.novice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付签名信息
 */
public class WxPaySignData {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is "package", which is a Java keyword, so the field takes another name and Gson
     * maps it back through this annotation.
     */
    @SerializedName("package")
    private String mPackage;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getmPackage() {
        return mPackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
