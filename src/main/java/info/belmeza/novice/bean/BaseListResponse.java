package info.belmeza.novice.bean;

import java.util.List;

/**
 * The envelope of {@link BaseResponse} whose "data" is a list of T.
 */
public class BaseListResponse<T> extends BaseResponse {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
