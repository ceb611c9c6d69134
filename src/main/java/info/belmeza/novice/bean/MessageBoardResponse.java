/*
 * Adds a list of MessageListBean entries to BaseResponse, stored and returned as the same
 * reference.
 */
package info.belmeza.novice.bean;

import info.belmeza.novice.bean.commentnews.MessageListBean;

import java.util.List;

public class MessageBoardResponse extends BaseResponse {

    private List<MessageListBean> data;

    public void setData(List<MessageListBean> data) {
        this.data = data;
    }

    public List<MessageListBean> getData() {
        return data;
    }
}
