/*
 * Holds one job entry of a resume (company, title, industry, work content, work nature, begin and
 * end times) as strings whose accessors store values unchanged. ResumeInfoData holds a list of
 * these and counts a non-empty list as one of its fourteen scored sections, however many fields
 * each entry fills.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * It implements Serializable so that a ResumeInfoData holding these can be serialized. It adds no
 * toString, so inside ResumeInfoData.toString each entry prints as class name and hash code.
 */
public class ResumeJobs implements Serializable{

    private String jobId;
    /**
     * Begin and end times are plain strings; no format, and no order between them, is checked
     * here.
     */
    private String jobBeginTime;
    private String userCode;
    private String companyName;
    private String industry;
    private String jobEndTime;
    private String title;
    private String workContent;
    private String workNature;

    public String getWorkNature() {
        return workNature;
    }

    public void setWorkNature(String workNature) {
        this.workNature = workNature;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    public String getJobId() {
        return jobId;
    }
    public void setJobBeginTime(String jobBeginTime) {
        this.jobBeginTime = jobBeginTime;
    }
    public String getJobBeginTime() {
        return jobBeginTime;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserCode() {
        return userCode;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setIndustry(String industry) {
        this.industry = industry;
    }
    public String getIndustry() {
        return industry;
    }
    public void setJobEndTime(String jobEndTime) {
        this.jobEndTime = jobEndTime;
    }
    public String getJobEndTime() {
        return jobEndTime;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
}
