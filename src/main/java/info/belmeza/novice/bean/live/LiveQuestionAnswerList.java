/*
 * Mutable holder pairing an answer's content string with its id string; each setter stores its
 * argument as given and each getter returns it.
 */
package info.belmeza.novice.bean.live;

public class LiveQuestionAnswerList {

	private String ansContent;

	private String ansId;

	public void setAnsContent(String ansContent) {
		this.ansContent = ansContent;
	}

	public String getAnsContent() {
		return this.ansContent;
	}

	public void setAnsId(String ansId) {
		this.ansId = ansId;
	}

	public String getAnsId() {
		return this.ansId;
	}

}
