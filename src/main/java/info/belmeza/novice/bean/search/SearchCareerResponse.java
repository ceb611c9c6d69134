/*
 * Adds a list of TopicQuestion items to BaseResponse.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.TopicQuestion;

import java.util.List;

public class SearchCareerResponse extends BaseResponse {
    /**
     * No access modifier, so classes in this package can read or replace data without the setter.
     */
    List<TopicQuestion> data;

    public List<TopicQuestion> getData() {
        return data;
    }

    public void setData(List<TopicQuestion> data) {
        this.data = data;
    }
}
