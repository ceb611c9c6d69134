/*
 * Extends BaseResponse with a list of TopicInfoData entries; getData returns the stored reference,
 * null until setData is called.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class TopicInfoResponse extends BaseResponse {
    private List<TopicInfoData> data;

    public List<TopicInfoData> getData() {
        return data;
    }

    public void setData(List<TopicInfoData> data) {
        this.data = data;
    }
}
