/*
 * Extends BaseResponse with a list of AskCommentInfoData records, stored and returned as the same
 * reference without copying.
 */
package info.belmeza.novice.bean.quickanwer;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class AskCommentInfo extends BaseResponse {

	private List<AskCommentInfoData> data;

	public void setData(List<AskCommentInfoData> data) {
		this.data = data;
	}

	public List<AskCommentInfoData> getData() {
		return this.data;
	}

}
