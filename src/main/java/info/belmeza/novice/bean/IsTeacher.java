/*
 * Holds one real-name verification value as text.
 */
package info.belmeza.novice.bean;

/**
 * 老师是否道宝列表接口返回子实体
 */
public class IsTeacher {
	/**
	 * Package-private field, so same-package code may read it directly, bypassing the getter.
	 */
	String realNameVerify;

	public String getRealNameVerify() {
		return realNameVerify;
	}

	public void setRealNameVerify(String realNameVerify) {
		this.realNameVerify = realNameVerify;
	}
}
