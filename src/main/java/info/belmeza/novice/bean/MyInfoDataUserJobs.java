/*
 * Holds one job entry of a user profile, kept in MyInfoData's userJobs list. Every member is a
 * direct getter or setter over a String field. MyInfoData.getLastCompany and getLastTitle read
 * lastJob, companyName and companyTitle from these entries, picking the first one whose lastJob is
 * "1". It is Serializable so that a profile containing these entries can be serialized.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

public class MyInfoDataUserJobs implements Serializable {
    private String jobEndTime;
    private String jobmark;
    private String jobreason;
    private String jobId;
    private String postUrl;
    /**
     * companyTitle is what MyInfoData.getLastTitle returns for the entry marked as the latest job.
     */
    private String jobVerify, companyTitle;
    private String industry, companyName;
    private String jobBeginTime;
    private String workNature;

    public String getWorkNature() {
        return workNature;
    }

    public void setWorkNature(String workNature) {
        this.workNature = workNature;
    }

    public void setJobEndTime(String jobEndTime) {
        this.jobEndTime = jobEndTime;
    }

    public String getJobEndTime() {
        return jobEndTime;
    }

    public void setJobmark(String jobmark) {
        this.jobmark = jobmark;
    }

    public String getJobmark() {
        return jobmark;
    }

    public void setJobreason(String jobreason) {
        this.jobreason = jobreason;
    }

    public String getJobreason() {
        return jobreason;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setJobVerify(String jobVerify) {
        this.jobVerify = jobVerify;
    }

    public String getJobVerify() {
        return jobVerify;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry() {
        return industry;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setJobBeginTime(String jobBeginTime) {
        this.jobBeginTime = jobBeginTime;
    }

    public String getJobBeginTime() {
        return jobBeginTime;
    }

    /**
     * MyInfoData compares this value with "1" by calling equals on it, so it must not be null on
     * any entry in a list those methods scan; any other value, including "", leaves the entry
     * unmarked.
     */
    public void setLastJob(String lastJob) {
        this.lastJob = lastJob;
    }

    public String getLastJob() {
        return lastJob;
    }


    private String lastJob;
}
