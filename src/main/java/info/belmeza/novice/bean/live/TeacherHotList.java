/*
 * Holds one live-listing entry as eighteen String fields, covering the consultant, the company,
 * the live session, counts, status, style, start time and type. Each setter stores its argument as
 * given and each getter returns it, with no parsing, defaults or checks, so any field may be null.
 * TeacherLive uses this type for its hot, predict and living lists, and TeacherTypeLiveResponse
 * uses it as the element type of its data list. Because the class is Serializable, those lists can
 * be serialized along with their entries.
 */
package info.belmeza.novice.bean.live;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value and breaks reading of instances serialized before the
 * change.
 */
public class TeacherHotList implements Serializable{
	private String companyName;

	private String consultantCode;

	private String consultantsName;

	private String coverUrl;

	/**
	 * entryLiveNum and entryNum are separate fields with separate setters, so setting one leaves
	 * the other unchanged.
	 */
	private String entryLiveNum;

	private String entryNum;

	private String liveCode;

	private String liveNum;

	/**
	 * liveStatus, liveStyle and type are kept as text, so comparisons against them must use equals
	 * rather than ==.
	 */
	private String liveStatus;

	private String liveStyle;

	/**
	 * liveTitle and title are independent fields, as are name and consultantsName, and each one is
	 * returned only through its own getter.
	 */
	private String liveTitle;

	private String name;

	private String photo;

	private String positionName;

	/**
	 * startTime is stored as a raw string, so any date parsing or ordering is left to the caller.
	 */
	private String startTime;

	private String subjectCode;

	private String title;

	private String type;

	public String getLiveTitle() {
		return liveTitle;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}

	public String getEntryLiveNum() {
		return entryLiveNum;
	}

	public void setEntryLiveNum(String entryLiveNum) {
		this.entryLiveNum = entryLiveNum;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public String getLiveNum() {
		return liveNum;
	}

	public void setLiveNum(String liveNum) {
		this.liveNum = liveNum;
	}

	public String getConsultantsName() {
		return consultantsName;
	}

	public void setConsultantsName(String consultantsName) {
		this.consultantsName = consultantsName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public String getLiveStyle() {
		return liveStyle;
	}

	public void setLiveStyle(String liveStyle) {
		this.liveStyle = liveStyle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setEntryNum(String entryNum) {
		this.entryNum = entryNum;
	}

	public String getEntryNum() {
		return this.entryNum;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getPositionName() {
		return this.positionName;
	}

	public void setLiveCode(String liveCode) {
		this.liveCode = liveCode;
	}

	public String getLiveCode() {
		return this.liveCode;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return this.photo;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setLiveStatus(String liveStatus) {
		this.liveStatus = liveStatus;
	}

	public String getLiveStatus() {
		return this.liveStatus;
	}

}
