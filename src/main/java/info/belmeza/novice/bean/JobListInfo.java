/*
 * Response wrapper holding a list of job postings as JobListInfoData records.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class JobListInfo extends BaseResponse {
	private List<JobListInfoData> data;

	public void setData(List<JobListInfoData> data) {
		this.data = data;
	}

	public List<JobListInfoData> getData() {
		return data;
	}

}
