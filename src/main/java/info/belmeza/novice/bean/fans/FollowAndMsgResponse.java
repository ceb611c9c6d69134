/*
 * Extends BaseResponse with a list of FollowAndMsg items, stored as given and null until set.
 */
package info.belmeza.novice.bean.fans;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class FollowAndMsgResponse extends BaseResponse {


    private List<FollowAndMsg> data;

    public List<FollowAndMsg> getData() {
        return data;
    }

    public void setData(List<FollowAndMsg> data) {
        this.data = data;
    }
}
