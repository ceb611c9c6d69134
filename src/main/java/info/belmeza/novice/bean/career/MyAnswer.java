/*
 * Holds one answer record: the answer's text and id, the text and id of the question it belongs
 * to, a creation time and three count fields. Every value is a String that is set and read through
 * plain accessors, with no checks or conversion.
 */
package info.belmeza.novice.bean.career;

public class MyAnswer {
    private String createtime;
    private String answerContent;
    private String questionId;
    /**
     * likeNum, heheNum and appraiseNum hold counts as text, so any arithmetic or sorting needs the
     * caller to parse them. Null, empty or non-numeric values pass through unchanged.
     */
    private String likeNum;
    private String questionContent;
    private String heheNum;
    private String answerId;
    private String appraiseNum;

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setHeheNum(String heheNum) {
        this.heheNum = heheNum;
    }

    public String getHeheNum() {
        return heheNum;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public String getAppraiseNum() {
        return appraiseNum;
    }

}
