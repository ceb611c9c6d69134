package info.belmeza.novice.bean.homepage.newversion;

/**
 * Holds one question-and-answer pair as ten String fields with plain getters and setters and no
 * other logic. The ques fields describe the question and the ans fields describe the answer and
 * the person who wrote it. Each field starts as null, each setter stores its argument unchanged,
 * and no field is derived from another.
 */
public class HeadLine {

    private String ansUserCode;
    private String ansContent;
    private String ansUserPhoto;
    /**
     * quesId and answerId are stored as text, so identifiers are compared as strings rather than
     * numbers.
     */
    private String quesId;
    private String ansUserRole;
    private String quesContent;
    private String answerId;
    /**
     * quesLable and labelId are separate fields; setting one does not fill in or check the other.
     */
    private String quesLable;
    private String ansUserName;
    private String labelId;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getAnsContent() {
        return ansContent;
    }

    public void setAnsContent(String ansContent) {
        this.ansContent = ansContent;
    }

    public String getAnsUserPhoto() {
        return ansUserPhoto;
    }

    public void setAnsUserPhoto(String ansUserPhoto) {
        this.ansUserPhoto = ansUserPhoto;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getAnsUserRole() {
        return ansUserRole;
    }

    public void setAnsUserRole(String ansUserRole) {
        this.ansUserRole = ansUserRole;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }

    public String getAnsUserName() {
        return ansUserName;
    }

    public void setAnsUserName(String ansUserName) {
        this.ansUserName = ansUserName;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuesLable() {
        return quesLable;
    }

    public void setQuesLable(String quesLable) {
        this.quesLable = quesLable;
    }

    public String getAnsUserCode() {
        return ansUserCode;
    }

    public void setAnsUserCode(String ansUserCode) {
        this.ansUserCode = ansUserCode;
    }
}
