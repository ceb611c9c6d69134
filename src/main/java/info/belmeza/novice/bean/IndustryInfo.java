package info.belmeza.novice.bean;

import java.io.Serializable;

/**
 * One industry an advisor is good at: the industry and its sub-industry.
 */
public class IndustryInfo implements Serializable {

    private String industryName;
    private String industrySubCode;
    private String industrySubName;

    public String getIndustryName() {
        return industryName;
    }

    public String getIndustrySubCode() {
        return industrySubCode;
    }

    public String getIndustrySubName() {
        return industrySubName;
    }

}
