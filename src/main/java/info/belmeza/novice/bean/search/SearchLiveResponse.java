/*
 * Adds a list of Live entries to BaseResponse through a package-private field with plain
 * accessors.
 */
package info.belmeza.novice.bean.search;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class SearchLiveResponse extends BaseResponse {
    List<Live> data;

    public List<Live> getData() {
        return data;
    }

    public void setData(List<Live> data) {
        this.data = data;
    }
}
