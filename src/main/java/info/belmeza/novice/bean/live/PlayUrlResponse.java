/*
 * Extends BaseResponse with a list of PlayUrl entries, stored and returned as the same reference
 * without copying.
 */
package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class PlayUrlResponse extends BaseResponse {
	private List<PlayUrl> data;
	public List<PlayUrl> getData() {
		return data;
	}
	public void setData(List<PlayUrl> data) {
		this.data = data;
	}
}
