/*
 * Pairs one QuestionInfo with a list of AnswerListDetail entries; both fields have package access
 * and stay null until set.
 */
package info.belmeza.novice.bean.career;

import java.util.List;

public class QuestionDetailData {
    QuestionInfo questionInfo;
    /**
     * Neither setter rejects null, so getAnswerList can return null as well as an empty list.
     */
    List<AnswerListDetail> answerList;

    public List<AnswerListDetail> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListDetail> answerList) {
        this.answerList = answerList;
    }


    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }
}
