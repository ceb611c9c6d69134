/*
 * Wraps a flat list of CareerIndexAnswer entries in a BaseResponse subtype, without the
 * hot-recommendation list that CareerIndexAnswerData adds.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class CareerIndexAnswerResponse extends BaseResponse {
    private List<CareerIndexAnswer> data;

    public List<CareerIndexAnswer> getData() {
        return data;
    }

    public void setData(List<CareerIndexAnswer> data) {
        this.data = data;
    }
}
