/*
 * Serializable record of one education entry: school, major, degree, start and end times, plus an
 * entry id and a user code. All seven fields are Strings with getters and setters and no checks.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

public class ResumeEdus implements Serializable {
    private String major;
    /**
     * End and begin times are separate unparsed strings; nothing here keeps the begin time before
     * the end time.
     */
    private String eduEndTime;
    private String userCode;
    private String school;
    private String degree;
    /**
     * eduId and userCode are plain text with no link to other objects inside this class.
     */
    private String eduId;
    private String eduBeginTime;

    public void setEduBeginTime(String eduBeginTime) {
        this.eduBeginTime = eduBeginTime;
    }

    public String getEduBeginTime() {
        return eduBeginTime;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getEduId() {
        return eduId;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree() {
        return degree;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setEduEndTime(String eduEndTime) {
        this.eduEndTime = eduEndTime;
    }

    public String getEduEndTime() {
        return eduEndTime;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }
}
