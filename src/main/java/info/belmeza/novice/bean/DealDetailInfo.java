/*
 * Response wrapper holding a list of DealDetailInfoData records through one getter and setter.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class DealDetailInfo extends BaseResponse {
	private List<DealDetailInfoData> data;
	public void setData(List<DealDetailInfoData> data) {
		this.data = data;
	}
	public List<DealDetailInfoData> getData() {
		return data;
	}
}
