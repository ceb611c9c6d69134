/*
 * Holds a single questionId String, set and read without checks.
 */
package info.belmeza.novice.bean.career;

public class QuestionID {
    private String questionId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

}
