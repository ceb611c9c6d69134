/*
 * Response wrapper carrying resume delivery records as a list of JDListInfoData.
 */
package info.belmeza.novice.bean;

import java.util.List;

/**
 * 查看简历投递信息列表接口返回实体
 * 
 */
public class JDListInfo extends BaseResponse {
	private List<JDListInfoData> data;

	public void setData(List<JDListInfoData> data) {
		this.data = data;
	}

	public List<JDListInfoData> getData() {
		return data;
	}
}
