/*
 * Extends BaseResponse with a list of CheckInfo entries; setData stores the reference and getData
 * returns it, null until set.
 */
package info.belmeza.novice.bean.company;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class CheckInfoResponse extends BaseResponse {

    private List<CheckInfo> data;

    public void setData(List<CheckInfo> data) {
        this.data = data;
    }

    public List<CheckInfo> getData() {
        return data;
    }

}
