/*
 * Adds a list of RankingInfoData to BaseResponse and is Serializable, so Java serialization of
 * this object also writes the list and each of its entries.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.List;

public class RankingInfo extends BaseResponse implements Serializable {
    private List<RankingInfoData> data;

    public void setData(List<RankingInfoData> data) {
        this.data = data;
    }

    public List<RankingInfoData> getData() {
        return data;
    }
}
