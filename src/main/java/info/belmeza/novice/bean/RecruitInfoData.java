/*
 * Holds one recruitment entry as Serializable fields with a getter and setter each and no logic.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

public class RecruitInfoData implements Serializable {
    private String comCode;
    private String liveCode;
    private String posCode;
    /**
     * posId is the only int field, so when unset it reads as 0 while the String fields read as
     * null. posCode and posId are separate fields, and nothing keeps them in step.
     */
    private int posId;
    private String posName;
    /**
     * posSalary is one String, not a pair of minimum and maximum values.
     */
    private String posSalary;

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosSalary(String posSalary) {
        this.posSalary = posSalary;
    }

    public String getPosSalary() {
        return posSalary;
    }
}
