/*
 * Adds a list of StuMyConInfoData to BaseResponse; data is null until setData runs.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class StuMyConInfo extends BaseResponse {

    private List<StuMyConInfoData> data;

    public void setData(List<StuMyConInfoData> data) {
        this.data = data;
    }

    public List<StuMyConInfoData> getData() {
        return data;
    }


}
