/*
 * Extends BaseResponse with a list of QuestionDetailData entries, each carrying question info and
 * an answer list. data has package access.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class QuestionDetailResponse extends BaseResponse {
    List<QuestionDetailData> data;

    public List<QuestionDetailData> getData() {
        return data;
    }

    public void setData(List<QuestionDetailData> data) {
        this.data = data;
    }
}
