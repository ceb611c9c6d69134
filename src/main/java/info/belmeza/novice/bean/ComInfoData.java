/*
 * Holds one teacher summary: a list of appraisal entries plus four text scores, each kept as a
 * string and reached through its getter and setter.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class ComInfoData {
	/**
	 * Null until set; callers iterating it must check, since nothing here creates an empty list.
	 */
	private List<ComInfoDataAppriselist> appriselist;

	public void setAppriselist(List<ComInfoDataAppriselist> appriselist) {
		this.appriselist = appriselist;
	}

	public List<ComInfoDataAppriselist> getAppriselist() {
		return appriselist;
	}

	/**
	 * "conServiceAttitude": "十三",
	 */
	private String conServiceAttitude;

	public void setConServiceAttitude(String conServiceAttitude) {
		this.conServiceAttitude = conServiceAttitude;
	}

	public String getConServiceAttitude() {
		return conServiceAttitude;
	}

	/**
	 * "conRequirements": "要求",
	 */
	private String conRequirements;

	public void setConRequirements(String conRequirements) {
		this.conRequirements = conRequirements;
	}

	public String getConRequirements() {
		return conRequirements;
	}

	/**
	 * "conRate": "百分之十二",
	 */
	private String conRate;

	/**
	 * Rate is text, and the quoted sample is written in words, so numeric parsing cannot be
	 * assumed to work.
	 */
	public void setConRate(String conRate) {
		this.conRate = conRate;
	}

	public String getConRate() {
		return conRate;
	}

	/**
	 * "conSatisfaction": "满意度",
	 */
	private String conSatisfaction;

	public void setConSatisfaction(String conSatisfaction) {
		this.conSatisfaction = conSatisfaction;
	}

	public String getConSatisfaction() {
		return conSatisfaction;
	}

}
