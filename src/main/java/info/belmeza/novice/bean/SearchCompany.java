package info.belmeza.novice.bean;

/**
 * A company in the company list, the home page's company block and the company search results.
 * financingPhase is a code "1".."8"; companyLabel is a comma-separated list of labels.
 */
public class SearchCompany {

    private String comCode;
    private String logo;
    private String comName;
    private String positionNum;
    private String financingPhase;
    private String city;
    private String scaleNum;
    private String industryName;
    private String companyLabel;

    public String getComCode() {
        return comCode;
    }

    public String getLogo() {
        return logo;
    }

    public String getComName() {
        return comName;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public String getFinancingPhase() {
        return financingPhase;
    }

    public String getCity() {
        return city;
    }

    public String getScaleNum() {
        return scaleNum;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getCompanyLabel() {
        return companyLabel;
    }
}
