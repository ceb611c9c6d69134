/*
 * Wraps a single CareerIndexAnswerData object, rather than a list, in a BaseResponse subtype, so
 * both lists come through one getData call.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

//生涯问答新接口
public class CareerIndexAnswerNewResponse extends BaseResponse {
    private CareerIndexAnswerData data;

    public void setData(CareerIndexAnswerData data) {
        this.data = data;
    }

    public CareerIndexAnswerData getData() {
        return data;
    }
}
