/*
 * Groups two lists held together: the question entries as CareerIndexAnswer and the hot
 * recommendations as CareerQuestion, each with its own getter and setter and nothing linking one
 * list to the other.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.homepage.newversion.CareerQuestion;

import java.util.List;

public class CareerIndexAnswerData {
    private List<CareerIndexAnswer> careerQuestions; //问题列表
    private List<CareerQuestion> hotQuestions; //热门推荐

    public void setCareerQuestions(List<CareerIndexAnswer> careerQuestions) {
        this.careerQuestions = careerQuestions;
    }

    public List<CareerIndexAnswer> getCareerQuestions() {
        return careerQuestions;
    }

    public void setHotQuestions(List<CareerQuestion> hotQuestions) {
        this.hotQuestions = hotQuestions;
    }

    public List<CareerQuestion> getHotQuestions() {
        return hotQuestions;
    }
}
