package info.belmeza.novice.bean.homepage.newversion;

import java.io.Serializable;

/**
 * A career question shown on the home and discovery pages.
 */
public class CareerQuestion implements Serializable {

    private String questionId;
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

}
