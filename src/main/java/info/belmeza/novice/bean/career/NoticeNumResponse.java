/*
 * Extends BaseResponse with a list of NoticeNumData entries; getData returns the stored list
 * reference, which is null until setData is called.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class NoticeNumResponse extends BaseResponse {
    private List<NoticeNumData> data;


    public List<NoticeNumData> getData() {
        return data;
    }

    public void setData(List<NoticeNumData> data) {
        this.data = data;
    }

}
