/*
 * Holds one student question as Serializable fields, including two nested lists: onlineDate of
 * OnlineData, and qSecondsList of further StudentAskData records, so one instance can head a tree
 * of them. The getters return the stored lists themselves, so a caller that adds to or clears a
 * returned list changes this object. toString prints only some of the scalar fields and skips both
 * lists.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentAskData implements Serializable{
    private  String school;
    private String textContent;
    private String price;
    private String userCode;
    private String consultCode;
    private String name;
    private String photo;
    private String payTime;
    private String seconds;
    private String qType;
    /**
     * Java serialization of this object also writes this list, so it fails with
     * NotSerializableException unless every element is serializable.
     */
    private ArrayList<OnlineData> onlineDate;
    /**
     * userSum is text like the other counts and must be parsed before any arithmetic.
     */
    private String userSum;

    /**
     * Each entry is another StudentAskData with its own qSecondsList, so nesting has no fixed
     * depth, and a recursive walk ends only at a null or empty list.
     */
    private ArrayList<StudentAskData> qSecondsList;

    public ArrayList<StudentAskData> getqSecondsList() {
        return qSecondsList;
    }

    public void setqSecondsList(ArrayList<StudentAskData> qSecondsList) {
        this.qSecondsList = qSecondsList;
    }

    public ArrayList<OnlineData> getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(ArrayList<OnlineData> onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getUserSum() {
        return userSum;
    }

    public void setUserSum(String userSum) {
        this.userSum = userSum;
    }

    public String getqType() {
        return qType;
    }

    public void setqType(String qType) {
        this.qType = qType;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getConsultCode() {
        return consultCode;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    @Override
    public String toString() {
        // Leaves out qType, userSum and both lists, so printing a record never walks its nested
        // entries.
        return "StudentAskData{" +
                "school='" + school + '\'' +
                ", textContent='" + textContent + '\'' +
                ", price='" + price + '\'' +
                ", userCode='" + userCode + '\'' +
                ", consultCode='" + consultCode + '\'' +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", payTime='" + payTime + '\'' +
                ", seconds='" + seconds + '\'' +
                '}';
    }
}
