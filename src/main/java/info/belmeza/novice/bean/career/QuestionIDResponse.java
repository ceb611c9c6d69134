/*
 * Extends BaseResponse with a list of QuestionID entries, stored and returned by reference, null
 * until setData is called.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class QuestionIDResponse extends BaseResponse {

    private List<QuestionID> data;

    public void setData(List<QuestionID> data) {
        this.data = data;
    }

    public List<QuestionID> getData() {
        return data;
    }
}
