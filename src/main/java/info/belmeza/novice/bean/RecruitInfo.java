/*
 * Adds a list of RecruitInfoData to BaseResponse and is Serializable, so Java serialization of
 * this object also writes the list and its entries.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.List;

public class RecruitInfo extends BaseResponse implements Serializable {
    private List<RecruitInfoData> data;

    public void setData(List<RecruitInfoData> data) {
        this.data = data;
    }

    public List<RecruitInfoData> getData() {
        return data;
    }
}
