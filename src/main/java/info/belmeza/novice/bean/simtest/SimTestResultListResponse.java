/*
 * Extends BaseResponse with a data property holding one SimTestResultListMoniUsers, whose getData
 * in turn yields the SimTestResultList items.
 */
package info.belmeza.novice.bean.simtest;

import info.belmeza.novice.bean.BaseResponse;

public class SimTestResultListResponse extends BaseResponse {

    private SimTestResultListMoniUsers data;

    public void setData(SimTestResultListMoniUsers data) {
        this.data = data;
    }

    public SimTestResultListMoniUsers getData() {
        return data;
    }
}
