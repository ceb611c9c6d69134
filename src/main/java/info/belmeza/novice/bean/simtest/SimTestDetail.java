/*
 * Holds the full details of one sim test as text fields plus a list of MoniLabelsList labels, each
 * with a plain getter and setter. It has the same fields as SimTestList plus interviewTime, and
 * SimTestDetailResponse carries one instance as its data. Nothing is parsed, validated or
 * defaulted here, so each field is null until set.
 */
package info.belmeza.novice.bean.simtest;

import java.util.List;

public class SimTestDetail {
	private String baseNum;
	private String activityName;
	private String activityNotification;
	/**
	 * activityPrice and originalPrice are both strings, so any comparison or arithmetic on them
	 * needs parsing by the caller, with care for null or non-numeric text.
	 */
	private String activityPrice;
	private String availableType;
	/**
	 * beginDate and endDate are stored as given; no check makes beginDate come before endDate.
	 */
	private String beginDate;
	private String comCode;
	private String coverUrl;
	/**
	 * createTime, submitTime and releaseTime are three separate text fields; setting one leaves
	 * the others untouched.
	 */
	private String createTime;
	private String endDate;
	/**
	 * entryNum is a String here, while Live and CompanyLive keep entryNum as an int, so values
	 * cannot be copied between them without conversion.
	 */
	private String entryNum;
	private String id;
	/**
	 * ifOpen and status are raw strings; no method in this class turns them into booleans the way
	 * isFollow does in the search beans.
	 */
	private String ifOpen;
	private String interviewPreparation;
	private String interviewTime;
	/**
	 * getMoniLabelsList returns the stored list itself, so adding or removing labels through it
	 * changes this object; it is null until set.
	 */
	private List<MoniLabelsList> moniLabelsList;
	private String orderNotes;
	private String originalPrice;
	private String reason;
	private String releaseTime;
	private String relevantIntroduction;
	private String status;
	private String submitTime;
	private String title;
	public String getBaseNum() {
		return baseNum;
	}

	public void setBaseNum(String baseNum) {
		this.baseNum = baseNum;
	}

	public void setActivityName(String activityName){
	 this.activityName = activityName;
	 }
	 public String getActivityName(){
	 return activityName;
	 }
	public void setActivityNotification(String activityNotification){
	 this.activityNotification = activityNotification;
	 }
	 public String getActivityNotification(){
	 return activityNotification;
	 }
	public void setActivityPrice(String activityPrice){
	 this.activityPrice = activityPrice;
	 }
	 public String getActivityPrice(){
	 return activityPrice;
	 }
	public void setAvailableType(String availableType){
	 this.availableType = availableType;
	 }
	 public String getAvailableType(){
	 return availableType;
	 }
	public void setBeginDate(String beginDate){
	 this.beginDate = beginDate;
	 }
	 public String getBeginDate(){
	 return beginDate;
	 }
	public void setComCode(String comCode){
	 this.comCode = comCode;
	 }
	 public String getComCode(){
	 return comCode;
	 }
	public void setCoverUrl(String coverUrl){
	 this.coverUrl = coverUrl;
	 }
	 public String getCoverUrl(){
	 return coverUrl;
	 }
	public void setCreateTime(String createTime){
	 this.createTime = createTime;
	 }
	 public String getCreateTime(){
	 return createTime;
	 }
	public void setEndDate(String endDate){
	 this.endDate = endDate;
	 }
	 public String getEndDate(){
	 return endDate;
	 }
	public void setEntryNum(String entryNum){
	 this.entryNum = entryNum;
	 }
	 public String getEntryNum(){
	 return entryNum;
	 }
	public void setId(String id){
	 this.id = id;
	 }
	 public String getId(){
	 return id;
	 }
	public void setIfOpen(String ifOpen){
	 this.ifOpen = ifOpen;
	 }
	 public String getIfOpen(){
	 return ifOpen;
	 }
	public void setInterviewPreparation(String interviewPreparation){
	 this.interviewPreparation = interviewPreparation;
	 }
	 public String getInterviewPreparation(){
	 return interviewPreparation;
	 }

	public void setInterviewTime(String interviewTime){
       this.interviewTime = interviewTime;
    }

	public String getInterviewTime(){
		return interviewTime;
	}

	public void setMoniLabelsList(List<MoniLabelsList> moniLabelsList){
	 this.moniLabelsList = moniLabelsList;
	 }
	 public List<MoniLabelsList> getMoniLabelsList(){
	 return moniLabelsList;
	 }
	public void setOrderNotes(String orderNotes){
	 this.orderNotes = orderNotes;
	 }
	 public String getOrderNotes(){
	 return orderNotes;
	 }
	public void setOriginalPrice(String originalPrice){
	 this.originalPrice = originalPrice;
	 }
	 public String getOriginalPrice(){
	 return originalPrice;
	 }
	public void setReason(String reason){
	 this.reason = reason;
	 }
	 public String getReason(){
	 return reason;
	 }
	public void setReleaseTime(String releaseTime){
	 this.releaseTime = releaseTime;
	 }
	 public String getReleaseTime(){
	 return releaseTime;
	 }
	public void setRelevantIntroduction(String relevantIntroduction){
	 this.relevantIntroduction = relevantIntroduction;
	 }
	 public String getRelevantIntroduction(){
	 return relevantIntroduction;
	 }
	public void setStatus(String status){
	 this.status = status;
	 }
	 public String getStatus(){
	 return status;
	 }
	public void setSubmitTime(String submitTime){
	 this.submitTime = submitTime;
	 }
	 public String getSubmitTime(){
	 return submitTime;
	 }
	public void setTitle(String title){
	 this.title = title;
	 }
	 public String getTitle(){
	 return title;
	 }

}
