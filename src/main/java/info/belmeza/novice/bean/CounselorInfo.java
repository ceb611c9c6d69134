/*
 * Response wrapper whose payload is a list of RecTeacher entries, used here as the counsellor
 * list.
 */
package info.belmeza.novice.bean;

import info.belmeza.novice.bean.homepage.RecTeacher;

import java.util.List;

/**
 * 获取导师列表接口返回实体
 * 
 */
public class CounselorInfo extends BaseResponse {
	private List<RecTeacher> data;

	public void setData(List<RecTeacher> data) {
		this.data = data;
	}

	public List<RecTeacher> getData() {
		return data;
	}
}
