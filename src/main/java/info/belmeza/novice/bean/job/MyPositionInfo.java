/*
 * Carries a response's list of MyPositionInfoData entries in data, with a plain setter and getter
 * and no extra handling.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class MyPositionInfo extends BaseResponse {
    private List<MyPositionInfoData> data;

    public void setData(List<MyPositionInfoData> data) {
        this.data = data;
    }

    public List<MyPositionInfoData> getData() {
        return data;
    }
}
