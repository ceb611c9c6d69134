/*
 * Read-only question record: all fields are Strings with getters only, so counts and times arrive
 * as text and any missing field stays null.
 */
package info.belmeza.novice.bean.career;

import java.io.Serializable;

/**
 * 提问详情：提问的内容、话题、回答数和提问人
 */
public class QuestionInfo implements Serializable {
    private String questionId;
    private String content;
    private String description;
    private String label;
    private String labelId;
    /**
     * A count kept as text; parse it before adding or comparing numbers.
     */
    private String answerNum;
    private String userCode;
    private String userName;
    private String userPhoto;
    /**
     * The role is held as a code string; compare it with equals.
     */
    private String userRole;
    /**
     * createtime is not parsed here; its format is whatever the server sends.
     */
    private String createtime;

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getCreatetime() {
        return createtime;
    }
}
