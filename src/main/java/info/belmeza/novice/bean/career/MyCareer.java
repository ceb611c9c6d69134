/*
 * Groups four totals, answerNum, questionNum, likeNum and attentionNum, each stored as a String
 * exactly as set.
 */
package info.belmeza.novice.bean.career;

public class MyCareer {
    /**
     * All four fields stay null until their setter is called, and none is parsed here, so callers
     * must convert them and handle null or malformed text.
     */
    private String answerNum;
    private String questionNum;
    private String likeNum;
    private String attentionNum;

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

}
