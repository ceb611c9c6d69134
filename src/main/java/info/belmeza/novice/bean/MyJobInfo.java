/*
 * Response wrapper extending BaseResponse whose data field carries a list of MyJobInfoData, stored
 * and returned as given.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.List;

public class MyJobInfo extends BaseResponse implements Serializable {

	public List<MyJobInfoData> getData() {
		return data;
	}

	public void setData(List<MyJobInfoData> data) {
		this.data = data;
	}

	private List<MyJobInfoData> data;

}
