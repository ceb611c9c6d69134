/*
 * Adds a list of SimTestList items to BaseResponse; getData returns the stored list itself, null
 * until set.
 */
package info.belmeza.novice.bean.simtest;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class SimTestListResponse extends BaseResponse {
	private List<SimTestList> data;
	public void setData(List<SimTestList> data){
	 this.data = data;
	 }
	 public List<SimTestList> getData(){
	 return data;
	 }

}
