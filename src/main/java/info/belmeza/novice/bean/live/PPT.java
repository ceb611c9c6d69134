/*
 * Describes one picture tied to a live session: its URL, an order value, a live code and a picture
 * code. All four are plain strings with matching getters and setters, and the class is
 * Serializable.
 */
package info.belmeza.novice.bean.live;

import java.io.Serializable;

public class PPT implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized PPT instances stay readable after compatible edits
	 * to the class. Changing the value makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 5247714666080613254L;
	private String picUrl;
	/**
	 * order is text, so sorting on it compares characters rather than numbers: "10" sorts before
	 * "2" unless the value is parsed first.
	 */
	private String order;
	private String liveCode;
	private String picCode;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getLiveCode() {
		return liveCode;
	}

	public void setLiveCode(String liveCode) {
		this.liveCode = liveCode;
	}

	public String getPicCode() {
		return picCode;
	}

	public void setPicCode(String picCode) {
		this.picCode = picCode;
	}
}
