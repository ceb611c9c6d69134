/*
 * One message row with its nested replies; fields have getters only, so the object is read as
 * received, and any field the server omits stays null.
 */
package info.belmeza.novice.bean.commentnews;

import java.io.Serializable;
import java.util.List;

/**
 * A message left on a user's page, with the replies under it. messageTime is
 * "yyyy-MM-dd HH:mm..." as the server sends it.
 */
public class MessageListBean implements Serializable {

    private String messageId;
    private String userCode;
    private String photo;
    private String nikename;
    private String companyName;
    private String title;
    private String messageContent;
    /**
     * No Date is built here; any formatting has to work on the raw string.
     */
    private String messageTime;
    /**
     * messageReply is null, not an empty list, when the server sends no replies; check it before
     * iterating.
     */
    private List<MessageReply> messageReply;

    public String getMessageId() {
        return messageId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNikename() {
        return nikename;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public List<MessageReply> getMessageReply() {
        return messageReply;
    }
}
