/*
 * Extends BaseResponse with data as a list of StartUpData. The list reference is stored and
 * returned without copying and is null until set.
 */
package info.belmeza.novice.bean.startup;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class StartUpResponse extends BaseResponse{
    private List<StartUpData> data;

    public List<StartUpData> getData() {
        return data;
    }

    public void setData(List<StartUpData> data) {
        this.data = data;
    }
}
