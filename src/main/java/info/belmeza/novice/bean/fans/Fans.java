/*
 * Extends BaseResponse with a list of FansData records, stored as given and null until set.
 */
package info.belmeza.novice.bean.fans;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class Fans extends BaseResponse {

    private List<FansData> data;

    public void setData(List<FansData> data) {
        this.data = data;
    }

    public List<FansData> getData() {
        return data;
    }
}
