/*
 * Extends BaseResponse and also implements Serializable, carrying a flat list of TeacherHotList
 * entries rather than the grouped lists of TeacherLive.
 */
package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TeacherTypeLiveResponse extends BaseResponse implements Serializable{
	private List<TeacherHotList> data;

	public void setData(List<TeacherHotList> data) {
		this.data = data;
	}

	public List<TeacherHotList> getData() {
		return this.data;
	}

}
