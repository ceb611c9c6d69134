/*
 * Groups the result lists of one search by kind, each reachable only through its getter, using
 * Teacher, Question and Article among the element types. No field has an initializer, so a list
 * left unset stays null and callers check it before iterating.
 */
package info.belmeza.novice.bean.search;

import java.util.List;

/**
 * All results of one search: advisors, job fairs (company lives), lives, career topics, questions
 * and articles.
 */
public class SearchAllData {

    private List<Teacher> conList;
    private List<CompanyLive> jobFairList;
    private List<Live> liveList;
    private List<Label> labelList;
    private List<Question> questionList;
    private List<Article> articleList;

    public List<Teacher> getConList() {
        return conList;
    }

    public List<CompanyLive> getJobFairList() {
        return jobFairList;
    }

    public List<Live> getLiveList() {
        return liveList;
    }

    public List<Label> getLabelList() {
        return labelList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public List<Article> getArticleList() {
        return articleList;
    }
}
