/*
 * Read-only holder for one answer id carried by a push message.
 */
package info.belmeza.novice.receiver;

/**
 * 推送 scene 43: 回答
 */
public class Answer {
    private String answerId;

    public String getAnswerId() {
        return answerId;
    }
}
