/*
 * Response type that also implements Serializable and carries a list of ResumeInfoData entries in
 * data, set and read through plain accessors.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ResumeInfo extends BaseResponse implements Serializable {
    private List<ResumeInfoData> data;

    public void setData(List<ResumeInfoData> data) {
        this.data = data;
    }

    public List<ResumeInfoData> getData() {
        return data;
    }
}
