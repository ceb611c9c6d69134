/*
 * Plain holder for one name string and one code string, set and read through paired accessors with
 * no checks or derived values.
 */
package info.belmeza.novice.bean.job;

public class IndustrySubs {
    private String industrySubName;
    private String industrySubCode;

    public void setIndustrySubName(String industrySubName) {
        this.industrySubName = industrySubName;
    }

    public String getIndustrySubName() {
        return industrySubName;
    }

    public void setIndustrySubCode(String industrySubCode) {
        this.industrySubCode = industrySubCode;
    }

    public String getIndustrySubCode() {
        return industrySubCode;
    }
}
