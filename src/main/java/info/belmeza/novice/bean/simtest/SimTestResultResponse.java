/*
 * Extends BaseResponse with one data property of type SimTestResultData, which is null until
 * setData stores it. The accessors add no logic.
 */
package info.belmeza.novice.bean.simtest;

import info.belmeza.novice.bean.BaseResponse;

public class SimTestResultResponse extends BaseResponse{

    private SimTestResultData data;

    public void setData(SimTestResultData data) {
        this.data = data;
    }

    public SimTestResultData getData() {
        return data;
    }
}
