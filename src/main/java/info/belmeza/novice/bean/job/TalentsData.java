/*
 * Holds one row of a talent listing as strings: personal details such as name, gender, degree,
 * city and work life; expectations for career, region and salary; a job's company, title and begin
 * and end times; and viewing and interview fields such as ifView, viewTime, interviewTime and
 * matchRate. TalentsResponse carries a list of these rows. The accessors store and return values
 * unchanged, with no parsing or checks. Unlike the resume beans, it does not implement
 * Serializable, so it cannot go through Java serialization as is.
 */
package info.belmeza.novice.bean.job;

public class TalentsData {

    private String advantage;
    /**
     * beginTime and endTime are plain strings with no format or order check between them.
     */
    private String beginTime;
    private String city;
    private String companyName;
    private String degree;
    private String endTime;
    private String expectCareer;
    private String expectRegion;
    /**
     * A single salary string, whereas ResumeInfoData keeps minSalary and maxSalary; nothing here
     * converts between the two forms.
     */
    private String expectSalary;
    private String gender;
    /**
     * id, resumeCode, resumeId and userCode are separate strings with no link between them
     * enforced here, so each must be set on its own.
     */
    private String id;
    /**
     * Kept as a string rather than a boolean, so whatever text arrives is stored, and no mapping
     * to true or false happens here.
     */
    private String ifView;
    /**
     * interviewTime, lastLoginTime, resumeTime and viewTime are stored as raw strings; nothing in
     * this class parses or compares them.
     */
    private String interviewTime;
    private String lastLoginTime;
    /**
     * A string that this class neither parses nor limits to a range.
     */
    private String matchRate;
    private String name;
    private String photo;
    private String positionName;
    private String resumeCode;
    private String resumeId;
    private String resumeStatus;
    private String resumeTime;
    private String subIndustry;
    private String title;
    /**
     * Held on each row; nothing here keeps it in step with the number of rows in TalentsResponse's
     * list.
     */
    private String totalCount;
    private String userCode;
    private String viewTime;
    private String worklife;
    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }
    public String getAdvantage() {
        return advantage;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setDegree(String degree) {
        this.degree = degree;
    }
    public String getDegree() {
        return degree;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setExpectCareer(String expectCareer) {this.expectCareer = expectCareer;}
    public String getExpectCareer() {
        return expectCareer;
    }
    public void setExpectRegion(String expectRegion) {this.expectRegion = expectRegion;}
    public String getExpectRegion() {
        return expectRegion;
    }
    public void setExpectSalary(String expectSalary) {this.expectSalary = expectSalary;}
    public String getExpectSalary() {
        return expectSalary;
    }
    public void setGender(String gender) {this.gender = gender;}
    public String getGender() {
        return gender;
    }
    public void setId(String id) {this.id = id;}
    public String getId() {
        return id;
    }
    public void setIfView(String ifView) {
        this.ifView = ifView;
    }
    public String getIfView() {
        return ifView;
    }
    public void setInterviewTime(String interviewTime) {this.interviewTime = interviewTime;}
    public String getInterviewTime() {return interviewTime;}
    public void setLastLoginTime(String lastLoginTime) {this.lastLoginTime = lastLoginTime;}
    public String getLastLoginTime() {return lastLoginTime;}
    public void setMatchRate(String matchRate) {this.matchRate = matchRate;}
    public String getMatchRate() {return matchRate;}
    public void setName(String name) {this.name = name;}
    public String getName() {return name;}
    public void setPhoto(String photo) {this.photo = photo;}
    public String getPhoto() {
        return photo;
    }
    public void setPositionName(String positionName) {this.positionName = positionName;}
    public String getPositionName() {return positionName;}
    public void setResumeCode(String resumeCode) {
        this.resumeCode = resumeCode;
    }
    public String getResumeCode() {
        return resumeCode;
    }
    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }
    public String getResumeId() {return resumeId;}
    public void setResumeStatus(String resumeStatus) {
        this.resumeStatus = resumeStatus;
    }
    public String getResumeStatus() {
        return resumeStatus;
    }
    public void setResumeTime(String resumeTime) {this.resumeTime = resumeTime;}
    public String getResumeTime() {
        return resumeTime;
    }
    public void setSubIndustry(String subIndustry) {this.subIndustry = subIndustry;}
    public String getSubIndustry() {
        return subIndustry;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void setTotalCount(String totalCount) {this.totalCount = totalCount;}
    public String getTotalCount() {
        return totalCount;
    }
    public void setUserCode(String userCode) {this.userCode = userCode;}
    public String getUserCode() {
        return userCode;
    }
    public void setViewTime(String viewTime) {this.viewTime = viewTime;}
    public String getViewTime() {
        return viewTime;
    }
    public void setWorklife(String worklife) {this.worklife = worklife;}
    public String getWorklife() {
        return worklife;
    }

}
