package info.belmeza.novice.bean.homepage.newversion;

import info.belmeza.novice.bean.ADInfoData;
import info.belmeza.novice.bean.SearchCompany;

import java.util.List;

/**
 * Groups the sections of one page payload as lists of element types, one field per section, with a
 * getter and setter for each. Every list starts as null and each setter stores the reference it is
 * given. The getter returns that same reference, so changes made through it show up in this
 * object. Several sections share an element type: liveList and comRecruit both hold HomePageLive,
 * and startCon, listSchool and listCounterpart all hold StarTeacher. Any section that was never
 * set reads as null, so callers must check for null as well as for an empty list.
 */
public class HomePageData {

    /**
     * company and advlist use types from the parent bean package; the other sections use types
     * from this package.
     */
    private List<SearchCompany>company;

    private List<SpecialSubjects> specialSubjects;

    private List<Consult>consultList;

    public List<SearchCompany> getCompany() {
        return company;
    }

    public void setCompany(List<SearchCompany> company) {
        this.company = company;
    }

    public List<SpecialSubjects> getSpecialSubjects() {
        return specialSubjects;
    }

    public void setSpecialSubjects(List<SpecialSubjects> specialSubjects) {
        this.specialSubjects = specialSubjects;
    }

    public List<Consult> getConsultList() {
        return consultList;
    }

    public void setConsultList(List<Consult> consultList) {
        this.consultList = consultList;
    }

    public List<Position> getPosition() {
        return position;
    }

    public void setPosition(List<Position> position) {
        this.position = position;
    }

    /**
     * These fields are declared after their accessors, which does not change behaviour.
     */
    private List<Position> position;
    private List<HeadLine> headline;
    private List<HomePageLive> liveList;

    public List<HeadLine> getHeadline() {
        return headline;
    }

    public void setHeadline(List<HeadLine> headline) {
        this.headline = headline;
    }

    public List<HomePageLive> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<HomePageLive> liveList) {
        this.liveList = liveList;
    }

    public List<HomePageLive> getComRecruit() {
        return comRecruit;
    }

    public void setComRecruit(List<HomePageLive> comRecruit) {
        this.comRecruit = comRecruit;
    }

    public List<CareerQuestion> getQuestionMost() {
        return questionMost;
    }

    public void setQuestionMost(List<CareerQuestion> questionMost) {
        this.questionMost = questionMost;
    }

    public List<Stuff> getGanhuo() {
        return ganhuo;
    }

    public void setGanhuo(List<Stuff> ganhuo) {
        this.ganhuo = ganhuo;
    }

    public List<ADInfoData> getAdvlist() {
        return advlist;
    }

    public void setAdvlist(List<ADInfoData> advlist) {
        this.advlist = advlist;
    }

    public List<StarTeacher> getStartCon() {
        return startCon;
    }

    public void setStartCon(List<StarTeacher> startCon) {
        this.startCon = startCon;
    }

    public List<StarTeacher> getListSchool() {
        return listSchool;
    }

    public void setListSchool(List<StarTeacher> listSchool) {
        this.listSchool = listSchool;
    }

    public List<StarTeacher> getListCounterpart() {
        return listCounterpart;
    }

    public void setListCounterpart(List<StarTeacher> listCounterpart) {
        this.listCounterpart = listCounterpart;
    }

    /**
     * comRecruit has the same element type as liveList, but the two lists are stored separately.
     */
    private List<HomePageLive> comRecruit;

    private List<CareerQuestion> questionMost;

    private List<Stuff> ganhuo;

    private List<ADInfoData> advlist;

    /**
     * startCon, listSchool and listCounterpart are three independent StarTeacher lists; an entry
     * in one is not shared with the others.
     */
    private List<StarTeacher> startCon;

    private List<StarTeacher> listSchool;

    private List<StarTeacher> listCounterpart;
}
