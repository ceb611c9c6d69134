/*
 * Wraps a list of CareerNotice objects in a BaseResponse subtype, exposed through one getter and
 * one setter.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class CareerNoticeResponse extends BaseResponse {
    private List<CareerNotice> data;

    public List<CareerNotice> getData() {
        return data;
    }

    public void setData(List<CareerNotice> data) {
        this.data = data;
    }
}
