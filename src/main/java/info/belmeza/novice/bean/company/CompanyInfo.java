/*
 * Although named like a data item, extends BaseResponse and carries a list of CompanyInfoData
 * entries, stored and returned by reference.
 */
package info.belmeza.novice.bean.company;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class CompanyInfo extends BaseResponse{

    private List<CompanyInfoData> data;

    public void setData(List<CompanyInfoData> data) {
        this.data = data;
    }

    public List<CompanyInfoData> getData() {
        return data;
    }

}
