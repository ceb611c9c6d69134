/*
 * Adds a list of MyCounselorInfoData entries to BaseResponse, stored and returned without copying.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class MyCounselorInfo extends BaseResponse {

    private List<MyCounselorInfoData> data;

    public void setData(List<MyCounselorInfoData> data) {
        this.data = data;
    }

    public List<MyCounselorInfoData> getData() {
        return data;
    }
}
