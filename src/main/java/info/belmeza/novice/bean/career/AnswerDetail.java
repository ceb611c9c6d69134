/*
 * Holds one answer with its author details and engagement counters as a mutable bean: thirteen
 * private fields, each with a getter and setter that store or return the value unchanged. Text
 * fields start as null and the three counters as 0, so an unset count reads the same as a real
 * zero. Ids and times stay as Strings, so matching them is a string comparison.
 */
package info.belmeza.novice.bean.career;

public class AnswerDetail {
    private String answerTime;
    /**
     * content and answerContent are separate fields with separate accessors; nothing here copies
     * one into the other or keeps them in step.
     */
    private String content;
    private String answerContent;
    /**
     * likeNum, heheNum and appraiseNum are ints here, whereas AnswerListDetail keeps the same
     * counters as Strings; copying between the two classes needs Integer.parseInt or
     * String.valueOf.
     */
    private int likeNum;
    private String answerUserName;
    private String questionId;
    private int heheNum;
    private String answerUserPhoto;
    private String answerId;
    private String inclination;
    private String answerUserRole;
    private int appraiseNum;
    private String answerUserCode;

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setHeheNum(int heheNum) {
        this.heheNum = heheNum;
    }

    public int getHeheNum() {
        return heheNum;
    }

    public void setAnswerUserPhoto(String answerUserPhoto) {
        this.answerUserPhoto = answerUserPhoto;
    }

    public String getAnswerUserPhoto() {
        return answerUserPhoto;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setInclination(String inclination) {
        this.inclination = inclination;
    }

    public String getInclination() {
        return inclination;
    }

    public void setAnswerUserRole(String answerUserRole) {
        this.answerUserRole = answerUserRole;
    }

    public String getAnswerUserRole() {
        return answerUserRole;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public void setAnswerUserCode(String answerUserCode) {
        this.answerUserCode = answerUserCode;
    }

    public String getAnswerUserCode() {
        return answerUserCode;
    }
}
