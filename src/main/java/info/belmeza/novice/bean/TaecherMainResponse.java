/*
 * Adds a list of TaecherMain to BaseResponse, so each element carries its own three teacher lists.
 */
package info.belmeza.novice.bean;

import java.util.List;

public class TaecherMainResponse extends BaseResponse {

    private List<TaecherMain> data;

    public void setData(List<TaecherMain> data) {
        this.data = data;
    }

    public List<TaecherMain> getData() {
        return data;
    }
}
