package info.belmeza.novice.bean.simtest;

import info.belmeza.novice.bean.BaseResponse;

/**
 * Adds a single SimTestDetail, not a list, to BaseResponse as its data.
 */
public class SimTestDetailResponse extends BaseResponse {
	private SimTestDetail data;
	public void setData(SimTestDetail data){
	 this.data = data;
	 }
	 public SimTestDetail getData(){
	 return data;
	 }

}
