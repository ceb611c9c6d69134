/*
 * Response wrapper carrying commission records as a list of LiveCoinListInfoData entries.
 */
package info.belmeza.novice.bean;

import java.util.List;

/**
 * 道宝提成接口返回实体
 * 
 */
public class LiveCoinListInfo extends BaseResponse {
	private List<LiveCoinListInfoData> data;

	public void setData(List<LiveCoinListInfoData> data) {
		this.data = data;
	}

	public List<LiveCoinListInfoData> getData() {
		return data;
	}
}
