/*
 * Response wrapper extending BaseResponse whose data holds a list of OrderInfoData entries.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class OrderInfo extends BaseResponse {

	public List<OrderInfoData> getData() {
		return data;
	}

	public void setData(List<OrderInfoData> data) {
		this.data = data;
	}

	private List<OrderInfoData> data;

}
