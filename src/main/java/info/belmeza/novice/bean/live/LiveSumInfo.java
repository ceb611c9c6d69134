/*
 * Extends BaseResponse with one list of LiveSumInfoData records, stored and returned as the same
 * reference without copying.
 */
package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class LiveSumInfo extends BaseResponse{
	
	private List<LiveSumInfoData> data;

	public void setData(List<LiveSumInfoData> data) {
		this.data = data;
	}

	public List<LiveSumInfoData> getData() {
		return this.data;
	}

}
