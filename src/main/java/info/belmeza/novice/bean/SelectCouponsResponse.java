/*
 * Adds a list of SelectCoupons to BaseResponse; data is null until setData stores a list.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class SelectCouponsResponse extends BaseResponse {

    private List<SelectCoupons> data;

    public void setData(List<SelectCoupons> mData) {
        this.data = mData;
    }

    public List<SelectCoupons> getData() {
        return this.data;
    }
}
