/*
 * Gson target for the question push payload; quesId is passed to QuestionDetailActivity.start.
 */
package info.belmeza.novice.receiver;

public class Question {
    private String quesId;

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }
}
