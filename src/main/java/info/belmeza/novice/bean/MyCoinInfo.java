/*
 * Adds a list of MyCoinInfoData entries to BaseResponse; setData and getData share one reference.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class MyCoinInfo extends BaseResponse {

    private List<MyCoinInfoData> data;

    public void setData(List<MyCoinInfoData> data) {
        this.data = data;
    }

    public List<MyCoinInfoData> getData() {
        return data;
    }
}
