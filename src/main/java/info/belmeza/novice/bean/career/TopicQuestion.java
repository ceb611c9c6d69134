package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.search.Label;
import info.belmeza.novice.bean.search.Question;

import java.util.List;

/**
 * The career results of one search: matching topics and questions.
 */
public class TopicQuestion {

    private List<Label> labelList;
    private List<Question> questionList;

    public List<Label> getLabelList() {
        return labelList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }
}
