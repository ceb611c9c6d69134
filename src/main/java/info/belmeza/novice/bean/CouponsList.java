/*
 * Holds one coupon as shown in a coupon list: codes, name, type, money amounts, validity window,
 * status and remark. Money values such as consumeMin, amount and discount are strings like
 * "100.00". Any check that an order meets the minimum must therefore parse them first, for
 * instance with BigDecimal. selectCoupons is an int holding list selection state and starts at 0.
 */
package info.belmeza.novice.bean;

/**
 * 优惠券列表接口类
 * 
 */
public class CouponsList {
	/**
	 * money
	 */
	private String money;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * 选择优惠券的item
	 */
	private int selectCoupons;

	/**
	 * Returns 0 until set, since int fields default to zero; callers cannot tell an unset value
	 * from an explicit 0.
	 */
	public int getSelectCoupons() {
		return selectCoupons;
	}

	public void setSelectCoupons(int selectCoupons) {
		this.selectCoupons = selectCoupons;
	}

	/**
	 * "consumeMin": "100.00",
	 */
	private String consumeMin;

	public void setConsumeMin(String consumeMin) {
		this.consumeMin = consumeMin;
	}

	/**
	 * Minimum spend for the coupon. For example, new BigDecimal("100.00").compareTo(new
	 * BigDecimal("99.50")) is positive, so a 99.50 order falls short. A null value makes the
	 * BigDecimal constructor throw.
	 */
	public String getConsumeMin() {
		return consumeMin;
	}

	/**
	 * "amount": "10.00",
	 */
	private String amount;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * "recieveTime": "接收时间",
	 */
	private String recieveTime;

	public void setRecieveTime(String recieveTime) {
		this.recieveTime = recieveTime;
	}

	public String getRecieveTime() {
		return recieveTime;
	}

	private String couponDetailCode;

	public void setCouponDetailCode(String couponDetailCode) {
		this.couponDetailCode = couponDetailCode;
	}

	public String getCouponDetailCode() {
		return couponDetailCode;
	}

	/**
	 * "discount": "10.00",
	 */
	private String discount;

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * "remark": "备注"
	 */
	private String remark;

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * "validFrom": "有效起始期限"
	 */
	private String validFrom;

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidFrom() {
		return validFrom;
	}

	/**
	 * "userCode": "用户编码",
	 */
	private String userCode;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	/**
	 * "redeemCode": "兑换码",
	 */
	private String redeemCode;

	public void setRedeemCode(String redeemCode) {
		this.redeemCode = redeemCode;
	}

	public String getRedeemCode() {
		return redeemCode;
	}

	/**
	 * "couponType": "优惠券类型",
	 */
	private String couponType;

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponType() {
		return couponType;
	}

	/**
	 * "name": "优惠券名称",
	 */
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * "applyTime": "申请时间",
	 */
	private String applyTime;

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyTime() {
		return applyTime;
	}

	/**
	 * "couponCode": "优惠券编码",
	 */
	private String couponCode;

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponCode() {
		return couponCode;
	}

	/**
	 * "status": "使用状态"未使用0/已使用1
	 */
	private String status;

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Status is a text flag, "0" for unused and "1" for used per the field note; compare it with
	 * equals, because == compares references and separately built strings differ.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * "validTo": "有效过期期限"
	 */
	private String validTo;

	/**
	 * validFrom and validTo are unparsed text; any expiry check needs the caller to parse both
	 * with a matching date format.
	 */
	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public String getValidTo() {
		return validTo;
	}
}
