/*
 * Holds one summary record as twelve String fields: several counts and amounts, a price, a title,
 * a cover URL and an oCoin value. Each setter stores its argument as given and each getter returns
 * the field, with no parsing, validation or derived value. LiveSumInfo carries a list of these
 * records. The class keeps no state beyond its fields, so setters may be called in any order and
 * any field may be left null.
 */
package info.belmeza.novice.bean.live;

public class LiveSumInfoData {
	/**
	 * Counts and amounts are kept as text, so no arithmetic or range check happens here. A caller
	 * that needs numbers must parse them and handle null or non-numeric text itself; for example
	 * "12" and "3" compare as text with "12" first.
	 */
	private String amountUnstatemente;
	private String realCount;
	private String totalCount;
	private String amountStatemented;
	private String replayAmount;
	private String totalAmount;
	private String realAmount;
	private String replayCount;
	private String price;
	private String title;
	private String coverUrl;
	private String oCoin;

	public void setAmountUnstatemente(String amountUnstatemente) {
		this.amountUnstatemente = amountUnstatemente;
	}

	public String getAmountUnstatemente() {
		return this.amountUnstatemente;
	}

	public void setRealCount(String realCount) {
		this.realCount = realCount;
	}

	public String getRealCount() {
		return this.realCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalCount() {
		return this.totalCount;
	}

	public void setAmountStatemented(String amountStatemented) {
		this.amountStatemented = amountStatemented;
	}

	public String getAmountStatemented() {
		return this.amountStatemented;
	}

	public void setReplayAmount(String replayAmount) {
		this.replayAmount = replayAmount;
	}

	public String getReplayAmount() {
		return this.replayAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalAmount() {
		return this.totalAmount;
	}

	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount;
	}

	public String getRealAmount() {
		return this.realAmount;
	}

	public void setReplayCount(String replayCount) {
		this.replayCount = replayCount;
	}

	public String getReplayCount() {
		return this.replayCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return this.price;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverUrl() {
		return this.coverUrl;
	}

	/**
	 * The accessor names keep the field's lowercase leading 'o' (setoCoin/getoCoin), so renaming
	 * them to setOCoin/getOCoin would change the public method names.
	 */
	public void setoCoin(String oCoin) {
		this.oCoin = oCoin;
	}

	public String getoCoin() {
		return this.oCoin;
	}

}
