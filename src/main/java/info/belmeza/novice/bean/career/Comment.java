/*
 * Holds one comment, linked to an answer through answerId, as twelve private fields with bare
 * getters and setters. Two parallel groups describe people: the user-prefixed code, name, photo
 * and role, and a to-prefixed group with the same four kinds of values; nothing here requires the
 * second group to be filled.
 */
package info.belmeza.novice.bean.career;

public class Comment {
    private String content;
    /**
     * createtime is kept as text, so ordering comments by time means parsing it or relying on a
     * sortable format from the source.
     */
    private String createtime;
    private String toName;
    private String userCode;
    private String userPhoto;
    private String toUserRole;
    private String appraiseId;
    private String userName;
    /**
     * answerId is an int defaulting to 0, while AnswerDetail and the other answer classes carry
     * answerId as a String; matching a comment to an answer needs a conversion.
     */
    private int answerId;
    private String userRole;
    private String toPhoto;
    private String toUserCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToName() {
        return toName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setToUserRole(String toUserRole) {
        this.toUserRole = toUserRole;
    }

    public String getToUserRole() {
        return toUserRole;
    }

    public void setAppraiseId(String appraiseId) {
        this.appraiseId = appraiseId;
    }

    public String getAppraiseId() {
        return appraiseId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToUserCode(String toUserCode) {
        this.toUserCode = toUserCode;
    }

    public String getToUserCode() {
        return toUserCode;
    }
}
