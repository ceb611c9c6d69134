/*
 * Holds one row of a resume list as fifteen String fields, each with a plain getter and setter and
 * no validation or conversion. Every field stays null until its setter is called, and
 * ResumeListInfo carries these rows in its data list.
 */
package info.belmeza.novice.bean.resume;

public class ResumeListData {
	/**
	 * The attachment picture and attachment URL are independent fields; setting one never fills or
	 * clears the other.
	 */
	private String resumeAttachmentPic;
	private String resumeAttachmentURL;
	private String workStatus;
	private String industryName;
	private String expectCareer;
	private String city;
	/**
	 * updateTime is stored exactly as given and never parsed, so sorting or comparing rows by it
	 * depends on the text format the caller receives.
	 */
	private String updateTime;
	/**
	 * precent is text like the other fields; nothing here checks that it is numeric, so callers
	 * doing math on it must parse it and handle null or bad text.
	 */
	private String precent;
	private String userName;
	private String userCode;
	private String workNature;
	private String resumeName;
	/**
	 * resumeId, like userCode, is only a string here; nothing enforces uniqueness across rows.
	 */
	private String resumeId;
	private String resumePhoto;
	private String province;
	
	public String getResumeAttachmentPic() {
		return resumeAttachmentPic;
	}
	public void setResumeAttachmentPic(String resumeAttachmentPic) {
		this.resumeAttachmentPic = resumeAttachmentPic;
	}
	public String getResumeAttachmentURL() {
		return resumeAttachmentURL;
	}
	public void setResumeAttachmentURL(String resumeAttachmentURL) {
		this.resumeAttachmentURL = resumeAttachmentURL;
	}
	public void setWorkStatus(String workStatus){
	 this.workStatus = workStatus;
	 }
	 public String getWorkStatus(){
	 return workStatus;
	 }
	public void setIndustryName(String industryName){
	 this.industryName = industryName;
	 }
	 public String getIndustryName(){
	 return industryName;
	 }
	public void setExpectCareer(String expectCareer){
	 this.expectCareer = expectCareer;
	 }
	 public String getExpectCareer(){
	 return expectCareer;
	 }
	public void setCity(String city){
	 this.city = city;
	 }
	 public String getCity(){
	 return city;
	 }
	public void setUpdateTime(String updateTime){
	 this.updateTime = updateTime;
	 }
	 public String getUpdateTime(){
	 return updateTime;
	 }
	public void setPrecent(String precent){
	 this.precent = precent;
	 }
	 public String getPrecent(){
	 return precent;
	 }
	public void setUserName(String userName){
	 this.userName = userName;
	 }
	 public String getUserName(){
	 return userName;
	 }
	public void setUserCode(String userCode){
	 this.userCode = userCode;
	 }
	 public String getUserCode(){
	 return userCode;
	 }
	public void setWorkNature(String workNature){
	 this.workNature = workNature;
	 }
	 public String getWorkNature(){
	 return workNature;
	 }
	public void setResumeName(String resumeName){
	 this.resumeName = resumeName;
	 }
	 public String getResumeName(){
	 return resumeName;
	 }
	public void setResumeId(String resumeId){
	 this.resumeId = resumeId;
	 }
	 public String getResumeId(){
	 return resumeId;
	 }
	public void setResumePhoto(String resumePhoto){
	 this.resumePhoto = resumePhoto;
	 }
	 public String getResumePhoto(){
	 return resumePhoto;
	 }
	public void setProvince(String province){
	 this.province = province;
	 }
	 public String getProvince(){
	 return province;
	 }

}
