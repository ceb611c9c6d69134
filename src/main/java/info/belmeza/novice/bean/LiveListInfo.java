/*
 * Adds a list of LiveListInfoData entries to BaseResponse; setData stores the list and getData
 * returns that same reference.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class LiveListInfo extends BaseResponse{

    private List<LiveListInfoData> data;

    public void setData(List<LiveListInfoData> data) {
        this.data = data;
    }

    public List<LiveListInfoData> getData() {
        return data;
    }
}
