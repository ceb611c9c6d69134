/*
 * Holds two text flags: whether the profile is complete and whether a resume was sent.
 */
package info.belmeza.novice.bean;

public class IsDeliverInfoData {
	/**
	 * "dataComplete": "是否完善",
	 */
	private String dataComplete;

	/**
	 * The flags are strings, not booleans, so compare their text.
	 */
	public void setDataComplete(String dataComplete) {
		this.dataComplete = dataComplete;
	}

	public String getDataComplete() {
		return dataComplete;
	}

	/**
	 * "sendResume": "是否投递简历"
	 */
	private String sendResume;

	public void setSendResume(String sendResume) {
		this.sendResume = sendResume;
	}

	public String getSendResume() {
		return sendResume;
	}
}
