/*
 * Adds a list of LiveQuestionInfoData to BaseResponse. Because it is Serializable, the list and
 * its items must serialize too.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.List;

public class LiveQuestionInfo extends BaseResponse implements Serializable{

    private List<LiveQuestionInfoData> data;

    public void setData(List<LiveQuestionInfoData> data) {
        this.data = data;
    }

    public List<LiveQuestionInfoData> getData() {
        return data;
    }
}
