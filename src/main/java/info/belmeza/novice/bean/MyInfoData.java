/*
 * Holds one user's profile as a serializable bean: location, schooling, job-seeking preferences,
 * contact details, several status strings, course and consultation counters, and lists of job and
 * education entries (MyInfoDataUserJobs, MyInfoDataUserEdus). Nearly every member is a plain
 * getter or setter over a private field, with no validation or copying, so a list passed to a
 * setter is stored and later returned as the same object. Three methods derive values from that
 * state: getLastCompany and getLastTitle scan userJobs for the entry whose lastJob is "1", and
 * isNoData checks description, userEdus and userJobs together. toString prints every field but
 * masks the two sensitive ones.
 */
package info.belmeza.novice.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every non-null field value must itself be serializable for an
 * instance to be written out; the String and int fields are, and the list fields also need
 * serializable element types.
 */
public class MyInfoData implements Serializable {
    /**
     * Fixed stream version: keeping it constant lets previously serialized instances still be read
     * after compatible changes such as added fields, while changing it makes that data fail with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -3460210234609876481L;
    private String province;
    private String city;
	private String gender;
	private String major;
	/**
	 * Kept as text rather than a number, so any arithmetic on it must parse it first, and a null
	 * or malformed value is not caught here.
	 */
	private String totalMoney;//佣金

	private String photo;
	private String school;

	private String phone;
	private String nikename;
	private String name;

	private String expectPosition;// 求职岗位
	private String expectIndustry;// 求职行业

	private String graduation;//毕业时间
	/**
	 * Stored as free text; nothing in this class checks it against the listed values.
	 */
	private String degree;//学历(大专、本科、研究生、博士、其他)
	private String wxstatus;
	private String wbstatus;
	private String qqstatus;

	private String description;//个人描述
	private String expectCareer;
	private String expectRegion;// 期望工作城市
	private String expectSalary;//期望薪资
	private String contactEmail;//联系方式 邮箱
	private String contactPhone;//联系方式 手机

	/**
	 * These counters are ints that default to 0 when never set, so an unset counter cannot be told
	 * apart from a real zero.
	 */
	private int releaseCourseNum;//发布的课程数量
	private int answerConsultNum;//可回答咨询数
	private int enteredCourseNum;//已录入课程数
	private int submitConsultNum;//已提交咨询数

	private String daCall;
	private String biXin;

	/**
	 * Null until setIndustryList is called.
	 */
	private List<IndustryInfo> industryList;


	public String getDaCall() {
		return daCall;
	}

	public void setDaCall(String daCall) {
		this.daCall = daCall;
	}

	public String getBiXin() {
		return biXin;
	}

	public void setBiXin(String biXin) {
		this.biXin = biXin;
	}

	public List<IndustryInfo> getIndustryList() {
		return industryList;
	}

	public void setIndustryList(List<IndustryInfo> industryList) {
		this.industryList = industryList;
	}

	/**
	 * Static, so it returns the class constant without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getReleaseCourseNum() {
		return releaseCourseNum;
	}

	public void setReleaseCourseNum(int releaseCourseNum) {
		this.releaseCourseNum = releaseCourseNum;
	}

	public int getAnswerConsultNum() {
		return answerConsultNum;
	}

	public void setAnswerConsultNum(int answerConsultNum) {
		this.answerConsultNum = answerConsultNum;
	}

	public int getEnteredCourseNum() {
		return enteredCourseNum;
	}

	public void setEnteredCourseNum(int enteredCourseNum) {
		this.enteredCourseNum = enteredCourseNum;
	}

	public int getSubmitConsultNum() {
		return submitConsultNum;
	}

	public void setSubmitConsultNum(int submitConsultNum) {
		this.submitConsultNum = submitConsultNum;
	}

	public String getConsultantUrl() {
		return consultantUrl;
	}

	public void setConsultantUrl(String consultantUrl) {
		this.consultantUrl = consultantUrl;
	}

	private String consultantUrl;

	private String industryCode;
	private String industryName;
	private String industrySubCode;
	private String industrySubName;
	private String userShareUrl;

	public String getIndustryCode() {
		return industryCode;
	}

	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getIndustrySubCode() {
		return industrySubCode;
	}

	public void setIndustrySubCode(String industrySubCode) {
		this.industrySubCode = industrySubCode;
	}

	public String getIndustrySubName() {
		return industrySubName;
	}

	public void setIndustrySubName(String industrySubName) {
		this.industrySubName = industrySubName;
	}

	public String getUserShareUrl() {
		return userShareUrl;
	}

	public void setUserShareUrl(String userShareUrl) {
		this.userShareUrl = userShareUrl;
	}

	private String idcardFront;

	public String getIdcardFront() {
		return idcardFront;
	}

	public void setIdcardFront(String idcardFront) {
		this.idcardFront = idcardFront;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	private String modifytime;

	public String getResumeProjects() {
		return resumeProjects;
	}

	public void setResumeProjects(String resumeProjects) {
		this.resumeProjects = resumeProjects;
	}

	public String getResumeEdus() {
		return resumeEdus;
	}

	public void setResumeEdus(String resumeEdus) {
		this.resumeEdus = resumeEdus;
	}

	private String resumeProjects;
	private String resumeEdus;

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	private String payPassword;

	public List<MyInfoDataUserJobs> getUserJobs() {
		return userJobs;
	}

	public void setUserJobs(List<MyInfoDataUserJobs> userJobs) {
		this.userJobs = userJobs;
	}

	public List<MyInfoDataUserEdus> getUserEdus() {
		return userEdus;
	}

	public void setUserEdus(List<MyInfoDataUserEdus> userEdus) {
		this.userEdus = userEdus;
	}

	/**
	 * Both lists stay null until set; isNoData allows for that, but getLastCompany and
	 * getLastTitle call size() on userJobs directly and so need it set first.
	 */
	private List<MyInfoDataUserJobs> userJobs;
	private List<MyInfoDataUserEdus> userEdus;


    /**
     * Writes the same name field as setNiame further down; either setter can be used, and the last
     * call wins.
     */
    public void setName(String name) {
    	this.name = name;
    }

	public String getImPrice() {
		return imPrice;
	}

	public void setImPrice(String imPrice) {
		this.imPrice = imPrice;
	}

	private String imPrice;


    public String getWorklife() {
		return worklife;
	}

	public void setWorklife(String worklife) {
		this.worklife = worklife;
	}

	private String worklife;


    public String getManageLife() {
		return manageLife;
	}

	public void setManageLife(String manageLife) {
		this.manageLife = manageLife;
	}

	private String manageLife;


    public String getConName() {
		return conName;
	}

	public void setConName(String conName) {
		this.conName = conName;
	}

	private String conName;

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	private String idcard;

	public String getLabelOne() {
		return labelOne;
	}

	public void setLabelOne(String labelOne) {
		this.labelOne = labelOne;
	}

	public String getLabelTwo() {
		return labelTwo;
	}

	public void setLabelTwo(String labelTwo) {
		this.labelTwo = labelTwo;
	}

	private String labelOne;
	private String labelTwo;

	public String getRealnameVerify() {
		return realnameVerify;
	}

	public void setRealnameVerify(String realnameVerify) {
		this.realnameVerify = realnameVerify;
	}

	private String realnameVerify;

	public String getRlreason() {
		return rlreason;
	}

	public void setRlreason(String rlreason) {
		this.rlreason = rlreason;
	}

	private String rlreason;

	public String getGraduation() {
		return graduation;
	}

	public void setGraduation(String graduation) {
		this.graduation = graduation;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setProvince(String province) {
        this.province = province;
    }

	public String getProvince() {
		return province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getMajor() {
		return major;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchool() {
		return school;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public String getNikename() {
		return nikename;
	}

	/**
	 * Same effect as setName: both assign the single name field that getName returns.
	 */
	public void setNiame(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExpectPosition(String expectPosition) {
		this.expectPosition = expectPosition;
	}

	public String getExpectPosition() {
		return expectPosition;
	}

	public void setExpectIndustry(String expectIndustry) {
		this.expectIndustry = expectIndustry;
	}

	public String getExpectIndustry() {
		return expectIndustry;
	}

	public void setWxstatus(String wxstatus) {
		this.wxstatus = wxstatus;
	}

	public String getWxstatus() {
		return wxstatus;
	}

	public void setWbstatus(String wbstatus) {
		this.wbstatus = wbstatus;
	}

	public String getWbstatus() {
		return wbstatus;
	}

	public void setQqstatus(String qqstatus) {
		this.qqstatus = qqstatus;
	}

	public String getQqstatus() {
		return qqstatus;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setExpectCareer(String expectCareer) {
		this.expectCareer = expectCareer;
	}

	public String getExpectCareer() {
		return expectCareer;
	}

	public void setExpectRegion(String expectRegion) {
		this.expectRegion = expectRegion;
	}

	public String getExpectRegion() {
		return expectRegion;
	}

	public void setExpectSalary(String expectSalary) {
		this.expectSalary = expectSalary;
	}

	public String getExpectSalary() {
		return expectSalary;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	/**
	 * Walks userJobs in list order and returns the companyName of the first entry whose lastJob
	 * equals "1", stopping there. If no entry matches, or the list is empty, it returns the empty
	 * string; a matching entry with a null companyName returns null. Example: entries with lastJob
	 * "0", "1", "1" give the second entry's company. Each entry's lastJob must be non-null,
	 * because equals is called on it.
	 */
	public String getLastCompany() {
		String lastCompany = "";
		for (int i = 0; i < getUserJobs().size(); i++) {
			if (getUserJobs().get(i).getLastJob().equals("1")) {
				lastCompany = getUserJobs().get(i).getCompanyName();
				break;
			}
		}
		return lastCompany;

	}

	/**
	 * Same selection as getLastCompany, first entry with lastJob "1" in list order, but returns
	 * companyTitle, with "" when nothing matches and the same non-null requirements on userJobs
	 * and lastJob.
	 */
	public String getLastTitle() {
		String lastTitle = "";
		for (int i = 0; i < getUserJobs().size(); i++) {
			if (getUserJobs().get(i).getLastJob().equals("1")) {
				lastTitle = getUserJobs().get(i).getCompanyTitle();
				break;
			}
		}
		return lastTitle;

	}

	/**
	 * True only when description is null or empty per TextUtils.isEmpty and both userEdus and
	 * userJobs are null or empty; any one of the three being present makes it false. Example:
	 * description "", userEdus null, userJobs with one entry gives false. Unlike the two scans
	 * above, it accepts null lists.
	 */
	public boolean isNoData() {
		return TextUtils.isEmpty(getDescription()) && (getUserEdus() == null || getUserEdus().size() <= 0) && (getUserJobs() == null || getUserJobs().size() <= 0);

	}


	/**
	 * Lists fields in a fixed order that differs from declaration order. idcard and payPassword
	 * print as *** when set and as null when unset, so their values never appear in this string.
	 * The job and education entries define no toString of their own here, so inside the lists they
	 * print as class name and hash code.
	 */
	@Override
	public String toString() {
		return "MyInfoData{" +
				"province='" + province + '\'' +
				", city='" + city + '\'' +
				", gender='" + gender + '\'' +
				", major='" + major + '\'' +
				", totalMoney='" + totalMoney + '\'' +
				", photo='" + photo + '\'' +
				", school='" + school + '\'' +
				", phone='" + phone + '\'' +
				", nikename='" + nikename + '\'' +
				", name='" + name + '\'' +
				", expectPosition='" + expectPosition + '\'' +
				", expectIndustry='" + expectIndustry + '\'' +
				", graduation='" + graduation + '\'' +
				", degree='" + degree + '\'' +
				", wxstatus='" + wxstatus + '\'' +
				", wbstatus='" + wbstatus + '\'' +
				", qqstatus='" + qqstatus + '\'' +
				", description='" + description + '\'' +
				", expectCareer='" + expectCareer + '\'' +
				", expectRegion='" + expectRegion + '\'' +
				", expectSalary='" + expectSalary + '\'' +
				", contactEmail='" + contactEmail + '\'' +
				", contactPhone='" + contactPhone + '\'' +
				", releaseCourseNum=" + releaseCourseNum +
				", answerConsultNum=" + answerConsultNum +
				", enteredCourseNum=" + enteredCourseNum +
				", submitConsultNum=" + submitConsultNum +
				", daCall='" + daCall + '\'' +
				", biXin='" + biXin + '\'' +
				", industryList=" + industryList +
				", userJobs=" + userJobs +
				", userEdus=" + userEdus +
				", imPrice='" + imPrice + '\'' +
				", conName='" + conName + '\'' +
				", idcard='" + (idcard == null ? null : "***") + '\'' +
				", labelOne='" + labelOne + '\'' +
				", labelTwo='" + labelTwo + '\'' +
				", realnameVerify='" + realnameVerify + '\'' +
				", rlreason='" + rlreason + '\'' +
				", resumeProjects='" + resumeProjects + '\'' +
				", payPassword='" + (payPassword == null ? null : "***") + '\'' +
				", resumeEdus='" + resumeEdus + '\'' +
				", manageLife='" + manageLife + '\'' +
				", worklife='" + worklife + '\'' +
				", modifytime='" + modifytime + '\'' +
				", idcardFront='" + idcardFront + '\'' +
				", userShareUrl='" + userShareUrl + '\'' +
				", industryCode='" + industryCode + '\'' +
				", industryName='" + industryName + '\'' +
				", industrySubCode='" + industrySubCode + '\'' +
				", industrySubName='" + industrySubName + '\'' +
				", consultantUrl='" + consultantUrl + '\'' +
				'}';
	}
}
