/*
 * Response wrapper for the consult-time check, carrying its records as a list that is read and
 * replaced through one getter and setter pair.
 */
package info.belmeza.novice.bean;

import info.belmeza.novice.bean.search.CheckConsultData;

import java.util.List;

/**
 * 申请咨询检测咨询时间接口返回对象
 * 
 */
public class CheckConsult extends BaseResponse {
	private List<CheckConsultData> data;

	public List<CheckConsultData> getData() {
		return data;
	}

	public void setData(List<CheckConsultData> data) {
		this.data = data;
	}
}
