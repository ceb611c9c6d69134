/*
 * Extends BaseResponse with a list of QuickHisrotyInfoData records, stored and returned as the
 * same reference without copying.
 */
package info.belmeza.novice.bean.quickanwer;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class QuickHisrotyInfo extends BaseResponse {
      
    private List<QuickHisrotyInfoData> data;

    public void setData(List<QuickHisrotyInfoData> data) {
        this.data = data;
    }

    public List<QuickHisrotyInfoData> getData() {
        return this.data;
    }
     
}
