/*
 * Extends BaseResponse with a list of NewsInfoData records, stored and returned as the same
 * reference without copying.
 */
package info.belmeza.novice.bean.news;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class NewsInfo extends BaseResponse {
      
    private List<NewsInfoData> data;

    public List<NewsInfoData> getData() {
        return data;
    }

    public void setData(List<NewsInfoData> data) {
        this.data = data;
    }
     
}
