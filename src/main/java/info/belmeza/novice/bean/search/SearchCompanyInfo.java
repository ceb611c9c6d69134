/*
 * Adds a list of SearchCompanyInfoData items to BaseResponse; data stays null until setData is
 * called.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class SearchCompanyInfo extends BaseResponse {
	private List<SearchCompanyInfoData> data;
	public void setData(List<SearchCompanyInfoData> data){
	 this.data = data;
	 }
	 public List<SearchCompanyInfoData> getData(){
	 return data;
	 }

}
