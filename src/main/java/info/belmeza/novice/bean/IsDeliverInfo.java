/*
 * Response wrapper whose list carries the profile-complete and resume-sent flags.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class IsDeliverInfo extends BaseResponse {
	private List<IsDeliverInfoData> data;

	public void setData(List<IsDeliverInfoData> data) {
		this.data = data;
	}

	public List<IsDeliverInfoData> getData() {
		return data;
	}
}
