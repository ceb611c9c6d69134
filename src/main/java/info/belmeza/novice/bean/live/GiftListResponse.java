package info.belmeza.novice.bean.live;

import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.live.real.GiftBean;
import java.util.List;

/**
 * The gifts a viewer can send in a live.
 */
public class GiftListResponse extends BaseResponse {

    private List<GiftBean> data;

    public List<GiftBean> getData() {
        return data;
    }

}
