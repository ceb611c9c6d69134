/*
 * Extends BaseResponse with a list of MessageReply entries kept in a field named data. The list is
 * exposed through getMessageReply and setMessageReply rather than getData and setData.
 */
package info.belmeza.novice.bean.commentnews;

import info.belmeza.novice.bean.BaseResponse;

import java.util.List;

public class MessageReplyResponse extends BaseResponse {
    private List<MessageReply> data;

    public List<MessageReply> getMessageReply() {
        return data;
    }

    public void setMessageReply(List<MessageReply> messageReply) {
        this.data = messageReply;
    }

}
