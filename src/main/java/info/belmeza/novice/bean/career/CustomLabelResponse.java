/*
 * Wraps a list of CustomLabel objects in a BaseResponse subtype with one getter and one setter.
 */
package info.belmeza.novice.bean.career;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class CustomLabelResponse extends BaseResponse {
    private List<CustomLabel> data;

    public List<CustomLabel> getData() {
        return data;
    }

    public void setData(List<CustomLabel> data) {
        this.data = data;
    }
}
