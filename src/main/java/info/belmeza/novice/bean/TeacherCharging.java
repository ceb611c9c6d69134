/*
 * Holds one expert's profile and ratings as twelve String fields, each with a getter and setter
 * and no logic, so a field that was never set reads back as null.
 */
package info.belmeza.novice.bean;

/**
 * 充电专家
 */
public class TeacherCharging {

    /**
     * appraise is one String, and this class imposes no structure on it.
     */
    private String appraise;

    /**
     * conTitle and title are distinct fields, set and read separately; nothing copies one into the
     * other.
     */
    private String conTitle;

    /**
     * There are exactly two label slots, labelOne and labelTwo, so a third label has no field
     * here, and an empty slot reads as null.
     */
    private String labelOne;

    private String labelTwo;

    private String name;

    private String photo;

    /**
     * requirements is free text, stored and returned unchanged.
     */
    private String requirements;

    /**
     * satisfaction and serviceAttitude are text, so averaging or comparing scores needs parsing
     * first; plain String comparison orders "10" before "9".
     */
    private String satisfaction;

    private String serviceAttitude;

    private String textContent;

    private String title;

    private String userCode;

    public String getConTitle() {
        return conTitle;
    }

    public void setConTitle(String conTitle) {
        this.conTitle = conTitle;
    }

    public String getLabelTwo() {
        return labelTwo;
    }

    public void setLabelTwo(String labelTwo) {
        this.labelTwo = labelTwo;
    }

    public String getLabelOne() {
        return labelOne;
    }

    public void setLabelOne(String labelOne) {
        this.labelOne = labelOne;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public String getRequirements() {
        return requirements;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public String getAppraise() {
        return appraise;
    }

}
