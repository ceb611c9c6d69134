/*
 * Read-only position card: all fields are Strings with getters only, and any missing ones stay
 * null.
 */
package info.belmeza.novice.bean.homepage.newversion;

/**
 * A hot position of HomePageData.getPosition(). degree and expRequire are codes; welfareLabels is a
 * comma-separated list of labels.
 */
public class Position {

    private String posCode;
    private String posName;
    private String comName;
    private String comLogo;
    /**
     * The salary bounds are kept as text; parse both before comparing them, and either one may be
     * null.
     */
    private String minSalary;
    private String maxSalary;
    /**
     * Split on commas to get the labels. In Java, splitting an empty string yields one empty
     * element, so check for empty or null first.
     */
    private String welfareLabels;
    /**
     * Text as sent; it is not parsed into a date here.
     */
    private String releaseTime;
    private String industryName;
    private String city;
    /**
     * Held as raw codes; nothing here turns them into display text.
     */
    private String degree;
    private String expRequire;

    public String getPosCode() {
        return posCode;
    }

    public String getPosName() {
        return posName;
    }

    public String getComName() {
        return comName;
    }

    public String getComLogo() {
        return comLogo;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public String getWelfareLabels() {
        return welfareLabels;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getCity() {
        return city;
    }

    public String getDegree() {
        return degree;
    }

    public String getExpRequire() {
        return expRequire;
    }
}
