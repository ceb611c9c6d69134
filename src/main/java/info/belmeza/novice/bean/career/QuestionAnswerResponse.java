/*
 * Extends BaseResponse with a list of AnswerListDetail entries. Because data has package access,
 * code in this package can bypass the accessors.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class QuestionAnswerResponse extends BaseResponse {
    List<AnswerListDetail> data;

    public List<AnswerListDetail> getData() {
        return data;
    }

    public void setData(List<AnswerListDetail> data) {
        this.data = data;
    }
}
