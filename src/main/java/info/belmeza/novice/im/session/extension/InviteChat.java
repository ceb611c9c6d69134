/*
 * Serializable holder of seventeen String values: a candidate's profile (icon, name, gender, city,
 * work time, degree, salary, advantage), a position (name, company, city, degree, work time,
 * salary, welfare labels), and a resume ID and a position ID. Every field has a plain getter and
 * setter with no checks or conversion. Values such as salary, work time or gender therefore stay
 * in whatever text form the caller set.
 */
package info.belmeza.novice.im.session.extension;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping fields makes bytes written by the older form fail to deserialize
 * with InvalidClassException.
 */
public class InviteChat implements Serializable {
    private String userIcon;        //用户头像
    /**
     * A single String; how several labels are joined inside it is left to whoever sets it.
     */
    private String welfareLabels;    //福利标签
    private String userName;        //用户姓名
    private String userGender;        //用户性别
    private String userCity;        //用户城市
    private String userWorkTime;    //用户从业时间
    private String userDegree;      //用户学历
    private String userSalary;      //用户薪资
    private String userAdvantage;   //用户优势
    private String positionName;            //职位名称
    private String positionCompanyName;        //公司名称
    private String positionCity;             //职位城市
    private String positionDegree;          //职位学历
    private String positionWorkTime;        //职位从业时间
    private String positionSalary;          //职位薪资
    private String resumeId;        //简历Id
    private String positionCode; //职位ID


    /**
     * Setters store whatever they receive, null included, and getters return it unchanged; no
     * setter touches any other field.
     */
    public String getWelfareLabels() {
        return welfareLabels;
    }

    public void setWelfareLabels(String welfareLabels) {
        this.welfareLabels = welfareLabels;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserWorkTime() {
        return userWorkTime;
    }

    public void setUserWorkTime(String userWorkTime) {
        this.userWorkTime = userWorkTime;
    }

    public String getUserDegree() {
        return userDegree;
    }

    public void setUserDegree(String userDegree) {
        this.userDegree = userDegree;
    }

    public String getUserSalary() {
        return userSalary;
    }

    public void setUserSalary(String userSalary) {
        this.userSalary = userSalary;
    }

    public String getUserAdvantage() {
        return userAdvantage;
    }

    public void setUserAdvantage(String userAdvantage) {
        this.userAdvantage = userAdvantage;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionCompanyName() {
        return positionCompanyName;
    }

    public void setPositionCompanyName(String positionCompanyName) {
        this.positionCompanyName = positionCompanyName;
    }

    public String getPositionCity() {
        return positionCity;
    }

    public void setPositionCity(String positionCity) {
        this.positionCity = positionCity;
    }

    public String getPositionDegree() {
        return positionDegree;
    }

    public void setPositionDegree(String positionDegree) {
        this.positionDegree = positionDegree;
    }

    public String getPositionWorkTime() {
        return positionWorkTime;
    }

    public void setPositionWorkTime(String positionWorkTime) {
        this.positionWorkTime = positionWorkTime;
    }

    public String getPositionSalary() {
        return positionSalary;
    }

    public void setPositionSalary(String positionSalary) {
        this.positionSalary = positionSalary;
    }

    /**
     * Lists 14 of the 17 fields, each wrapped in single quotes, so a null field prints as 'null'.
     * welfareLabels, resumeId and positionCode are not included, so a log line built from this
     * string cannot show those three values.
     */
    @Override
    public String toString() {
        return "InviteChat{" + "userIcon='" + userIcon + '\'' + ", userName='" + userName + '\'' + ", userGender='" + userGender + '\'' + ", userCity='" + userCity + '\'' + ", userWorkTime='" + userWorkTime + '\'' + ", userDegree='" + userDegree + '\'' + ", userSalary='" + userSalary + '\'' + ", userAdvantage='" + userAdvantage + '\'' + ", positionName='" + positionName + '\'' + ", positionCompanyName='" + positionCompanyName + '\'' + ", positionCity='" + positionCity + '\'' + ", positionDegree='" + positionDegree + '\'' + ", positionWorkTime='" + positionWorkTime + '\'' + ", positionSalary='" + positionSalary + '\'' + '}';
    }
}
