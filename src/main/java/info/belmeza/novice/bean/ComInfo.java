/*
 * Response wrapper holding a list of teacher info records, exposed through a plain getter and
 * setter.
 */
package info.belmeza.novice.bean;

import java.util.List;

/**
 * 查看教师信息接口返回实体
 * 
 */
public class ComInfo extends BaseResponse {
	private List<ComInfoData> data;

	public void setData(List<ComInfoData> data) {
		this.data = data;
	}

	public List<ComInfoData> getData() {
		return data;
	}

}
