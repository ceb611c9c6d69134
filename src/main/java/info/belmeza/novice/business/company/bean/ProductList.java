/*
 * Product record holding a description, numeric id, link, name and image address. It implements
 * Serializable so CompanypProductFragment.newInstance can put it in a Bundle. In this code proUrl
 * is the image that Glide loads, and proLink is the address opened in WebActivity.
 */
package info.belmeza.novice.business.company.bean;

import java.io.Serializable;

public class ProductList implements Serializable {

    private String proDesc;
    /**
     * proId is a primitive int, so it reads 0 rather than null when never set.
     */
    private int proId;
    private String proLink;
    private String proName;
    private String proUrl;

    public void setProDesc(String proDesc) {
        this.proDesc = proDesc;
    }

    public String getProDesc() {
        return proDesc;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public int getProId() {
        return proId;
    }

    public void setProLink(String proLink) {
        this.proLink = proLink;
    }

    public String getProLink() {
        return proLink;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProName() {
        return proName;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }

    public String getProUrl() {
        return proUrl;
    }
}
