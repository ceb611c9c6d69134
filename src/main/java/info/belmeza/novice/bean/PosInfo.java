/*
 * Response wrapper extending BaseResponse whose data holds a list of PosInfoData entries.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class PosInfo extends BaseResponse {

	public List<PosInfoData> getData() {
		return data;
	}

	public void setData(List<PosInfoData> data) {
		this.data = data;
	}

	private List<PosInfoData> data;

}
