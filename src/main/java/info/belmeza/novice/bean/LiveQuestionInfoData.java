/*
 * Holds one question from a live session, with its author's details and a list of answers, through
 * plain getters and setters. It is Serializable but declares no serialVersionUID, so Java computes
 * one from the shape of the class. A changed class can then fail to read older serialized copies
 * with InvalidClassException.
 */
package info.belmeza.novice.bean;

import info.belmeza.novice.bean.live.LiveQuestionAnswerList;

import java.io.Serializable;
import java.util.List;

public class LiveQuestionInfoData implements Serializable{

    /**
     * createTime is plain text, and no ordering by time happens in this class.
     */
    private String createTime;
    private String userCode;
    private String queContent;
    private String school;
    private String liveCode;
    private String queCode;
    /**
     * clickNum, floor and likes are kept as Strings and nothing here parses or compares them, so a
     * caller that sorts or adds them must convert them first.
     */
    private String clickNum;
    private String photo;
    private String major;
    private String nikename;
    private String floor;
    private String likes;

    /**
     * Its LiveQuestionAnswerList elements must be serializable for this object to serialize. The
     * getter returns this same list, which is null until set.
     */
    private List<LiveQuestionAnswerList> answerList;

    public List<LiveQuestionAnswerList> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<LiveQuestionAnswerList> answerList) {
        this.answerList = answerList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setQueContent(String queContent) {
        this.queContent = queContent;
    }

    public String getQueContent() {
        return queContent;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setUserCode(String userCode) { this.userCode = userCode; }

    public String getUserCode() {
        return userCode;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public void setQueCode(String queCode) {
        this.queCode = queCode;
    }

    public String getQueCode() {
        return queCode;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getClickNum() {
        return clickNum;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getNikename() {
        return nikename;
    }

    public void setFloor(String floor) { this.floor = floor; }

    public String getFloor() {
        return floor;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLikes() {
        return likes;
    }
}
