/*
 * Extends BaseResponse with a list of AboutMeInfoData records, stored and returned as the same
 * reference without copying.
 */
package info.belmeza.novice.bean.quickanwer;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class AboutMeInfo extends BaseResponse {

	private List<AboutMeInfoData> data;

	public void setData(List<AboutMeInfoData> data) {
		this.data = data;
	}

	public List<AboutMeInfoData> getData() {
		return this.data;
	}

}
