/*
 * Holds one appraisal left on a teacher: who wrote it (role, nickname, photo, gender, place),
 * when, and what scores and text it gave. Every value is a string, including numeric ones such as
 * satisfaction and appraise, so callers must parse them before comparing or summing. Fields start
 * null and change only through their setters.
 */
package info.belmeza.novice.bean;

/**
 * 教师评价实体类
 * 
 */
public class ComInfoDataAppriselist {
	/**
	 * 发表时间
	 */
	private String appraiseTime;

	public void setAppraiseTime(String appraiseTime) {
		this.appraiseTime = appraiseTime;
	}

	public String getAppraiseTime() {
		return appraiseTime;
	}

	/**
	 * 评价用户角色(0:学生  1:老师)
	 */
	private String userRole;

	/**
	 * Role arrives as text, so compare it with "0" or "1" as strings; a null role matches neither.
	 */
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getUserRole() {
		return userRole;
	}

	/**
	 * 头像
	 */
	private String photo;

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * "requirements": "20",
	 */
	private String requirements;

	public void setRequirements(String requirements) {
		this.requirements = requirements;
	}

	public String getRequirements() {
		return requirements;
	}

	/**
	 * "city": "长沙",
	 */
	private String city;

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	/**
	 * "content": "老师讲课非常棒",
	 */
	private String content;

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	/**
	 * "satisfaction": "80",
	 */
	private String satisfaction;

	/**
	 * Parse before use: Integer.parseInt("80") gives 80, while a null or empty value throws
	 * NumberFormatException.
	 */
	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	/**
	 * "consultCode": "123",
	 */
	private String consultCode;

	public void setConsultCode(String consultCode) {
		this.consultCode = consultCode;
	}

	public String getConsultCode() {
		return consultCode;
	}

	/**
	 * "province": "湖南",
	 */
	private String province;

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * "serviceAttitude": "好",
	 */
	private String serviceAttitude;

	public void setServiceAttitude(String serviceAttitude) {
		this.serviceAttitude = serviceAttitude;
	}

	public String getServiceAttitude() {
		return serviceAttitude;
	}

	/**
	 * "gender": "0",
	 */
	private String gender;

	/**
	 * Gender is a code string such as the quoted "0"; compare it as a string with equals.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	/**
	 * "nikename": "班群",
	 */
	private String nikename;

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public String getNikename() {
		return nikename;
	}

	/**
	 * "appraise": "4"
	 */
	private String appraise;

	/**
	 * Same text-number rule: "4" must be parsed before it can be compared against another rating.
	 */
	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}

	public String getAppraise() {
		return appraise;
	}
}
