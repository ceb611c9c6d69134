/*
 * Extends BaseResponse with a list of MyQuestion records; getData returns the reference passed to
 * setData, or null before any call.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class MyQuestionResponse extends BaseResponse {

    private List<MyQuestion> data;

    public void setData(List<MyQuestion> data) {
        this.data = data;
    }

    public List<MyQuestion> getData() {
        return data;
    }

}
