/*
 * Extends BaseResponse with a list of AskDetailsInfoData records, stored and returned as the same
 * reference without copying.
 */
package info.belmeza.novice.bean.quickanwer;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class AskDetailsInfo extends BaseResponse {
      
    private List<AskDetailsInfoData> data;

    public void setData(List<AskDetailsInfoData> data) {
        this.data = data;
    }

    public List<AskDetailsInfoData> getData() {
        return this.data;
    }
     
}
