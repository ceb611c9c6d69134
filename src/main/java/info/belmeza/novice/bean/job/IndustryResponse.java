/*
 * Carries a response's industry list and, on request, returns a new list that puts an extra entry
 * with code "0" ahead of the stored entries, leaving the stored list unchanged.
 */
package info.belmeza.novice.bean.job;

import info.belmeza.novice.bean.BaseResponse;

import java.util.ArrayList;

public class IndustryResponse extends BaseResponse {
    private ArrayList<Industry> data;

    public ArrayList<Industry> getData() {
        return data;
    }

    public void setData(ArrayList<Industry> data) {
        this.data = data;
    }

    /**
     * 获取行业列表
     */
    public ArrayList<Industry> getIndustryList() {
        // Null data yields null, not a list holding only the extra entry.
        if (data == null) {
            return null;
        }

        // 添加“全部”选项
        ArrayList<Industry> industryList = new ArrayList<>();
        Industry all = new Industry();
        all.setIndustryCode("0");
        all.setIndustryName("全部");
        industryList.add(0, all);

        industryList.addAll(data);
        return industryList;
    }
}
