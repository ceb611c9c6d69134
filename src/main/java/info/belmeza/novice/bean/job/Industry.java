/*
 * Both fields have setters, so entries such as the added all choice can be built in code.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * An industry; code "0" is the added "全部" choice.
 */
public class Industry implements Serializable {

    /**
     * The code is text, so the all choice is found by comparing it to "0" with equals.
     */
    private String industryCode;
    private String industryName;

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

}
