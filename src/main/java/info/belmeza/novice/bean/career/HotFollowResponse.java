/*
 * Wraps a list of HotFollow items; data has package access, so classes in this package can read it
 * without getData.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class HotFollowResponse extends BaseResponse {
    List<HotFollow> data;

    public List<HotFollow> getData() {
        return data;
    }

    public void setData(List<HotFollow> data) {
        this.data = data;
    }
}
