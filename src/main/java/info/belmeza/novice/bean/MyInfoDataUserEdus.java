/*
 * Holds one education entry of a user profile, collected in MyInfoData's userEdus list and counted
 * by its isNoData check. It is a plain bean: each String field has a setter and getter that store
 * and return the value unchanged, with no checks on dates, degree or verification values. It
 * implements Serializable so that a MyInfoData holding these entries can itself be serialized.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

public class MyInfoDataUserEdus implements Serializable {
    private String eduBeginTime;
    private String major;
    private String eduId;
    /**
     * These seven private String fields are declared in one statement; like the rest, each stays
     * null until its setter runs.
     */
    private String edureason, degreeUrl, degree, eduVerify, eduSchool, eduEndTime, edumark;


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

    public void setEdureason(String edureason) {
        this.edureason = edureason;
    }

    public String getEdureason() {
        return edureason;
    }

    public void setDegreeUrl(String degreeUrl) {
        this.degreeUrl = degreeUrl;
    }

    public String getDegreeUrl() {
        return degreeUrl;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegree() {
        return degree;
    }

    public void setEduVerify(String eduVerify) {
        this.eduVerify = eduVerify;
    }

    public String getEduVerify() {
        return eduVerify;
    }

    public void setEduSchool(String eduSchool) {
        this.eduSchool = eduSchool;
    }

    public String getEduSchool() {
        return eduSchool;
    }

    public void setEduEndTime(String eduEndTime) {
        this.eduEndTime = eduEndTime;
    }

    public String getEduEndTime() {
        return eduEndTime;
    }

    public void setEdumark(String edumark) {
        this.edumark = edumark;
    }

    public String getEdumark() {
        return edumark;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }


}
