/*
 * Response wrapper carrying a list of company records through a plain getter and setter.
 */
package info.belmeza.novice.bean;

import java.util.List;

/**
 * 企业列表接口返回实体
 * 
 */
public class CompanyInfo extends BaseResponse {
	private List<CompanyInfoData> data;

	public void setData(List<CompanyInfoData> data) {
		this.data = data;
	}

	public List<CompanyInfoData> getData() {
		return data;
	}
}
