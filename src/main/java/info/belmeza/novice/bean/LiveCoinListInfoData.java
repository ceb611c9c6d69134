/*
 * Holds one commission record: time, trade type, title, price, gift name, codes and an int count;
 * every field is text except that count.
 */
package info.belmeza.novice.bean;

public class LiveCoinListInfoData {
	/*
	 * - "createTime": "时间", - "title": "标题", - "price": "金额", -
	 * "ocoinCode": "道宝编码", - "ocoinNum": 10, - "liveCode": "线上宣讲会编码"
	 */
	private String createTime;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * tradeType
	 */
	private String tradeType;

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeType() {
		return tradeType;
	}

	/**
	 * title
	 */
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * price
	 */
	private String price;

	/**
	 * Price is text, for example "10.00"; parse it with BigDecimal before summing so decimal
	 * amounts stay exact.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * ocoinCode
	 */
	private String ocoinCode;

	public void setOcoinCode(String ocoinCode) {
		this.ocoinCode = ocoinCode;
	}

	public String getOcoinCode() {
		return ocoinCode;
	}

	/**
	 * ocoinNum
	 */
	private int ocoinNum;

	/**
	 * ocoinNum is an int, so a missing value reads 0 and cannot be told apart from a real zero.
	 */
	public void setOcoinNum(int ocoinNum) {
		this.ocoinNum = ocoinNum;
	}

	public int getOcoinNum() {
		return ocoinNum;
	}

	/**
	 * liveCode
	 */
	private String liveCode;

	public void setLiveCode(String liveCode) {
		this.liveCode = liveCode;
	}

	public String getLiveCode() {
		return liveCode;
	}

	private String giftName;

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftName() {
		return giftName;
	}

}
