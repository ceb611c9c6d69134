/*
 * Holds one job posting: salary range, degree and experience requirements, company, city, status,
 * labels, logos, and codes linking to the position and a live session. It implements Serializable
 * so a posting can be written out whole. Every field is a String, so that holds without further
 * work. toString renders a fixed subset of fields for debugging.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;

public class JobListInfoData implements Serializable {
	/*
	 * "minSalary": "最小薪资或最边薪资",
	 */
	private String minSalary;

	/**
	 * Salary bounds stay text, so compare minSalary and maxSalary only after parsing both.
	 * "8000".compareTo("10000") is positive, so text order would put 8000 above 10000.
	 */
	public void setMinSalary(String minSalary) {
		this.minSalary = minSalary;
	}

	public String getMinSalary() {
		return minSalary;
	}

	/**
	 * "degree": "学位",
	 */
	private String degree;

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getDegree() {
		return degree;
	}

	/**
	 * "maxSalary": "最大薪资",
	 */
	private String maxSalary;

	public void setMaxSalary(String maxSalary) {
		this.maxSalary = maxSalary;
	}

	public String getMaxSalary() {
		return maxSalary;
	}

	/**
	 * "industryName": "行业名称",
	 */
	private String industryName;

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getIndustryName() {
		return industryName;
	}

	/**
	 * "workCity": "工作地点",
	 */
	private String workCity;

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public String getWorkCity() {
		return workCity;
	}

	/**
	 * "comName": "公司名称",
	 */
	private String comName;

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getComName() {
		return comName;
	}

	/**
	 * "posName": "职位名称",
	 */
	private String posName;

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getPosName() {
		return posName;
	}

	/*
	 * "posCode": "职位编码",
	 */
	private String posCode;

	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}

	public String getPosCode() {
		return posCode;
	}

	/*
	 * "liveCode": "线上宣讲会编码",
	 */
	private String liveCode;

	public void setLiveCode(String liveCode) {
		this.liveCode = liveCode;
	}

	public String getLiveCode() {
		return liveCode;
	}

	/**
	 * "expRequire": "工作经验要求", "expRequire": "2年",
	 */
	private String expRequire;

	public void setExpRequire(String expRequire) {
		this.expRequire = expRequire;
	}

	public String getExpRequire() {
		return expRequire;
	}

	/**
	 * "releaseTime": "发布时间",
	 */
	private String releaseTime;

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	/**
	 * city
	 */
	private String city;

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	/**
	 * "status": "0"
	 */
	private String status;

	/**
	 * Status is a code string such as "0"; compare it with equals.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Labels arrive as one string; any split into separate labels is left to the caller.
	 */
	private String welfareLabels;

	public String getWelfareLabels() {
		return welfareLabels;
	}

	public void setWelfareLabels(String welfareLabels) {
		this.welfareLabels = welfareLabels;
	}

	/**
	 * comLogo and logo are separate fields; neither falls back to the other here.
	 */
	private String comLogo;

	public String getComLogo() {
		return comLogo;
	}

	public void setComLogo(String comLogo) {
		this.comLogo = comLogo;
	}
	
	private String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	/***
	 * "publicDate": "",
	 */
	private String publicDate;

	public String getPublicDate() {
		return publicDate;
	}

	public void setPublicDate(String publicDate) {
		this.publicDate = publicDate;
	}
	@Override
	public String toString() {
		// Lists eleven fields in a fixed order. City, status, welfareLabels, comLogo, logo and
		// publicDate are left out, so a new field appears only if it is added here. Null fields
		// print as 'null': minSalary "5000" with everything else unset gives
		// JobListInfoData{minSalary='5000', maxSalary='null', ...}.
		return "JobListInfoData{" +
				"minSalary='" + minSalary + '\'' +
				", maxSalary='" + maxSalary + '\'' +
				", industryName='" + industryName + '\'' +
				", workCity='" + workCity + '\'' +
				", comName='" + comName + '\'' +
				", posName='" + posName + '\'' +
				", posCode='" + posCode + '\'' +
				", liveCode='" + liveCode + '\'' +
				", expRequire='" + expRequire + '\'' +
				", releaseTime='" + releaseTime + '\'' +
				", degree='" + degree + '\'' +
				'}';
	}
}
