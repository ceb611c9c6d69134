/*
 * Two String values with plain accessors and no logic; unlike the profile beans it does not
 * implement Serializable.
 */
package info.belmeza.novice.bean;

public class OnlineData {
	private String differentTime;
	private String passNum;

	/**
	 * 正在直播的课程与现在的时差
	 */
	public String getDifferentTime() {
		return differentTime;
	}
	/**
	 * 正在直播的课程与现在的时差
	 */
	public void setDifferentTime(String differentTime) {
		this.differentTime = differentTime;
	}

	public String getPassNum() {
		return passNum;
	}

	public void setPassNum(String passNum) {
		this.passNum = passNum;
	}
	
	
}
