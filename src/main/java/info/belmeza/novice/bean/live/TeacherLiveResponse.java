/*
 * Extends BaseResponse with a list of TeacherLive groups, stored and returned as the same
 * reference without copying.
 */
package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class TeacherLiveResponse extends BaseResponse {
	private List<TeacherLive> data;

	public void setData(List<TeacherLive> data) {
		this.data = data;
	}

	public List<TeacherLive> getData() {
		return this.data;
	}

}
