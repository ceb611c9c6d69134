/*
 * Read-only holder for one question from a search result, with the fields of its top answer beside
 * it. Every field is a string, counts and ids included, so callers parse counts before any
 * arithmetic and check answerContent for emptiness before showing an answer.
 */
package info.belmeza.novice.bean.search;

/**
 * A career question found by a search, with its top answer (answerContent empty when none).
 */
public class Question {

    private String questionId;
    private String content;
    private String watchNum;
    private String answerId;
    private String answerContent;
    private String answerUserName;
    private String likeCount;
    private String heheCount;
    private String appraiseCount;

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getHeheCount() {
        return heheCount;
    }

    public String getAppraiseCount() {
        return appraiseCount;
    }
}
