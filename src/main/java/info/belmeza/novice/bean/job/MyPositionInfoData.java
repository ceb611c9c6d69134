/*
 * Plain holder for one position entry: creation time, salary bounds, position and company names
 * and codes, status, work city, degree and welfare labels. All eleven fields are Strings set and
 * read one by one through accessors, with no validation or derived values.
 */
package info.belmeza.novice.bean.job;

public class MyPositionInfoData {
    /**
     * createTime is kept as raw text; any date parsing or sorting by time happens outside this
     * class.
     */
    private String createTime;
    /**
     * minSalary and maxSalary are independent strings, so nothing here stops a minimum above the
     * maximum or a non-numeric value.
     */
    private String minSalary;
    private String maxSalary;
    private String posName;
    private String comName;
    private String posCode;
    private String comCode;
    /**
     * posStatus is a String, so this class does not enforce any set of allowed values.
     */
    private String posStatus;
    private String workCity;
    private String degree;
    private String welfareLabels;

    public String getWelfareLabels() {
        return welfareLabels;
    }

    public void setWelfareLabels(String welfareLabels) {
        this.welfareLabels = welfareLabels;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getComCode() {
        return comCode;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree() {
        return degree;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComName() {
        return comName;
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

    public void setPosStatus(String posStatus) {
        this.posStatus = posStatus;
    }

    public String getPosStatus() {
        return posStatus;
    }
}
