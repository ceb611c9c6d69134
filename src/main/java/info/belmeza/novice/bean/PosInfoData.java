/*
 * Holds one job position's details as mutable fields, each with a getter and setter and no logic,
 * so a getter returns exactly the last value set. Every field except source is a String, so
 * salaries, recruit count and scale are text that a caller must parse before doing arithmetic or
 * comparisons. Nothing is validated or defaulted, so a String field that was never set reads back
 * as null.
 */
package info.belmeza.novice.bean;

public class PosInfoData {
    private String address;
    private String attentionPos;
    private String comAccount;
    private String comCode;
    private String comLogo;
    private String comName;
    private String degree;
    private String description;
    private String expRequire;
    private String industryName;
    private String jobRequirements;
    /**
     * maxSalary is text, like minSalary, so a salary range check must parse both. Integer.parseInt
     * throws NumberFormatException on a null or non-numeric value, so guard each one before
     * parsing.
     */
    private String maxSalary;
    private String minSalary;
    private String posCode;
    private String posName;
    private String posStatus;
    /**
     * recruitNum is text rather than a number, so counting or summing positions means parsing it
     * first.
     */
    private String recruitNum;
    private String scaleNum;
    /**
     * source is the only primitive field, so when it is never set it reads back as 0 rather than
     * null, and a caller cannot tell an unset source from one set to 0.
     */
    private int source;
    /**
     * welfareLabels is a single String even though it names several labels; this class does no
     * splitting of it.
     */
    private String welfareLabels;
    private String workCity;

    public String getWelfareLabels() {
        return welfareLabels;
    }

    public void setWelfareLabels(String welfareLabels) {
        this.welfareLabels = welfareLabels;
    }

    public String getRecruitNum() {
        return recruitNum;
    }

    public void setRecruitNum(String recruitNum) {
        this.recruitNum = recruitNum;
    }

    public String getExpRequire() {
        return expRequire;
    }

    public void setExpRequire(String expRequire) {
        this.expRequire = expRequire;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getJobRequirements() {
        return jobRequirements;
    }

    public void setJobRequirements(String jobRequirements) {
        this.jobRequirements = jobRequirements;
    }

    public String getPosStatus() {
        return posStatus;
    }

    public void setPosStatus(String posStatus) {
        this.posStatus = posStatus;
    }

    /**
     * The value is stored as given, and nothing keeps minSalary at or below maxSalary, so a caller
     * can set a minimum larger than the maximum.
     */
    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getComCode() {
        return comCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree() {
        return degree;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public void setComAccount(String comAccount) {
        this.comAccount = comAccount;
    }

    public String getComAccount() {
        return comAccount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getPosName() {
        return posName;
    }

    public void setScaleNum(String scaleNum) {
        this.scaleNum = scaleNum;
    }

    public String getScaleNum() {
        return scaleNum;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setAttentionPos(String attentionPos) {
        this.attentionPos = attentionPos;
    }

    public String getAttentionPos() {
        return attentionPos;
    }
}
