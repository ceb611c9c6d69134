/*
 * Holds one company profile as ten String fields, such as comName, comLogo, industryName,
 * officialWebsite, comPhone and scaleNum. Each field is set and read through plain accessors with
 * no validation or formatting.
 */
package info.belmeza.novice.bean.company;

import java.io.Serializable;

/**
 * Implementing Serializable allows Java serialization. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding, removing or retyping a field makes previously
 * serialized instances fail to deserialize with InvalidClassException.
 */
public class CompanyInfoData implements Serializable{

    /**
     * Every field is a String, which keeps the whole object serializable without extra handling.
     */
    private String comName;
    private String comIntroduce;
    private String comLogo;
    private String industryName;
    private String officialWebsite;
    private String comPhone;
    private String comEmail;
    private String comAddress;
    private String comAccount;
    /**
     * scaleNum is text like the other fields, so any numeric use needs parsing by the caller, and
     * null is returned as is.
     */
    private String scaleNum;

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }

    public String getComAddress() {
        return comAddress;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public void setComAccount(String comAccount) {
        this.comAccount = comAccount;
    }

    public String getComAccount() {
        return comAccount;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    public void setComIntroduce(String comIntroduce) {
        this.comIntroduce = comIntroduce;
    }

    public String getComIntroduce() {
        return comIntroduce;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setComEmail(String comEmail) {
        this.comEmail = comEmail;
    }

    public String getComEmail() {
        return comEmail;
    }

    public void setScaleNum(String scaleNum) {
        this.scaleNum = scaleNum;
    }

    public String getScaleNum() {
        return scaleNum;
    }

}
