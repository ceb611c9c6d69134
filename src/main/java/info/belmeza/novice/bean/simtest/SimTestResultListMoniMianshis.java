/*
 * Holds one record's values as String properties plus a list of MoniLabelsList items, with a
 * getter and setter for each field and no logic between them. Nothing is parsed or validated here:
 * dates, times, prices, counts and flags stay as whatever text was stored. Each field is null
 * until its setter runs.
 */
package info.belmeza.novice.bean.simtest;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and a new instance
 * starts with every field null.
 */
public class SimTestResultListMoniMianshis {

    private String activityName;
    private String activityNotification;
    /**
     * The price is text, not a number. Comparing it with originalPrice, or doing any arithmetic,
     * needs the caller to parse both strings, and nothing here checks that they are numeric.
     */
    private String activityPrice;
    private String availableType;
    /**
     * beginDate and endDate are unparsed strings, so any ordering or range check on them depends
     * on a text format that this class does not enforce.
     */
    private String beginDate;
    private String comCode;
    private String comName;
    private String coverUrl;
    private String createTime;
    private String endDate;
    /**
     * entryNum is a String, so a count such as "12" must be converted by the reader before it can
     * be compared or added.
     */
    private String entryNum;
    private String id;
    /**
     * ifOpen is a String rather than a boolean. Any text, or null, can be stored, and readers must
     * compare the value themselves.
     */
    private String ifOpen;
    private String interviewPreparation;
    private String interviewTime;
    private String orderNotes;
    private String originalPrice;
    private String reason;
    private String releaseTime;
    private String relevantIntroduction;
    /**
     * status is free text with no fixed set of values enforced here.
     */
    private String status;
    private String submitTime;
    private String title;
    /**
     * The list reference is stored and returned as given, without a copy. A change made through
     * the list passed to the setter, or through the list the getter returns, is seen by every
     * holder of this object.
     */
    private List<MoniLabelsList> moniLabelsList;

    /**
     * The comName pair sits apart from the others but works the same way: a plain read and write
     * of the field.
     */
    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public void setActivityName(String activityName) {
         this.activityName = activityName;
     }
     public String getActivityName() {
         return activityName;
     }

    public void setActivityNotification(String activityNotification) {
         this.activityNotification = activityNotification;
     }
     public String getActivityNotification() {
         return activityNotification;
     }

    public void setActivityPrice(String activityPrice) {
         this.activityPrice = activityPrice;
     }
     public String getActivityPrice() {
         return activityPrice;
     }

    public void setAvailableType(String availableType) {
         this.availableType = availableType;
     }
     public String getAvailableType() {
         return availableType;
     }

    public void setBeginDate(String beginDate) {
         this.beginDate = beginDate;
     }
     public String getBeginDate() {
         return beginDate;
     }

    public void setComCode(String comCode) {
         this.comCode = comCode;
     }
     public String getComCode() {
         return comCode;
     }

    public void setCoverUrl(String coverUrl) {
         this.coverUrl = coverUrl;
     }
     public String getCoverUrl() {
         return coverUrl;
     }

    public void setCreateTime(String createTime) {
         this.createTime = createTime;
     }
     public String getCreateTime() {
         return createTime;
     }

    public void setEndDate(String endDate) {
         this.endDate = endDate;
     }
     public String getEndDate() {
         return endDate;
     }

    public void setEntryNum(String entryNum) {
         this.entryNum = entryNum;
     }
     public String getEntryNum() {
         return entryNum;
     }

    public void setId(String id) {
         this.id = id;
     }
     public String getId() {
         return id;
     }

    public void setIfOpen(String ifOpen) {
         this.ifOpen = ifOpen;
     }
     public String getIfOpen() {
         return ifOpen;
     }

    public void setInterviewPreparation(String interviewPreparation) {
         this.interviewPreparation = interviewPreparation;
     }
     public String getInterviewPreparation() {
         return interviewPreparation;
     }

    public void setInterviewTime(String interviewTime) {
         this.interviewTime = interviewTime;
     }
     public String getInterviewTime() {
         return interviewTime;
     }

    public void setMoniLabelsList(List<MoniLabelsList> moniLabelsList) {
         this.moniLabelsList = moniLabelsList;
     }
     public List<MoniLabelsList> getMoniLabelsList() {
         return moniLabelsList;
     }

    public void setOrderNotes(String orderNotes) {
         this.orderNotes = orderNotes;
     }
     public String getOrderNotes() {
         return orderNotes;
     }

    public void setOriginalPrice(String originalPrice) {
         this.originalPrice = originalPrice;
     }
     public String getOriginalPrice() {
         return originalPrice;
     }

    public void setReason(String reason) {
         this.reason = reason;
     }
     public String getReason() {
         return reason;
     }

    public void setReleaseTime(String releaseTime) {
         this.releaseTime = releaseTime;
     }
     public String getReleaseTime() {
         return releaseTime;
     }

    public void setRelevantIntroduction(String relevantIntroduction) {
         this.relevantIntroduction = relevantIntroduction;
     }
     public String getRelevantIntroduction() {
         return relevantIntroduction;
     }

    public void setStatus(String status) {
         this.status = status;
     }
     public String getStatus() {
         return status;
     }

    public void setSubmitTime(String submitTime) {
         this.submitTime = submitTime;
     }
     public String getSubmitTime() {
         return submitTime;
     }

    public void setTitle(String title) {
         this.title = title;
     }
     public String getTitle() {
         return title;
     }

}
