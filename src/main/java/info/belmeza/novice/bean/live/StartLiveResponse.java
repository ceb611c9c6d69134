/*
 * Extends BaseResponse with a list of PublicUrl entries, stored and returned as the same reference
 * without copying.
 */
package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class StartLiveResponse extends BaseResponse {
	private List<PublicUrl> data;

	public List<PublicUrl> getData() {
		return data;
	}

	public void setData(List<PublicUrl> data) {
		this.data = data;
	}

}
