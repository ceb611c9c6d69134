/*
 * Adds a list of CompanyLive entries to BaseResponse; the data field is package-private, so
 * same-package code can reach it directly.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class SearchCompanyLiveResponse extends BaseResponse {
    List<CompanyLive> data;

    public List<CompanyLive> getData() {
        return data;
    }

    public void setData(List<CompanyLive> data) {
        this.data = data;
    }
}
