/*
 * Holds one company record: contact details, address, industry, scale, logo and introduction as
 * strings, plus picture and product lists. It implements Serializable so a record can be written
 * out whole. Every field value must therefore be serializable too, including the PictureList and
 * ProductList elements and the List implementations actually stored. Fields start null and change
 * only through their setters.
 */
package info.belmeza.novice.bean;

import info.belmeza.novice.business.company.bean.PictureList;
import info.belmeza.novice.business.company.bean.ProductList;

import java.io.Serializable;
import java.util.List;

/**
 * 企业列表实体
 * 
 */
public class CompanyInfoData implements Serializable {
	
	/**
	 * Null until set; a serialized record carries whichever list object was assigned, so that list
	 * must itself be serializable or writing the record fails with NotSerializableException.
	 */
	private List<PictureList> pictureList;
	
	private List<ProductList> productList;

	public List<PictureList> getPictureList() {
		return pictureList;
	}

	public void setPictureList(List<PictureList> pictureList) {
		this.pictureList = pictureList;
	}

	public List<ProductList> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductList> productList) {
		this.productList = productList;
	}
	
	/**
	 * "positionNum": "职位数量",
	 */
	private String positionNum;

	/**
	 * Position count comes back as text; parse it before numeric use, and expect a
	 * NumberFormatException on null or non-digit values.
	 */
	public String getPositionNum() {
		return positionNum;
	}

	public void setPositionNum(String positionNum) {
		this.positionNum = positionNum;
	}

	/**
	 * Mobile number is stored separately from comPhone; the two are independent and neither is
	 * filled from the other.
	 */
	private String mobilePhone;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	/**
	 * "city": 城市
	 */
	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * "comNatureName": 企业性质,
	 */
	private String comNatureName;

	public String getComNatureName() {
		return comNatureName;
	}

	public void setComNatureName(String comNatureName) {
		this.comNatureName = comNatureName;
	}

	/**
	 * "comPhone": 企业电话,
	 */
	private String comPhone;

	public void setComPhone(String comPhone) {
		this.comPhone = comPhone;
	}

	public String getComPhone() {
		return comPhone;
	}

	/**
	 * "comAddress": 企业地址,
	 */
	private String comAddress;

	public void setComAddress(String comAddress) {
		this.comAddress = comAddress;
	}

	public String getComAddress() {
		return comAddress;
	}

	/**
	 * "industryName": 所属行业,
	 */
	private String industryName;

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getIndustryName() {
		return industryName;
	}

	/**
	 * "officialWebsite": 官网,
	 */
	private String officialWebsite;

	public void setOfficialWebsite(String officialWebsite) {
		this.officialWebsite = officialWebsite;
	}

	public String getOfficialWebsite() {
		return officialWebsite;
	}

	/**
	 * "comAccount": 企业账号,
	 */
	private String comAccount;

	public void setComAccount(String comAccount) {
		this.comAccount = comAccount;
	}

	public String getComAccount() {
		return comAccount;
	}

	/**
	 * "comName": 企业名称,
	 */
	private String comName;

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getComName() {
		return comName;
	}

	/**
	 * "comIntroduce": 企业简介,
	 */
	private String comIntroduce;

	public void setComIntroduce(String comIntroduce) {
		this.comIntroduce = comIntroduce;
	}

	public String getComIntroduce() {
		return comIntroduce;
	}

	/**
	 * "comLogo": 企业Logo,
	 */
	private String comLogo;

	public void setComLogo(String comLogo) {
		this.comLogo = comLogo;
	}

	public String getComLogo() {
		return comLogo;
	}

	/**
	 * "comEmail": 企业邮箱,
	 */
	private String comEmail;

	public void setComEmail(String comEmail) {
		this.comEmail = comEmail;
	}

	public String getComEmail() {
		return comEmail;
	}

	/**
	 * "scaleNum": 规模数量
	 */
	private String scaleNum;

	/**
	 * Scale is text as well, so a value like "500" must be converted before sizes are compared.
	 */
	public void setScaleNum(String scaleNum) {
		this.scaleNum = scaleNum;
	}

	public String getScaleNum() {
		return scaleNum;
	}

}
