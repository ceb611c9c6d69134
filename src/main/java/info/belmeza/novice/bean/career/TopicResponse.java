/*
 * Extends BaseResponse with a list of ParentsTopic entries; the list is stored and returned by
 * reference, null until set.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class TopicResponse extends BaseResponse {
    private List<ParentsTopic> data;
    public List<ParentsTopic> getData() {
        return data;
    }

    public void setData(List<ParentsTopic> data) {
        this.data = data;
    }
}
