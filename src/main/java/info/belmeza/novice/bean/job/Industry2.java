package info.belmeza.novice.bean.job;

import java.util.List;

/**
 * An industry with its sub-industries, as the industry list (getIndustryList2) gives it; code "0"
 * is the added "全部" choice, which has no sub-industries.
 */
public class Industry2 {

    private String industryCode;
    private String industryName;
    private List<IndustrySubs> industrySubs;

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

    public List<IndustrySubs> getIndustrySubs() {
        return industrySubs;
    }

}
