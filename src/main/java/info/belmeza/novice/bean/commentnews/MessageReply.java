package info.belmeza.novice.bean.commentnews;

import java.io.Serializable;

/**
 * A reply under a message on a user's page. An empty nikenameTo means a comment on the message
 * itself; otherwise it answers that person.
 */
public class MessageReply implements Serializable {

    private String replyId;
    private String userFrom;
    private String nikenameFrom;
    private String nikenameTo;
    private String replyContent;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }

    public String getNikenameFrom() {
        return nikenameFrom;
    }

    public void setNikenameFrom(String nikenameFrom) {
        this.nikenameFrom = nikenameFrom;
    }

    public String getNikenameTo() {
        return nikenameTo;
    }

    public void setNikenameTo(String nikenameTo) {
        this.nikenameTo = nikenameTo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
