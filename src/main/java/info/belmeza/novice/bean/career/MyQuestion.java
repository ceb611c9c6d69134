/*
 * Holds one question as Strings: its id, content, description, creation time and two counts,
 * answerNum and watchaNum, all with plain accessors.
 */
package info.belmeza.novice.bean.career;

public class MyQuestion {

    /**
     * The question text lives in content rather than questionContent as in MyAnswer, so code
     * mapping between the two must rename it.
     */
    private String createtime;
    private String content;
    private String questionId;
    /**
     * Both counts are kept as text and never parsed here, so callers must convert them and cope
     * with null, empty or non-numeric values.
     */
    private String answerNum;
    private String description;
    private String watchaNum;

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setWatchaNum(String watchaNum) {
        this.watchaNum = watchaNum;
    }

    public String getWatchaNum() {
        return watchaNum;
    }

}
