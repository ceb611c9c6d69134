/*
 * Holds one resume order's status as six String fields, each with a getter and setter and no
 * logic, so a field that was never set reads back as null.
 */
package info.belmeza.novice.bean;

public class ResumeOrderStateData {
    private String resumeId;
    private String interviewType;
    private String resumeStatus;
    private String companyName;
    /**
     * interviewTime is stored as text, not as a date type. Comparing or sorting times needs
     * parsing, because text order matches time order only when every value uses the same
     * zero-padded format.
     */
    private String interviewTime;
    private String positionName;

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getInterviewType() {
        return interviewType;
    }

    public void setInterviewType(String interviewType) {
        this.interviewType = interviewType;
    }

    public void setResumeStatus(String resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public String getResumeStatus() {
        return resumeStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionName() {
        return positionName;
    }
}
