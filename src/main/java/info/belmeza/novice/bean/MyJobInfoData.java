/*
 * One record with two groups of fields, and which group is filled depends on which side asks, so a
 * reader must not assume the other group is set. resumeStatus is the only field with a setter, so
 * the state can be changed in place on an existing object while every other field stays as
 * received. The class is Serializable, so every field type must stay serializable; today all of
 * them are Strings.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

/**
 * One application: the position and company for the student, the candidate for the company.
 * resumeStatus: "0"/"1" waiting, "2" resume rejected, "3" interviewing, "4" passed, "5" failed,
 * "6" pending.
 */
public class MyJobInfoData implements Serializable {

    private String resumeId;
    private String resumeCode;
    /**
     * Compared as a string, so check codes with equals on values such as "2" rather than parsing
     * them; it is null when absent.
     */
    private String resumeStatus;
    private String resumeTime;
    private String interviewTime;
    private String posCode;
    private String title;
    private String positionName;
    private String comCode;
    private String companyName;
    private String logo;
    private String userCode;
    private String name;
    private String gender;
    private String school;
    private String photo;

    public String getResumeId() {
        return resumeId;
    }

    public String getResumeCode() {
        return resumeCode;
    }

    public String getResumeStatus() {
        return resumeStatus;
    }

    /**
     * Changes only this local object; nothing here sends the new state anywhere.
     */
    public void setResumeStatus(String resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public String getResumeTime() {
        return resumeTime;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getPosCode() {
        return posCode;
    }

    public String getTitle() {
        return title;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getComCode() {
        return comCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogo() {
        return logo;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getSchool() {
        return school;
    }

    public String getPhoto() {
        return photo;
    }

}
