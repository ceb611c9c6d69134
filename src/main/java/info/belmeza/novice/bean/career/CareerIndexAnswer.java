/*
 * Describes one entry of a question list that can be shown in two layouts: question and answer
 * text with author details, or a set of HotFollow items. It implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-type adapter calls getItemType to pick each entry's
 * layout, and that choice depends only on the hotFollows list. Every other field is a String with
 * plain accessors, including counts such as likeCount and answerNum, which must be parsed before
 * numeric use.
 */
package info.belmeza.novice.bean.career;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CareerIndexAnswer implements MultiItemEntity {
    private String inclination;
    private String answerContent;
    private String answerUserName;
    private String likeCount;
    private String userCode;
    private String answerNum;
    private String updateTime;
    private String userPhoto;
    private String appraiseCount;
    private String label;
    private String labelId;
    private String userRole;
    private String content;
    private String description;
    private String answerUserPhoto;
    private String userName;
    private String answerId;
    private String answerUserCode;
    private String heheCount;
    private String answerUserRole;
    private String questionId;
    /**
     * hotFollows is the only field getItemType reads; null and an empty list both make the entry a
     * question, so setting a non-empty list switches its layout type.
     */
    private List<HotFollow> hotFollows;
    /**
     * ifOther is the one field with a non-null default: getIfOther returns "0" until setIfOther is
     * called, and toString leaves it out.
     */
    private String ifOther = "0";

    public String getInclination() {
        return inclination;
    }

    public void setInclination(String inclination) {
        this.inclination = inclination;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getIfOther() {
        return ifOther;
    }

    public void setIfOther(String ifOther) {
        this.ifOther = ifOther;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerUserRole() {
        return answerUserRole;
    }

    public void setAnswerUserRole(String answerUserRole) {
        this.answerUserRole = answerUserRole;
    }

    public List<HotFollow> getHotFollows() {
        return hotFollows;
    }

    public void setHotFollows(List<HotFollow> hotFollows) {
        this.hotFollows = hotFollows;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(String answerNum) {
        this.answerNum = answerNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getAppraiseCount() {
        return appraiseCount;
    }

    public void setAppraiseCount(String appraiseCount) {
        this.appraiseCount = appraiseCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnswerUserPhoto() {
        return answerUserPhoto;
    }

    public void setAnswerUserPhoto(String answerUserPhoto) {
        this.answerUserPhoto = answerUserPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerUserCode() {
        return answerUserCode;
    }

    public void setAnswerUserCode(String answerUserCode) {
        this.answerUserCode = answerUserCode;
    }

    public String getHeheCount() {
        return heheCount;
    }

    public void setHeheCount(String heheCount) {
        this.heheCount = heheCount;
    }

    /**
     * Concatenates most fields as name='value' pairs and appends hotFollows through the list's own
     * toString; inclination, labelId and ifOther are not printed, and unset Strings show as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CareerIndexAnswer{" +
                "answerContent='" + answerContent + '\'' +
                ", answerUserName='" + answerUserName + '\'' +
                ", likeCount='" + likeCount + '\'' +
                ", userCode='" + userCode + '\'' +
                ", answerNum='" + answerNum + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", appraiseCount='" + appraiseCount + '\'' +
                ", label='" + label + '\'' +
                ", userRole='" + userRole + '\'' +
                ", content='" + content + '\'' +
                ", description='" + description + '\'' +
                ", answerUserPhoto='" + answerUserPhoto + '\'' +
                ", userName='" + userName + '\'' +
                ", answerId='" + answerId + '\'' +
                ", answerUserCode='" + answerUserCode + '\'' +
                ", heheCount='" + heheCount + '\'' +
                ", answerUserRole='" + answerUserRole + '\'' +
                ", questionId='" + questionId + '\'' +
                ", hotFollows=" + hotFollows +
                '}';
    }

    /**
     * Item type values returned by getItemType; layouts registered with a multi-type adapter must
     * use these same numbers, 1 for a question entry and 2 for a hot-follow entry.
     */
    public static final int QUESTION = 1;
    public static final int ATTENTION = 2;

    /**
     * Returns ATTENTION only when hotFollows is non-null and holds at least one item; the null
     * test runs first, so a null list cannot throw. For example, null gives 1, an empty list gives
     * 1, and a list of three HotFollow objects gives 2. The question fields are never consulted,
     * so an entry carrying both answer text and hot follows is typed 2.
     */
    @Override
    public int getItemType() {
        return getHotFollows()!=null && getHotFollows().size() > 0?ATTENTION:QUESTION;
    }
}
