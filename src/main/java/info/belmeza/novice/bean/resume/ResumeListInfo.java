/*
 * Adds a list of ResumeListData rows to BaseResponse; getData returns the stored list itself, not
 * a copy.
 */
package info.belmeza.novice.bean.resume;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class ResumeListInfo extends BaseResponse {
	private List<ResumeListData> data;
	public void setData(List<ResumeListData> data){
	 this.data = data;
	 }
	 public List<ResumeListData> getData(){
	 return data;
	 }

}
