/*
 * Adds to BaseResponse a list of TalentsData rows, which it stores and returns by reference with
 * no checks.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class TalentsResponse extends BaseResponse {
    private List<TalentsData> data;

    public void setData(List<TalentsData> data) {
        this.data = data;
    }
    public List<TalentsData> getData() {
        return data;
    }
}
