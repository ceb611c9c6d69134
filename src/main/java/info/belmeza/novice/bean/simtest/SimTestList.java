/*
 * Holds one item of a sim test list: text fields for names, title, dates, prices, codes and
 * status, plus a list of MoniLabelsList labels. SimTestListResponse carries a list of these items,
 * and each field is a plain bean property with no parsing or checks, so all start as null.
 * SimTestDetail has these same fields plus interviewTime.
 */
package info.belmeza.novice.bean.simtest;

import java.util.List;

public class SimTestList {
	private String baseNum;
	private String activityName;
	private String activityNotification;
	/**
	 * activityPrice and originalPrice are separate strings; nothing enforces any relation between
	 * them, and a caller must parse both before comparing.
	 */
	private String activityPrice;
	private String availableType;
	/**
	 * beginDate and endDate are kept as raw text with no ordering check.
	 */
	private String beginDate;
	private String comCode;
	private String coverUrl;
	private String createTime;
	private String endDate;
	/**
	 * entryNum is text here, not an int as in Live, so numeric use needs parsing.
	 */
	private String entryNum;
	private String id;
	/**
	 * ifOpen is a string flag with no boolean helper here, so callers compare its text themselves.
	 */
	private String ifOpen;
	private String interviewPreparation;
	/**
	 * getMoniLabelsList hands back the stored list, not a copy, and returns null if no list was
	 * set.
	 */
	private List<MoniLabelsList> moniLabelsList;
	private String orderNotes;
	private String originalPrice;
	private String reason;
	private String releaseTime;
	private String relevantIntroduction;
	/**
	 * status and reason are independent strings; setting status neither clears nor requires
	 * reason.
	 */
	private String status;
	private String submitTime;
	private String title;
	public String getBaseNum() {
		return baseNum;
	}

	public void setBaseNum(String baseNum) {
		this.baseNum = baseNum;
	}

	public void setId(String id){
	 this.id = id;
	 }
	 public String getId(){
	 return id;
	 }
	public void setComCode(String comCode){
	 this.comCode = comCode;
	 }
	 public String getComCode(){
	 return comCode;
	 }
	public void setTitle(String title){
	 this.title = title;
	 }
	 public String getTitle(){
	 return title;
	 }
	public void setBeginDate(String beginDate){
	 this.beginDate = beginDate;
	 }
	 public String getBeginDate(){
	 return beginDate;
	 }
	public void setEndDate(String endDate){
	 this.endDate = endDate;
	 }
	 public String getEndDate(){
	 return endDate;
	 }
	public void setCoverUrl(String coverUrl){
	 this.coverUrl = coverUrl;
	 }
	 public String getCoverUrl(){
	 return coverUrl;
	 }
	public void setOriginalPrice(String originalPrice){
	 this.originalPrice = originalPrice;
	 }
	 public String getOriginalPrice(){
	 return originalPrice;
	 }
	public void setActivityPrice(String activityPrice){
	 this.activityPrice = activityPrice;
	 }
	 public String getActivityPrice(){
	 return activityPrice;
	 }
	public void setIfOpen(String ifOpen){
	 this.ifOpen = ifOpen;
	 }
	 public String getIfOpen(){
	 return ifOpen;
	 }
	public void setActivityName(String activityName){
	 this.activityName = activityName;
	 }
	 public String getActivityName(){
	 return activityName;
	 }
	public void setRelevantIntroduction(String relevantIntroduction){
	 this.relevantIntroduction = relevantIntroduction;
	 }
	 public String getRelevantIntroduction(){
	 return relevantIntroduction;
	 }
	public void setInterviewPreparation(String interviewPreparation){
	 this.interviewPreparation = interviewPreparation;
	 }
	 public String getInterviewPreparation(){
	 return interviewPreparation;
	 }
	public void setOrderNotes(String orderNotes){
	 this.orderNotes = orderNotes;
	 }
	 public String getOrderNotes(){
	 return orderNotes;
	 }
	public void setActivityNotification(String activityNotification){
	 this.activityNotification = activityNotification;
	 }
	 public String getActivityNotification(){
	 return activityNotification;
	 }
	public void setStatus(String status){
	 this.status = status;
	 }
	 public String getStatus(){
	 return status;
	 }
	public void setEntryNum(String entryNum){
	 this.entryNum = entryNum;
	 }
	 public String getEntryNum(){
	 return entryNum;
	 }
	public void setCreateTime(String createTime){
	 this.createTime = createTime;
	 }
	 public String getCreateTime(){
	 return createTime;
	 }
	public void setSubmitTime(String submitTime){
	 this.submitTime = submitTime;
	 }
	 public String getSubmitTime(){
	 return submitTime;
	 }
	public void setReleaseTime(String releaseTime){
	 this.releaseTime = releaseTime;
	 }
	 public String getReleaseTime(){
	 return releaseTime;
	 }
	public void setReason(String reason){
	 this.reason = reason;
	 }
	 public String getReason(){
	 return reason;
	 }
	public void setAvailableType(String availableType){
	 this.availableType = availableType;
	 }
	 public String getAvailableType(){
	 return availableType;
	 }
	public void setMoniLabelsList(List<MoniLabelsList> moniLabelsList){
	 this.moniLabelsList = moniLabelsList;
	 }
	 public List<MoniLabelsList> getMoniLabelsList(){
	 return moniLabelsList;
	 }

}
