/*
 * Plain holder for one job's details: position and company codes and names, city and address,
 * salary bounds, degree and experience requirements, description text, scores and labels. Every
 * field is a String with a matching getter and setter, and nothing here parses, checks or links
 * fields, so any format or numeric meaning comes from whoever fills and reads the object.
 */
package info.belmeza.novice.bean.job;

public class Job {
    private String name;
    private String city;
    private String posName;
    /**
     * Codes are held as text next to posName and comName; nothing inside this class ties a code to
     * its name.
     */
    private String posCode;
    private String comName;
    /**
     * logo and comLogo are separate fields; setting one does not change the other.
     */
    private String logo;
    private String industryName;
    private String comCode;
    /**
     * Salary bounds are two independent strings; no rule here keeps minSalary at or below
     * maxSalary or requires either to be numeric.
     */
    private String minSalary;
    private String maxSalary;
    private String degree;
    private String address;
    private String description;
    /**
     * ifNowHiring is a String, not a boolean, so whatever text is set is stored as given.
     */
    private String ifNowHiring;
    /**
     * score and expect_score are also text, so numeric comparison needs parsing by the caller;
     * compared as strings, "9" sorts after "10".
     */
    private String score;
    private String expect_score;
    private String majorS;
    private String comLogo;
    /**
     * subIndustry is independent of industryName; setting one leaves the other as it was.
     */
    private String subIndustry;
    /**
     * publicDate stays unparsed text, so ordering or formatting dates falls to the reader of this
     * object.
     */
    private String publicDate;
    private String expRequire;
    private String project;
    private String work;
    /**
     * welfareLabels is a single string rather than a list, so any splitting into separate labels
     * happens outside this class.
     */
    private String welfareLabels;


    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getWelfareLabels() {
        return welfareLabels;
    }

    public void setWelfareLabels(String welfareLabels) {
        this.welfareLabels = welfareLabels;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIfNowHiring() {
        return ifNowHiring;
    }

    public void setIfNowHiring(String ifNowHiring) {
        this.ifNowHiring = ifNowHiring;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExpect_score() {
        return expect_score;
    }

    public void setExpect_score(String expect_score) {
        this.expect_score = expect_score;
    }

    public String getMajorS() {
        return majorS;
    }

    public void setMajorS(String majorS) {
        this.majorS = majorS;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getExpRequire() {
        return expRequire;
    }

    public void setExpRequire(String expRequire) {
        this.expRequire = expRequire;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getSubIndustry() {
        return subIndustry;
    }

    public void setSubIndustry(String subIndustry) {
        this.subIndustry = subIndustry;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
