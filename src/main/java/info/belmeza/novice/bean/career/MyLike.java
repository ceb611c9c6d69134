/*
 * Holds one record with the same eight String fields as MyAnswer: answer text and id, question
 * text and id, a creation time and three counts. Each is read and written through accessors that
 * do no checking.
 */
package info.belmeza.novice.bean.career;

public class MyLike {
    private String createtime;
    private String answerContent;
    private String questionId;
    /**
     * likeNum, heheNum and appraiseNum hold counts as text and nothing here parses or bounds them.
     * A caller that sums or compares them must convert them and handle null or non-numeric values.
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

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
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
