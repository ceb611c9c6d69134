/*
 * Adds a list of MyInfoData to BaseResponse and is Serializable with a fixed serialVersionUID.
 */
package info.belmeza.novice.bean;

import java.io.Serializable;
import java.util.List;

public class MyInfo extends BaseResponse implements Serializable {

    /**
     * Kept fixed so that adding fields does not break reading earlier serialized copies.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    private List<MyInfoData> data;

    public void setData(List<MyInfoData> data) {
        this.data = data;
    }

    public List<MyInfoData> getData() {
        return data;
    }
}
