/*
 * Holds one answer row for a list as eleven String fields, each with a plain getter and setter and
 * no validation. Unlike AnswerDetail, every counter is text, so likeNum, heheNum and appraiseNum
 * must be parsed before adding or comparing them numerically. The toString override gives a
 * single-line dump of most fields.
 */
package info.belmeza.novice.bean.career;

public class AnswerListDetail {
    private String inclination;
    private String answerContent;
    /**
     * Counters as Strings: a missing value stays null rather than 0, so a check such as
     * "0".equals(likeNum) is false for an unset count.
     */
    private String likeNum;
    private String answerUserName;
    private String questionId;
    private String heheNum;
    private String answerUserPhoto;
    private String answerId;
    private String answerUserRole;
    private String appraiseNum;
    private String answerUserCode;

    public String getInclination() {
        return inclination;
    }

    public void setInclination(String inclination) {
        this.inclination = inclination;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getHeheNum() {
        return heheNum;
    }

    public void setHeheNum(String heheNum) {
        this.heheNum = heheNum;
    }

    public String getAnswerUserPhoto() {
        return answerUserPhoto;
    }

    public void setAnswerUserPhoto(String answerUserPhoto) {
        this.answerUserPhoto = answerUserPhoto;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerUserRole() {
        return answerUserRole;
    }

    public void setAnswerUserRole(String answerUserRole) {
        this.answerUserRole = answerUserRole;
    }

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public String getAnswerUserCode() {
        return answerUserCode;
    }

    public void setAnswerUserCode(String answerUserCode) {
        this.answerUserCode = answerUserCode;
    }

    /**
     * Builds the text by concatenation, wrapping each value in single quotes, so an unset field
     * prints as 'null'. For example, with only answerId set to "7" the result reads
     * AnswerListDetail{answerContent='null', ..., answerId='7', ...}. inclination is not part of
     * the output.
     */
    @Override
    public String toString() {
        return "AnswerListDetail{" +
                "answerContent='" + answerContent + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", answerUserName='" + answerUserName + '\'' +
                ", questionId='" + questionId + '\'' +
                ", heheNum='" + heheNum + '\'' +
                ", answerUserPhoto='" + answerUserPhoto + '\'' +
                ", answerId='" + answerId + '\'' +
                ", answerUserRole='" + answerUserRole + '\'' +
                ", appraiseNum='" + appraiseNum + '\'' +
                ", answerUserCode='" + answerUserCode + '\'' +
                '}';
    }
}
