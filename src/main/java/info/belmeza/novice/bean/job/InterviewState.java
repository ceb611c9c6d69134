/*
 * Serializable record of one interview entry, holding eight strings for ids, status, type, time,
 * company and position. Identity rests on resumeCode alone: equals and hashCode both read only
 * that field, so two entries with the same resumeCode count as equal in sets and as map keys even
 * when their other fields differ.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

public class InterviewState implements Serializable {
    private String resumeId;
    private String posCode;
    private String resumeStatus;
    private String interviewType;
    private String interviewTime;
    private String companyName;
    private String positionName;
    private String resumeCode;

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getResumeStatus() {
        return resumeStatus;
    }

    public void setResumeStatus(String resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getResumeCode() {
        return resumeCode;
    }

    public void setResumeCode(String resumeCode) {
        this.resumeCode = resumeCode;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // InterviewState.
        if (o == null || getClass() != o.getClass()) return false;

        InterviewState that = (InterviewState) o;

        // Compares only resumeCode; for example, two entries with resumeCode "A1" but different
        // resumeStatus values are equal.
        return resumeCode.equals(that.resumeCode);

    }

    @Override
    public int hashCode() {
        // Built from the same single field as equals, which keeps equal entries in the same hash
        // bucket.
        return resumeCode.hashCode();
    }

    @Override
    public String toString() {
        // Prints five of the eight fields; resumeId, posCode and interviewType are left out of the
        // text.
        return "InterviewState{" +
                "resumeStatus='" + resumeStatus + '\'' +
                ", interviewTime='" + interviewTime + '\'' +
                ", companyName='" + companyName + '\'' +
                ", positionName='" + positionName + '\'' +
                ", resumeCode='" + resumeCode + '\'' +
                '}';
    }
}
