/*
 * Holds one entry of the user's consult list: a counsellor name, a photo and an int comment count
 * that reads 0 until set.
 */
package info.belmeza.novice.bean;

/**
 * 我的咨询接口返回实体
 * 
 */
public class ConList {
	private int commentNum;

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	private String conPhoto;

	public void setConPhoto(String conPhoto) {
		this.conPhoto = conPhoto;
	}

	public String getConPhoto() {
		return conPhoto;
	}

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
