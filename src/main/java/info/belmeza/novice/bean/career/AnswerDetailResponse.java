/*
 * Wraps a list of AnswerDetail objects in a BaseResponse subtype with one getter and one setter.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class AnswerDetailResponse extends BaseResponse{
    private List<AnswerDetail> data;

    public void setData(List<AnswerDetail> data) {
        this.data = data;
    }

    public List<AnswerDetail> getData() {
        return data;
    }
}
