/*
 * Holds one order record: times, status strings, price, course identifiers, and details of both
 * the instructor side (the con-prefixed fields) and the user side. Every member is a getter or
 * setter that stores a String unchanged, with no parsing, so prices and times stay text. It does
 * not implement Serializable, unlike the profile beans.
 */
package info.belmeza.novice.bean;

public class OrderInfoData {
	private String orderTime;
	private String orderStatus;
	/**
	 * Text, so callers must parse it before any arithmetic; a null or malformed value is not
	 * caught here.
	 */
	private String price;
	private String title;//课程名称
	private String consultCode;//课程编号
	private String conPhoto;//课程讲师图像
	private String conSchool;
	private String conName;//讲师名字
	private String textContent;
	private String userName;

	private String userPhoto;
	private String userSchool;
	private String conapprise;

	private String companyName;//公司名称

	private String biaoti;
	private String userCode;
	/**
	 * Backs both the Consultant and Consultants accessor pairs below.
	 */
	private String consultantCode;

	/**
	 * refundTime and suborderStatus are set separately from orderTime and orderStatus, and nothing
	 * here keeps the two statuses consistent.
	 */
	private String refundTime;//退款时间
	private String suborderStatus;//退款状态

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	private String major;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	private String imPrice;
	public String getConapprise() {
		return conapprise;
	}

	public void setConapprise(String conapprise) {
		this.conapprise = conapprise;
	}

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public String getBiaoti() {
		return biaoti;
	}

	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	/**
	 * Reads and writes the same consultantCode field as getConsultantCode and setConsultantCode,
	 * so both pairs always return the same value and a write through either replaces it for both.
	 */
	public String getConsultantsCode() {
		return consultantCode;
	}

	public void setConsultantsCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserSchool(String userSchool) {
		this.userSchool = userSchool;
	}

	public String getUserSchool() {
		return userSchool;
	}

	public void setImPrice(String imPrice) {
		this.imPrice = imPrice;
	}

	public String getImPrice() {
		return imPrice;
	}
	
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getOrderTime() {
		return orderTime;
	}
	
	
	public void setConSchool(String conSchool) {
		this.conSchool = conSchool;
	}
	public String getConSchool() {
		return conSchool;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setAskType(String askType) {
		this.askType = askType;
	}
	public String getAskType() {
		return askType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setConsultCode(String consultCode) {
		this.consultCode = consultCode;
	}
	public String getConsultCode() {
		return consultCode;
	}
	public void setConPhoto(String conPhoto) {
		this.conPhoto = conPhoto;
	}
	public String getConPhoto() {
		return conPhoto;
	}
	
	public void setConName(String conName) {
		this.conName = conName;
	}
	public String getConName() {
		return conName;
	}
	
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	public String getTextContent() {
		return textContent;
	}

	/**
	 * A String rather than a boolean, so callers must compare its text to tell free orders apart.
	 */
	private String isfreeOrder;
	
	public void setIsfreeOrder(String isfreeOrder) {
		this.isfreeOrder = isfreeOrder;
	}
	public String getIsfreeOrder() {
		return isfreeOrder;
	}
	

	private String askType;
	
	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}
	public String getRefundTime() {
		return refundTime;
	}
	
	public void setSuborderStatus(String suborderStatus) {
		this.suborderStatus = suborderStatus;
	}
	public String getSuborderStatus() {
		return suborderStatus;
	}
}
