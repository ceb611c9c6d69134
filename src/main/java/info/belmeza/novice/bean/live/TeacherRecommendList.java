/*
 * Holds five strings: cover URL, live code, live title, consultant code and live style.
 * TeacherHotList has fields with the same five names, but the two classes are unrelated types, so
 * converting between them means copying field by field.
 */
package info.belmeza.novice.bean.live;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed value changes whenever the class shape changes,
 * and that breaks reading of earlier serialized instances.
 */
public class TeacherRecommendList implements Serializable{

	private String coverUrl;

	private String liveCode;

	private String liveTitle;

	private String consultantCode;

	private String liveStyle;

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverUrl() {
		return this.coverUrl;
	}

	public void setLiveCode(String liveCode) {
		this.liveCode = liveCode;
	}

	public String getLiveCode() {
		return this.liveCode;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}

	public String getLiveTitle() {
		return this.liveTitle;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public String getConsultantCode() {
		return this.consultantCode;
	}

	public void setLiveStyle(String liveStyle) {
		this.liveStyle = liveStyle;
	}

	public String getLiveStyle() {
		return this.liveStyle;
	}

}
